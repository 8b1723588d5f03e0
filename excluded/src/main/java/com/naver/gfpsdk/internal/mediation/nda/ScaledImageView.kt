/*
 * An image view that, once its image has positive dimensions, fills the offered width and, unless
 * the height is fixed, takes its height from the image's aspect ratio. The nested factory builds
 * one, attaches the render listener and then renders the given image.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedImage
import com.naver.gfpsdk.internal.ImageViewFactory

/**
 * @suppress
 */
internal class ScaledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageRenderView(context, attrs, defStyleAttr) {

    init {
        // FIT_CENTER keeps the whole image visible if a fixed height does not match the image's
        // ratio.
        scaleType = ScaleType.FIT_CENTER
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (imageWidth() > 0 && imageHeight() > 0) {
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            // Example: a 400x200 image offered a width of 1080 with AT_MOST height gives 200 / 400
            // * 1080 = 540.
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            // Without a fixed height, derive it from the width and the image's aspect ratio.
            val heightSize = if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                (imageHeight() / imageWidth().toFloat() * widthSize).toInt()
            } else {
                MeasureSpec.getSize(heightMeasureSpec)
            }
            // Both specs are EXACTLY and are read straight back, so the measured size is simply
            // widthSize by heightSize.
            val finalWidthSpec: Int = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
            val finalHeightSpec: Int = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)

            setMeasuredDimension(MeasureSpec.getSize(finalWidthSpec), MeasureSpec.getSize(finalHeightSpec))
        } else {
            // Until the image reports a width and height above zero, the view measures as a plain
            // ImageView.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    class ScaledImageViewFactory : ImageViewFactory {
        override fun createImageView(
            context: Context,
            image: ResolvedImage,
            renderListener: ImageViewFactory.ImageViewCallback
        ): ImageView {
            val imageView = ScaledImageView(context)
            // The listener is attached before rendering so any callback raised by renderImage
            // reaches it.
            imageView.setRenderListener(renderListener)
            imageView.renderImage(image)
            return imageView
        }
    }
}
