/*
 * Derives playback status, which controls are enabled, a readable state name and an extrapolated
 * position from a PlaybackStateCompat through extension properties; each property reads only the
 * state code, the action bitmask or the position fields.
 */
package com.zalraren.mini.player.media

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Buffering, playing and paused all count as prepared; stopped, none, error and every other state
 * do not.
 */
val PlaybackStateCompat.isPrepared: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING) ||
            (state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Buffering counts as playing here, while isBuffering is true for buffering alone.
 */
val PlaybackStateCompat.isPlaying: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING)

val PlaybackStateCompat.isBuffering: Boolean
    get() = state == PlaybackStateCompat.STATE_BUFFERING

/**
 * Play is enabled by the ACTION_PLAY bit alone, or by ACTION_PLAY_PAUSE only while paused;
 * isPauseEnabled mirrors this with ACTION_PAUSE and the playing or buffering states.
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                    state == PlaybackStateCompat.STATE_PAUSED)

val PlaybackStateCompat.isPaused: Boolean
    get() = state == PlaybackStateCompat.STATE_PAUSED

val PlaybackStateCompat.isPauseEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PAUSE != 0L) ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L &&
                    (state == PlaybackStateCompat.STATE_BUFFERING ||
                            state == PlaybackStateCompat.STATE_PLAYING))

val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L

val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L

/**
 * States with no branch, such as connecting or skipping, map to UNKNOWN_STATE.
 */
val PlaybackStateCompat.stateName: String
    get() = when (state) {
        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
        else -> "UNKNOWN_STATE"
    }

/**
 * Calculates the current playback position based on last update time along with playback speed.
 * 플레이백 포지션 정보를 제공.
 *
 * @return 현재 [getState()][PlaybackStateCompat.getState]가 [PlaybackStateCompat.STATE_PLAYING] 일경우 업데이트 된 포지션 정보.
 * 아닌 경우 기존 포지션 정보 반환
 */
val PlaybackStateCompat.currentPlayBackPosition: Long
    get() = if (state == PlaybackStateCompat.STATE_PLAYING) {
        // Time since the last update is added, scaled by speed, only in STATE_PLAYING. For
        // example, position 10000 ms updated 2000 ms ago at speed 1.5 gives 13000. Buffering
        // returns the stored position unchanged.
        val timeDiff = SystemClock.elapsedRealtime() - lastPositionUpdateTime
        (position + timeDiff * playbackSpeed).toLong()
    } else position
