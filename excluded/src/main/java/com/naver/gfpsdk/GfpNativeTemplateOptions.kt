/*
 * Holds native ad options plus a map from visual key to NativeTemplateAdView.Factory. A Builder
 * can start from defaults or from an existing instance through buildUpon. The builder copies the
 * map into a mutable one, so adding factories leaves the source instance unchanged. build then
 * copies the map again into a read-only map.
 */
package com.naver.gfpsdk

import com.naver.gfpsdk.mediation.NativeTemplateAdView

/**
 * Data class for native template ad options
 */
data class GfpNativeTemplateOptions @JvmOverloads constructor(
    val nativeAdOptions: GfpNativeAdOptions = GfpNativeAdOptions.Builder().build(),
    val nativeTemplateAdViewFactories: Map<String, NativeTemplateAdView.Factory> = emptyMap()
) {
    class Builder(nativeTemplateOptions: GfpNativeTemplateOptions) {
        private var nativeAdOptions = nativeTemplateOptions.nativeAdOptions
        private val nativeTemplateAdViewFactories =
            nativeTemplateOptions.nativeTemplateAdViewFactories.toMutableMap()

        constructor() : this(GfpNativeTemplateOptions())

        fun setNativeAdOptions(nativeAdOptions: GfpNativeAdOptions) =
            apply { this.nativeAdOptions = nativeAdOptions }

        fun addNativeTemplateAdViewFactory(
            visualKey: String,
            nativeTemplateAdViewFactory: NativeTemplateAdView.Factory
        ) = apply {
            // Adding a second factory for the same visual key replaces the earlier one.
            this.nativeTemplateAdViewFactories[visualKey] = nativeTemplateAdViewFactory
        }

        /**
         * Each call takes a fresh snapshot, so later additions to this builder do not affect
         * options that were already built.
         */
        fun build() =
            GfpNativeTemplateOptions(
                nativeAdOptions = nativeAdOptions,
                nativeTemplateAdViewFactories = nativeTemplateAdViewFactories.toMap(),
            )
    }

    fun buildUpon(): Builder = Builder(this)

    companion object {
        /**
         * Unique identifier representing any default visual key
         */
        const val DEFAULT_VISUAL_KEY = "default_visual_key"
    }
}
