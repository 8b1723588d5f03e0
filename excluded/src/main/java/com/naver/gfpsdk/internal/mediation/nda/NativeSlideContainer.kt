/*
 * Stacks a media area above a slot row in a vertical layout. addView(View) sends each SlotsView
 * below the media area with a 12dp top gap and puts any other view into the inner FrameLayout,
 * taking that view's width-to-height ratio. For a one-line horizontal slide grid with at least one
 * slot, onMeasure sizes both parts together: given an exact height, it solves for the width at
 * which the media area plus the slot row fill it. Every other case uses LinearLayout's own
 * measuring. The blur hooks do nothing.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.naver.ads.util.MeasureUtils
import com.naver.gfpsdk.internal.AdLogBindable
import com.naver.gfpsdk.internal.SlotsType

internal class NativeSlideContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AdLogBindable, BlurOverlay {

    private val itemSpacing: Int = defaultMargin.dpToPx(this)

    private var adView: SlotsView? = null
    private var ratio: Float = 1f

    private val slideContainer = FrameLayout(context)

    init {
        orientation = VERTICAL

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        slideContainer.layoutParams = params

        // The two-argument addView is not overridden here, so the inner FrameLayout goes straight
        // into the LinearLayout as its first child instead of through the routing below.
        addView(slideContainer, -1)
    }

    override fun addView(child: View?) {
        child.let {
            if (it is SlotsView) {
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                )
                params.gravity = Gravity.CENTER_HORIZONTAL
                params.setMargins(
                    params.leftMargin,
                    itemSpacing,
                    params.rightMargin,
                    params.bottomMargin
                )

                adView = it
                it.layoutParams = params

                super.addView(it)
            } else {
                // Each non-slot view overwrites the ratio, so the last one added sets it. For
                // example, a 1200x600 image gives 2.0, and an OutStreamAdView whose ratio is not
                // positive gives 1.
                ratio = when (it) {
                    is ImageRenderView -> {
                        it.getImageWidth().toFloat() / it.getImageHeight()
                    }

                    is OutStreamAdView -> {
                        if (it.getRatio() > 0) it.getRatio() else 1f
                    }

                    else -> 1f
                }
                slideContainer.addView(it)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val containerHeight = MeasureSpec.getSize(heightMeasureSpec)

        val adView = this.adView
        val slots = adView?.getSlotGrid()

        // The custom sizing below runs only for SLIDE_HORIZONTAL_ONE_LINE grids with slots. A null
        // view, a null grid or zero slots fall back to super.onMeasure.
        if (adView != null && slots != null && slots.getSlotsType() == SlotsType.SLIDE_HORIZONTAL_ONE_LINE && slots.getSlotCount() > 0) {
            val count = slots.getSlotCount()
            val recyclerPadding = adView.getRecyclerView()

            var padding = (recyclerPadding.paddingLeft + recyclerPadding.paddingRight)
            val verticalPadding = (recyclerPadding.paddingTop + recyclerPadding.paddingBottom)

            val itemRatio = slots.getWeight(0)
            val itemSize = slots.getItemSize()

            // With up to three slots, both horizontal paddings, a gap of 2 × itemSize and three
            // items across are reserved. Beyond three, only the left padding is used, the gap
            // grows to 3 × itemSize and 3.5 items fit, so part of the next slot shows.
            var videoMargin = 2f * itemSize
            var itemCount = 3f

            if (count > 3) {
                padding = recyclerPadding.paddingLeft
                videoMargin = 3f * itemSize
                itemCount = 3.5f
            }

            // Total height h is width/ratio plus (width − padding − gap)/(itemCount × itemRatio),
            // and this line solves that for the width. Example: ratio 2, no padding or gap,
            // itemCount 3, itemRatio 1 and h 300 give 1800/5 = 360, which is 180 of media plus 120
            // of slots.
            if (containerHeight > 1 && heightMode == MeasureSpec.EXACTLY) {
                val emptyHeight = itemSpacing + verticalPadding
                val containerHeight = (containerHeight - emptyHeight).toFloat()
                val targetWidth =
                    (ratio * padding) + (ratio * videoMargin) + (containerHeight * itemCount * itemRatio * ratio)
                width = (targetWidth / (ratio + (itemCount * itemRatio))).toInt()
            }
            // The width never exceeds the offered width, so after clamping the total height can
            // fall short of an exact height spec.
            if (width > MeasureSpec.getSize(widthMeasureSpec)) width = MeasureSpec.getSize(widthMeasureSpec)


            val containerWidth = width
            val containerHeight = width / ratio

            MeasureUtils.measureExactly(
                slideContainer,
                containerWidth, containerHeight.toInt()
            )

            // The slot row height is the usable row width divided by items across and by the first
            // slot's weight, rounded, plus the vertical padding.
            val padPageWidth = containerWidth - padding - videoMargin
            var adViewHeight =
                Math.rint((padPageWidth / itemCount / itemRatio).toDouble()).toFloat() + verticalPadding

            MeasureUtils.measureExactly(
                adView,
                containerWidth, adViewHeight.toInt()
            )

            // The measured height is the media height plus the slot row plus the spacing above the
            // row.
            adViewHeight += containerHeight + itemSpacing
            setMeasuredDimension(containerWidth, adViewHeight.toInt())
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * This view keeps no blur, so both BlurOverlay calls are ignored.
     */
    override fun setBlurDrawable(blurDrawable: Drawable) {
        /* Not Use */
    }

    override fun clearBlur() {
        /* Not Use */
    }

    private companion object {
        const val defaultMargin = 12f
    }
}
