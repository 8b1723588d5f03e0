/*
 * Holds the string keys and prebuilt Media3 SessionCommand objects for the player's custom session
 * events, commands and arguments. Most action names carry the package name as a prefix.
 * MEDIA_PLAYER_MODE is a bare key. Each SessionCommand pairs one action name with an empty Bundle.
 * A custom command matches only when the sender and the receiver use the same string. Any values
 * travel in separate bundles under the ARG_ keys.
 */
package com.zalraren.mini.player

import android.os.Bundle

import androidx.media3.session.SessionCommand

object MediaSessionConstants {

    /**
     *  Network 관련
     */
    const val NETWORK_FAILURE = "com.zalraren.mini.player.NETWORK_FAILURE"
    const val NETWORK_AVAILABLE = "com.zalraren.mini.player.NETWORK_AVAILABLE"

    /**
     *  Load 관련
     */
    const val PODCAST_LOADED = "com.zalraren.mini.player.PODCAST_LOADED"
    const val ONAIR_LOADED = "com.zalraren.mini.player.ONAIR_LOADED"

    /**
     * Player 조작 관련
     */
    const val MEDIA_MUTE = "com.zalraren.mini.player.MEDIA_MUTE"
    const val MEDIA_SPEED = "com.zalraren.mini.player.MEDIA_SPEED"
    /**
     * Unlike its neighbours, this key has no package prefix.
     */
    const val MEDIA_PLAYER_MODE = "player_type"

    /**
     *  기타
     */
    const val AUDIO_AD_STATE = "com.zalraren.mini.player.AUDIO_AD_STATE"

    /**
     * Command 관련
     */
    const val COMMAND_ONLY_DOWNLOAD_MODE = "com.zalraren.mini.player.COMMAND_ONLY_DOWNLOAD_MODE"
    /**
     * No SessionCommand is built here for the COMMAND_ strings or for AUDIO_AD_STATE.
     */
    const val COMMAND_NETWORK_CHECK = "com.zalraren.mini.player.COMMAND_NETWORK_CHECK"
    const val COMMAND_SPEED_CHANGE = "com.zalraren.mini.player.COMMAND_SPEED_CHANGE"
    const val COMMAND_FINISH = "com.zalraren.mini.player.COMMAND_FINISH"
    const val COMMAND_MUTE = "com.zalraren.mini.player.COMMAND_MUTE"

    /**
     * Command Argument 관련
     */
    const val ARG_MUTE = "com.zalraren.mini.player.ARG_MUTE"
    const val ARG_SPEED = "com.zalraren.mini.player.ARG_SPEED"
    const val ARG_AUDIO_AD_STATE = "com.zalraren.mini.player.ARG_AUDIO_AD_STATE"

    /**
     * SessionCommand
     */
    val NETWORK_FAILURE_COMMAND = SessionCommand(NETWORK_FAILURE, Bundle.EMPTY)
    val NETWORK_AVAILABLE_COMMAND = SessionCommand(NETWORK_AVAILABLE, Bundle.EMPTY)
    val PODCAST_LOADED_COMMAND = SessionCommand(PODCAST_LOADED, Bundle.EMPTY)
    val ONAIR_LOADED_COMMAND = SessionCommand(ONAIR_LOADED, Bundle.EMPTY)

    val MEDIA_MUTE_COMMAND = SessionCommand(MEDIA_MUTE, Bundle.EMPTY)
    val MEDIA_SPEED_COMMAND = SessionCommand(MEDIA_SPEED, Bundle.EMPTY)
    /**
     * Built from the bare player_type key, so its action string differs in form from the others.
     */
    val MEDIA_PLAYER_MODE_COMMAND = SessionCommand(MEDIA_PLAYER_MODE, Bundle.EMPTY)
}
