/*
 * Provides a full-width, content-height row for ad inspector log lists that shows one label. It
 * inflates its item layout into itself at construction and finds the text view lazily when the
 * label is first set.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class LabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NasFrameLayout(context, attrs), AdLogBindable {

    private val labelTextView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_label) }

    init {
        // Default params give the row its parent's width and its content's height.
        layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_label, this, true)
    }

    fun setLabel(text: CharSequence) {
        labelTextView.text = text
    }
}
