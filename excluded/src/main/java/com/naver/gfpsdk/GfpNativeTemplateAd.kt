/*
 * Adapts a GfpNativeAd to the GfpNativeSimpleAd contract for template ads. When constructed, it
 * wraps the options and the ad's api in one NativeTemplateApi. Image, extra text, media data,
 * visual key, style option and invalidation queries go through that wrapper. Context info, ad
 * param, provider name, response info and destroy go straight to the wrapped nativeAd.
 */
package com.naver.gfpsdk

import android.view.View
import com.naver.gfpsdk.mediation.NativeSimpleApi
import com.naver.gfpsdk.mediation.NativeTemplateApi

/**
 * Class for Template(Simple Native ad)
 *
 * @param nativeAd GfpNativeAd instance
 * */
class GfpNativeTemplateAd internal constructor(
    nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    internal val nativeAd: GfpNativeAd
) : GfpNativeSimpleAd() {

    /**
     * Created once per instance. getNativeSimpleApi returns this same object, so external callers
     * and the getters below read the same state.
     */
    private val nativeTemplateApi: NativeSimpleApi =
        NativeTemplateApi(nativeSimpleAdOptions, nativeAd.api)

    override fun getNativeSimpleApi(): NativeSimpleApi = nativeTemplateApi

    /**
     * Only the wrapped ad is destroyed; nativeTemplateApi is not called here.
     */
    override fun destroy() {
        nativeAd.destroy()
    }

    override fun getAdContextInfo(): AdContextInfo? = nativeAd.adContextInfo

    override fun getAdParam(): AdParam = nativeAd.adParam

    override fun getAdProviderName(): String = nativeAd.adProviderName

    override fun getAdStyleOption(): AdStyleOption? = nativeTemplateApi.adStyleOption

    override fun getExtraImage(key: String): Image? =
        nativeTemplateApi.getExtraImage(key)

    override fun getExtraText(key: String): String? =
        nativeTemplateApi.getExtraText(key)

    override fun getExtraTextWithOption(key: String): LabelOption? =
        nativeTemplateApi.getExtraTextWithOption(key)

    override fun getImage(): Image? = nativeTemplateApi.image

    override fun getInspectorEventId(): String? = nativeTemplateApi.inspectorEventId

    override fun getMediaData(): GfpMediaData = nativeTemplateApi.mediaData

    override fun getResponseInfo(): GfpResponseInfo = nativeAd.responseInfo

    override fun getVisualKey(): String? = nativeTemplateApi.visualKey

    override fun isAdInvalidated(): Boolean = nativeTemplateApi.isAdInvalidated

    /**
     * A null view is passed through unchanged to the template api.
     */
    override fun registerFriendlyObstructionView(view: View?) {
        nativeTemplateApi.registerFriendlyObstructionView(view)
    }
}
