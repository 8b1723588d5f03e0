/*
 * Chooses the drawable for the player's play/pause button: buffering shows a loading icon, a
 * playing state shows pause, and anything else shows play.
 */
package com.zalraren.mini.ui.player

import com.zalraren.mini.R

internal fun getMediaButtonResId(
    style: MediaButtonStyle,
    isBuffering: Boolean,
    isPlayingByState: Boolean
): Int {
    return when {
        isBuffering -> R.drawable.ic_loading
        isPlayingByState -> style.iconSet.pause
        else -> style.iconSet.play
    }
}
