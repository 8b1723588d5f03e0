/*
 * Renders a native ad's main image into a caller-supplied media view, with lazy-loading
 * placeholders and an optional dim overlay. Construction requires a main image asset and an IMAGE
 * media type. render removes the image view from the previous render, gets a new one from the
 * ImageViewFactory, and handles its callbacks by swapping the view tracked in followView in and
 * out of the media view. The image view is held only through a weak reference, and recycle clears
 * that reference and followView. Lazy-loading listeners hear start, success and failure, and a
 * failed load also raises a LAZY_RENDER_MEDIA_FAILED ad event.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.naver.ads.util.Validate
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.Placeholder
import com.naver.gfpsdk.R
import com.naver.gfpsdk.internal.ImageViewFactory
import com.naver.gfpsdk.internal.NativeMedia
import java.lang.ref.WeakReference

internal class ImageMediaRenderer constructor(
    resolvedAd: ResolvedAd2,
    private val imageViewFactory: ImageViewFactory,
) : BaseRichMediaAd(resolvedAd) {

    private val mainImage: ImageAdAsset

    private val mainBlurImage: ImageAdAsset?

    private var imageViewRef: WeakReference<ImageView>? = null

    /**
     * Holds the loading or failure placeholder currently shown over the image, so the next
     * callback can remove it before adding its replacement.
     */
    var followView: View? = null

    init {
        // Construction fails when the ad has no main_image asset; the blur image is optional and
        // may stay null.
        mainImage = Validate.checkNotNull(
            resolvedAd.getImageAsset("main_image"),
            "Main image is required."
        )
        mainBlurImage =
            resolvedAd.getImageAsset("main_blur_image")
        val mediaType = resolvedAd.mediaType
        // Rejects any ad whose media type is not IMAGE.
        Validate.checkState(
            mediaType == NativeMedia.MediaType.IMAGE,
            "Invalid media type. $mediaType"
        )
    }

    /**
     * Width divided by height of the resolved main image, e.g. 1200x628 gives about 1.91; float
     * division by a zero height yields Infinity or NaN rather than throwing.
     */
    override fun getAspectRatio(): Float {
        with(mainImage.getResolvedImage()) {
            return width.toFloat() / height.toFloat()
        }
    }

    /**
     * Runs the base cleanup first, then drops the placeholder and image view references, so a
     * later render has no old image view to remove.
     */
    override fun recycle() {
        super.recycle()
        followView = null
        imageViewRef?.clear()
    }

    override fun getMediaType(): GfpMediaType = GfpMediaType.IMAGE

    /**
     * Null when there is no blur asset or it has no resolved drawable.
     */
    override fun getBlurDrawable(): Drawable? = mainBlurImage?.getResolvedImage()?.drawable

    public override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: AdRenderCallbacks.RenderCallback
    ) {
        super.render(context, renderingOptions, callback)
        val mediaView = renderingOptions.mediaView
        // Prevents repeated renders from stacking image views; if the old view was already
        // collected, nothing is removed.
        imageViewRef?.get()?.let { mediaView.removeView(it) }
        val mainImageView = imageViewFactory.createImageView(
            context,
            mainImage.getResolvedImage(),
            object : ImageViewFactory.ImageViewCallback {
                // Fires while the image is still loading and shows a loading placeholder, which is
                // Placeholder.DEFAULT when no lazy-loading options are set.
                override fun onImageViewCreated(imageView: ImageView) {
                    followView?.let { mediaView.removeView(it) }
                    val resolvedTheme = renderingOptions.resolvedTheme
                    val placeholderView = PlaceholderView(
                        context,
                        resolvedTheme,
                        renderingOptions.lazyLoadingOptions?.loading ?: Placeholder.DEFAULT
                    )
                    followView = placeholderView
                    mediaView.addView(placeholderView)
                    renderingOptions.lazyLoadingListener?.onStart()
                }

                // Removes the loading placeholder before showing the loaded drawable.
                override fun onImageLoaded(imageView: ImageView, drawable: Drawable) {
                    followView?.let { mediaView.removeView(it) }
                    imageView.setImageDrawable(drawable)
                    renderingOptions.lazyLoadingListener?.onSuccess()
                }

                override fun onImageLoadFailed(imageView: ImageView, errorMessage: String) {
                    // A failure placeholder replaces the loading one only when a failure option is
                    // configured; otherwise the loading placeholder stays.
                    renderingOptions.lazyLoadingOptions?.failure?.also { errorPlaceholder ->
                        followView?.let { mediaView.removeView(it) }
                        val failView = PlaceholderView(
                            context,
                            renderingOptions.resolvedTheme,
                            errorPlaceholder
                        )
                        followView = failView
                        mediaView.addView(failView)
                    }
                    // The event and the listener are notified whether or not a failure placeholder
                    // was shown.
                    callback.onAdEvent(createAdEvent(AdEvent.AdEventType.LAZY_RENDER_MEDIA_FAILED))
                    renderingOptions.lazyLoadingListener?.onFailure(errorMessage)
                }
            }
        )
        mainImageView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        imageViewRef = WeakReference(mainImageView)
        mainImageView.contentDescription =
            mainImageView.resources.getString(R.string.gfp__ad__native_image_ad_desc)
        mediaView.addView(mainImageView)
        // The overlay is added after the image, so it draws above it.
        if (renderingOptions.enableMediaOverlayDim) {
            // This local shadows the followView property, so the overlay is not stored there and
            // the callbacks do not remove it.
            val followView = View(context)
            followView.tag = "follow_media_view_size"
            // Color.parseColor reads the constant as #AARRGGBB, which is black at alpha 5 out of
            // 255.
            followView.setBackgroundColor(Color.parseColor(FOLLOW_BACKGROUND_COLOR))
            followView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            mediaView.addView(followView)
        }
    }

    companion object {
        const val FOLLOW_BACKGROUND_COLOR = "#05000000"
    }
}
