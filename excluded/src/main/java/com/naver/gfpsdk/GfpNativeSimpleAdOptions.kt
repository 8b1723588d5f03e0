package com.naver.gfpsdk

import androidx.annotation.IntDef

/**
 * Read-only settings copied from a Builder when built. Use buildUpon to derive a changed copy.
 */
class GfpNativeSimpleAdOptions private constructor(builder: Builder) {

    companion object {
        /** @suppress */
        const val ADCHOICES_TOP_LEFT = 0

        /** @suppress */
        const val ADCHOICES_TOP_RIGHT = 1

        /** @suppress */
        const val ADCHOICES_BOTTOM_LEFT = 2

        /** @suppress */
        const val ADCHOICES_BOTTOM_RIGHT = 3

        /** @suppress */
        const val MAX_HEIGHT_UNLIMITED = Int.MAX_VALUE

        /**
         * Int.MAX_VALUE stands for no height limit. This is the builder's default.
         */
        val MAX_HEIGHT_PROVIDER_UNLIMITED: MaxHeightProvider = MaxHeightProvider { Int.MAX_VALUE }
    }

    /**
     * The options keep the provider itself rather than an Int. The height is not read when the
     * options are built.
     */
    fun interface MaxHeightProvider {
        fun getMaxHeight() : Int
    }

    fun interface MinHeightProvider {
        fun getMinHeight() : Int
    }

    /**
     * SOURCE retention means the check is lint-only. Values outside 0..3 are not rejected at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ADCHOICES_TOP_LEFT, ADCHOICES_TOP_RIGHT, ADCHOICES_BOTTOM_LEFT, ADCHOICES_BOTTOM_RIGHT)
    annotation class AdChoicesPlacement

    val theme = builder.theme

    /**
     * Please use resource constants or [isPlaceAdChoicesInAdViewCorner] if this layout requires as the layout direction any other than LTR.
     *
     * @see .ADCHOICES_TOP_LEFT
     * @see .ADCHOICES_TOP_RIGHT
     * @see .ADCHOICES_BOTTOM_LEFT
     * @see .ADCHOICES_BOTTOM_RIGHT
     *
     * @see Builder.setAdChoicesPlacement
     */
    @AdChoicesPlacement
    val adChoicesPlacement = builder.adChoicesPlacement

    /**
     * Whether observing of the ad stays active while the application is in the background.
     *
     * @see Builder.setActivateObservingOnBackground
     */
    val isActivateObservingOnBackground = builder.activateObservingOnBackground

    /**
     * <p>By default, place [GfpAdChoicesView] by seperating into container view.<br></br>
     * However, if you want to place [GfpAdChoicesView] in the corner of ad view, set this value as `true`.</p>
     *
     * @see Builder.setPlaceAdChoicesInAdViewCorner
     */
    val isPlaceAdChoicesInAdViewCorner = builder.placeAdChoicesInAdViewCorner

    /**
     * This is the maximum height the ad view is allowed to measure.
     *
     * @see Builder.setMaxHeightProvider
     */
    val maxHeightProvider = builder.maxHeightProvider

    /**
     * This is the minimum height the ad view should show in the bottom-aligned.
     *
     * @see Builder.setMinHeightProvider
     */
    val minHeightProvider = builder.minHeightProvider


    /**
     * These are the background style of ad view.
     */
    val backgroundStyle: GfpNativeSimpleBackgroundStyle? = builder.backgroundStyle
    /**
     * May be null. No fallback to backgroundStyle is applied here.
     */
    val backgroundStyleForDarkMode: GfpNativeSimpleBackgroundStyle? = builder.backgroundStyleForDarkMode

    /**
     * Kept private so callers go through getNativeTemplateOptions, which applies theme.
     */
    private val nativeTemplateOptions = builder.nativeTemplateOptions

    /**
     * Providers and styles are passed by reference, so both options objects share them. Template
     * options are copied with the theme already applied. Building again re-applies the same theme,
     * so repeated buildUpon calls give the same result.
     */
    fun buildUpon(): Builder {
        return Builder().apply {
            setTheme(theme)
            setAdChoicesPlacement(adChoicesPlacement)
            setActivateObservingOnBackground(isActivateObservingOnBackground)
            setPlaceAdChoicesInAdViewCorner(isPlaceAdChoicesInAdViewCorner)
            setMaxHeightProvider(maxHeightProvider)

            setBackgroundStyle(backgroundStyle)
            setBackgroundStyleForDarkMode(backgroundStyleForDarkMode)
            setMinHeightProvider(minHeightProvider)
            setNativeTemplateOptions(getNativeTemplateOptions())
        }
    }

    /**
     * A new GfpNativeTemplateOptions, with theme set on nativeAdOptions, is built on every call,
     * but only when theme and nativeAdOptions are both non-null. Otherwise the stored value,
     * possibly null, is returned unchanged. The factories are shared, not copied.
     */
    fun getNativeTemplateOptions(): GfpNativeTemplateOptions? {
        return if (theme != null && nativeTemplateOptions?.nativeAdOptions != null) {
            GfpNativeTemplateOptions(
                nativeAdOptions = nativeTemplateOptions.nativeAdOptions.toBuilder()
                    .setTheme(theme)
                    .build(),
                nativeTemplateAdViewFactories = nativeTemplateOptions.nativeTemplateAdViewFactories
            )
        } else {
            nativeTemplateOptions
        }
    }

    class Builder {

        internal var theme: GfpTheme? = null

        /**
         * Defaults to the top-right corner.
         */
        @AdChoicesPlacement
        internal var adChoicesPlacement: Int = ADCHOICES_TOP_RIGHT

        internal var activateObservingOnBackground = false

        internal var placeAdChoicesInAdViewCorner = false

        internal var maxHeightProvider: MaxHeightProvider = MAX_HEIGHT_PROVIDER_UNLIMITED

        internal var backgroundStyle: GfpNativeSimpleBackgroundStyle? = null

        internal var backgroundStyleForDarkMode: GfpNativeSimpleBackgroundStyle? = null

        /**
         * The default provider returns -1.
         */
        internal var minHeightProvider: MinHeightProvider = MinHeightProvider { -1 }

        internal var nativeTemplateOptions: GfpNativeTemplateOptions? = null

        fun setTheme(theme: GfpTheme?) = apply {
            this.theme = theme
        }

        /**
         * Please use resource constants or [.setPlaceAdChoicesInAdViewCorner] if this layout requires as the layout direction any other than LTR.
         *
         * @param adChoicesPlacement Sets [GfpNativeSimpleAdOptions.adChoicesPlacement].
         */
        fun setAdChoicesPlacement(@AdChoicesPlacement adChoicesPlacement: Int) = apply {
            // No range check is done; any Int is stored.
            this.adChoicesPlacement = adChoicesPlacement
        }

        /**
         * @param activateObservingOnBackground Sets [GfpNativeSimpleAdOptions.isActivateObservingOnBackground].
         */
        fun setActivateObservingOnBackground(activateObservingOnBackground: Boolean) = apply {
            this.activateObservingOnBackground = activateObservingOnBackground
        }

        /**
         * @param placeAdChoicesInAdViewCorner Sets [GfpNativeSimpleAdOptions.isPlaceAdChoicesInAdViewCorner].
         */
        fun setPlaceAdChoicesInAdViewCorner(placeAdChoicesInAdViewCorner: Boolean) = apply {
            this.placeAdChoicesInAdViewCorner = placeAdChoicesInAdViewCorner
        }

        /**
         * @param maxHeightProvider Sets [GfpNativeSimpleAdOptions.maxHeightProvider].
         */
        fun setMaxHeightProvider(maxHeightProvider: MaxHeightProvider) = apply {
            this.maxHeightProvider = maxHeightProvider
        }

        /**
         * @param backgroundStyle Sets [GfpNativeSimpleAdOptions.backgroundStyle].
         */
        fun setBackgroundStyle(backgroundStyle: GfpNativeSimpleBackgroundStyle?) = apply {
            this.backgroundStyle = backgroundStyle
        }

        /**
         * @param backgroundStyleForDarkMode Sets [GfpNativeSimpleAdOptions.backgroundStyleForDarkMode].
         */
        fun setBackgroundStyleForDarkMode(backgroundStyleForDarkMode: GfpNativeSimpleBackgroundStyle?) = apply {
            this.backgroundStyleForDarkMode = backgroundStyleForDarkMode
        }

        /**
         * @param minHeightInBottomAlign Sets [GfpNativeSimpleAdOptions.minHeightProvider].
         */
        @Deprecated(
            message = "Deprecated since 8.4.3",
            replaceWith = ReplaceWith(
                expression = "setMinHeightProvider( MinHeightProvider { minHeightInBottomAlign } )",
                imports = ["com.naver.gfpsdk.GfpNativeSimpleAdOptions.MinHeightProvider"]
            )
        )
        /**
         * Captures the value at call time as a provider. The last call to this or
         * setMinHeightProvider wins.
         */
        fun setMinHeightInBottomAlign(minHeightInBottomAlign: Int) = apply {
            this.minHeightProvider = MinHeightProvider { minHeightInBottomAlign }
        }

        fun setMinHeightProvider(minHeightProvider: MinHeightProvider) = apply {
            this.minHeightProvider = minHeightProvider
        }

        fun setNativeTemplateOptions(nativeTemplateOptions: GfpNativeTemplateOptions?) = apply {
            this.nativeTemplateOptions = nativeTemplateOptions
        }

        /**
         * The builder's fields are read once here. Changing the builder later does not affect
         * options already built.
         */
        fun build(): GfpNativeSimpleAdOptions {
            return GfpNativeSimpleAdOptions(this)
        }
    }
}
