/*
 * Carries an ad's media description; defaults give UNKNOWN type, aspect ratio -1, no video
 * controller and empty extras, with Java overloads.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.GfpMediaData
import com.naver.gfpsdk.GfpMediaType

internal data class GfpMediaDataImpl @JvmOverloads constructor(
    override val mediaType: GfpMediaType = GfpMediaType.UNKNOWN,
    override val aspectRatio: Float = -1f,
    override val videoController: VideoAdConfig? = null,
    override val adExtraData: Map<String, String> = mutableMapOf(),
) : GfpMediaData
