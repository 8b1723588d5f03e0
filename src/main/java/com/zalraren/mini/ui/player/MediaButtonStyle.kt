/*
 * Gives each player kind, on-air or podcast, its own pair of play and pause drawables, which
 * getMediaButtonResId reads to pick the button icon.
 */
package com.zalraren.mini.ui.player

import com.zalraren.mini.R

internal enum class MediaButtonStyle(
    val iconSet: MediaButtonIconSet
) {
    ON_AIR(
        iconSet = MediaButtonIconSet(
            play = R.drawable.ic_btn_player_onair_play,
            pause = R.drawable.ic_btn_player_onair_pause
        )
    ),
    PODCAST(
        iconSet = MediaButtonIconSet(
            play = R.drawable.ic_btn_player_podcast_play,
            pause = R.drawable.ic_btn_player_podcast_pause
        )
    );

    /**
     * Holds drawable resource IDs, so a style can be switched without touching the button logic.
     */
    internal data class MediaButtonIconSet(
        val play: Int,
        val pause: Int
    )
}
