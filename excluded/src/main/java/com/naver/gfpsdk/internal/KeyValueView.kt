/*
 * Provides a one-row view for ad inspector log lists that shows a key and its value, with the
 * value text tinted from a color resource. The item layout is inflated into the view itself at
 * construction, and its text views are looked up lazily on first bind.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.R

internal class KeyValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NasFrameLayout(context, attrs), AdLogBindable {

    /**
     * Resolved on first access, which comes after init has inflated the layout these ids belong
     * to.
     */
    private val keyTextView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_key) }
    private val valueTextView by lazy { findViewById<TextView>(R.id.gfp__ad__inspector_ad_logs_item_tv_value) }

    init {
        layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // With attachToRoot true, the inflated views become children of this frame.
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__inspector_ad_logs_item_key_value, this, true)
    }

    fun bind(key: CharSequence, value: CharSequence, @ColorRes valueColorRes: Int) {
        keyTextView.text = key
        valueTextView.text = value
        // valueColorRes is a resource id that goes through resolveColor before use, so callers
        // pass an id, not a packed color.
        valueTextView.setTextColor(resolveColor(valueColorRes))
    }
}
