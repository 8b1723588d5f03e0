/*
 * Wraps a resolved image at a fixed 2.0 scale, built either from an existing ResolvedImage with a
 * new required size or from its parts.
 */
package com.naver.gfpsdk.mediation

import android.graphics.drawable.Drawable
import android.net.Uri
import com.naver.gfpsdk.ResolvedImage

internal class NdaImage : ResolvedImage {

    /**
     * @param image [ResolvedImage] 원본 이미지
     * @param requiredWidth 요구되는 이미지의 너비
     * @param requiredHeight 요구되는 이미지의 높이
     */
    constructor(image: ResolvedImage, requiredWidth: Int, requiredHeight: Int) : this(
        image.drawable,
        image.uri,
        image.width,
        image.height,
        requiredWidth,
        requiredHeight
    )

    /**
     * When the required size is omitted it equals the actual size: NdaImage(drawable, uri, 100,
     * 50) gets a required size of 100x50.
     */
    @JvmOverloads
    constructor(
        drawable: Drawable?,
        uri: Uri,
        width: Int,
        height: Int,
        requiredWidth: Int = width,
        requiredHeight: Int = height
    ) : super(
        drawable = drawable,
        uri = uri,
        scale = IMAGE_SCALE_FACTOR,
        actualWidth = width,
        actualHeight = height,
        reqWidth = requiredWidth,
        reqHeight = requiredHeight
    )

    companion object {
        const val IMAGE_SCALE_FACTOR = 2.0
    }
}
