package com.zalraren.mini.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the mini and expanded player views: each inflates its own layout into itself and shows
 * the now-playing metadata, the play/pause button image and the buffering state it is given.
 */
abstract class MiniMediaControlView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    abstract fun inflate()

    abstract fun setNowPlayingMetadata(metadata: NowPlayingMetadata)

    abstract fun setMediaButtonRes(res: Int)

    abstract fun setMediaBufferingVisible(bufferingVisible: Boolean)
}
