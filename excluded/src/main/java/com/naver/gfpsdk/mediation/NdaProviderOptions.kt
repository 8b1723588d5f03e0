/*
 * Holds NDA-specific options: a deprecated theme and an out-stream video cache size in megabytes.
 * Callers set these through Builder. The registered instance is read back from the SDK properties
 * via the companion's instance.
 */
package com.naver.gfpsdk.mediation

import com.naver.gfpsdk.GfpSdk
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.ResolvedTheme

class NdaProviderOptions(
    @Deprecated(
        message = "Use GfpSdk.getSdkProperties().theme instead",
        replaceWith = ReplaceWith("GfpSdk.getSdkProperties().theme")
    )
    val theme: GfpTheme,
    val outStreamVideoCacheSizeMb: Int
) : GfpProviderOptions {
    override val providerType: ProviderType = ProviderType.NDA

    class Builder {
        private var theme: GfpTheme = ResolvedTheme.LIGHT
        /**
         * Without setOutStreamVideoCacheSizeMb, build passes -1 through unchanged; no setter or
         * build step checks the range.
         */
        private var outStreamVideoCacheSizeMb: Int = -1

        /**
         * Each call creates a new options object from the builder's current values, so one builder
         * can produce several.
         */
        fun build(): NdaProviderOptions {
            return NdaProviderOptions(theme, outStreamVideoCacheSizeMb)
        }

        fun setOutStreamVideoCacheSizeMb(cacheSizeMb: Int): Builder {
            outStreamVideoCacheSizeMb = cacheSizeMb
            return this
        }

        @Deprecated(
            message = "Use GfpSdk.getSdkProperties().buildUpon().theme() instead",
            replaceWith = ReplaceWith("GfpSdk.getSdkProperties().buildUpon().theme()")
        )
        fun setTheme(theme: GfpTheme): Builder {
            this.theme = theme
            return this
        }
    }

    companion object {
        /**
         * Looked up in the SDK properties on every access, so it reflects whichever NDA options
         * are currently registered; it is null when the lookup returns null.
         */
        @JvmStatic
        val instance: NdaProviderOptions?
            get() = GfpSdk.getSdkProperties().findProviderOptions(ProviderType.NDA) as NdaProviderOptions?
    }
}
