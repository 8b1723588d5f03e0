/*
 * A video control view for out-stream ads in which a tap dispatches a click event, together with
 * the factory that builds it from a layout for clickable ads.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.naver.ads.video.player.PlayerEvent
import com.naver.ads.video.player.ResolvedAdViewGroup
import com.naver.gfpsdk.mediation.nda.R

internal class ClickableOutStreamVideoControlView(
    context: Context,
    @LayoutRes layoutId: Int
) : VideoControlsView(context, layoutId) {
    override fun onClick(view: View?) {
        // A tap does not toggle the controls as in OutStreamVideoControlView; it sends
        // PlayerEvent.Click to the player.
        dispatchEvent(PlayerEvent.Click)
    }

    class ClickableControlViewFactory : ResolvedAdViewGroup.Factory {
        @get:LayoutRes
        val layoutId: Int
            get() = R.layout.gfp__ad__out_stream_video_control_view_for_clickable

        override fun create(context: Context): ResolvedAdViewGroup {
            return ClickableOutStreamVideoControlView(context, layoutId)
        }
    }
}
