/*
 * Sets the TextView to the caption's text at construction, or to empty text when no caption
 * exists.
 */
package com.kakao.adfit.ads.na

import android.widget.TextView

import com.kakao.adfit.view.ViewBinder

internal class CaptionView(
    textView: TextView,
    caption: NativeAdData.Caption?,
) : ViewBinder() {

    init {
        textView.text = caption?.text ?: ""
    }

    override fun onUnbind() {}
}
