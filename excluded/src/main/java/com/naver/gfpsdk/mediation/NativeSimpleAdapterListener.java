/*
 * Callbacks a simple native adapter uses to report to its owner. A load hands over the
 * NativeSimpleApi used for rendering, and the other calls report errors, rendering, clicks, mutes,
 * impressions and expandable ad events, each naming the adapter.
 */
package com.naver.gfpsdk.mediation;

import com.naver.gfpsdk.ExpandableAdEvent;
import com.naver.gfpsdk.GfpError;

public interface NativeSimpleAdapterListener {

    void onAdLoaded(final GfpNativeSimpleAdAdapter adapter, final NativeSimpleApi nativeApi);

    void onStartError(final GfpNativeSimpleAdAdapter adapter, final GfpError error);

    void onLoadError(final GfpNativeSimpleAdAdapter adapter, final GfpError error);

    void onAdRendered(final GfpNativeSimpleAdAdapter adapter);

    void onAdClicked(final GfpNativeSimpleAdAdapter adapter);

    void onAdMuted(final GfpNativeSimpleAdAdapter adapter);

    void onAdImpression(final GfpNativeSimpleAdAdapter adapter);

    void onExpandableAdEvent(final GfpNativeSimpleAdAdapter adapter, final ExpandableAdEvent event);

}
