/*
 * Holds a resolved VAST video under its resource key, with an optional dark-mode variant and a
 * click target that linkResource returns as is.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.internal.NativeData

/**
 * @suppress
 */
internal data class VideoResource(
    override val key: String,
    val link: NativeData.ClickEventTarget?,
    val resolvedVast: ResolvedVast,
    val resolvedVastForDarkMode: ResolvedVast? = null,
) : Resource {
    override fun linkResource(): NativeData.ClickEventTarget? {
        return link
    }
}
