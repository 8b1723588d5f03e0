/*
 * An immutable set of options for rendering a media extension view. Only resolvedTheme and
 * extendedBottomBackgroundHeight must be given. By default there is no max-height limit, no rich
 * media options, no background view provider and no local extras.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.widget.FrameLayout
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.ResolvedTheme

internal data class MediaExtensionRenderingOptions(
    val resolvedTheme: ResolvedTheme,
    val richMediaRenderingOptions: RichMediaRenderingOptions? = null,
    val maxHeightProvider: GfpNativeSimpleAdOptions.MaxHeightProvider =
        GfpNativeSimpleAdOptions.MAX_HEIGHT_PROVIDER_UNLIMITED,
    val extendedBottomBackgroundHeight: Int,
    val internalBackgroundViewProvider: ((String, FrameLayout) -> Unit)? = null,
    val localExtras: Map<String, Any?> = emptyMap(),
)
