/*
 * Builds image requests that all share one density factor and one decoder factory, which defaults
 * to LimitedDecoder.Factory. Each request also gets an argument bundle created from the given tag.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import com.naver.ads.image.ImageRequest
import com.naver.ads.image.decode.Decoder
import com.naver.ads.image.decode.LimitedDecoder
import com.naver.ads.image.tramsform.Transformation

internal class ImageRequestFactory(
    private val densityFactor: Double,
    private val decoderFactory: Decoder.Factory = LimitedDecoder.Factory()
) {
    internal fun createRequest(source: Uri, tag: String, transformation: Transformation? = null): ImageRequest {
        return ImageRequest(
            source, densityFactor, transformation, AdRequest2.Args.createBundle(tag),
            decoderFactory = decoderFactory
        )
    }
}
