/*
 * Strategy for an adapter that can return either a banner-style view or a native ad. A view result
 * is placed into the banner container, and a native result is attached to the GfpNativeAdImpl;
 * either container is then reported to the mediator as the loaded ad. Unlike the banner strategy,
 * this one forwards adapter events only to the listener and never dispatches them to the view.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.UnifiedAdOptions;
import com.naver.gfpsdk.mediation.CombinedAdapterListener;
import com.naver.gfpsdk.mediation.GfpCombinedAdAdapter;
import com.naver.gfpsdk.mediation.NativeNormalApi;

class CombinedAdapterStrategy extends AdapterStrategy<GfpCombinedAdAdapter>
        implements CombinedAdapterListener {
    public final UnifiedAdOptions params;
    public final GfpBannerAdViewBase bannerView;
    public final GfpNativeAdImpl nativeAd;

    public CombinedAdapterStrategy(
            GfpCombinedAdAdapter adapter,
            UnifiedAdOptions params,
            GfpBannerAdViewBase bannerView,
            GfpNativeAdImpl nativeAd
    ) {
        super(adapter);
        this.params = params;
        this.bannerView = bannerView;
        this.nativeAd = nativeAd;
    }

    /**
     * Declared final, so subclasses cannot skip clearing the banner container after the adapter is
     * destroyed.
     */
    @Override
    public final void release() {
        super.release();
        bannerView.removeAllViews();
    }

    @Override
    public void onAdClicked(GfpCombinedAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(GfpCombinedAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(GfpCombinedAdAdapter adapter, View view, GfpBannerAdSize bannerSize) {
        // Detaching the view first lets it be added even if another parent still holds it.
        ViewUtils.removeFromParent(view);
        bannerView.setGravity(Gravity.CENTER);
        bannerView.addView(view);

        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(bannerView);
        }
    }

    @Override
    public void onAdRendered(GfpCombinedAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    @Override
    public void onLoadError(GfpCombinedAdAdapter adapter, GfpError error) {
        // This reaches the mediator's onFailedToLoad, which releases this strategy and picks the
        // next adapter.
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(GfpCombinedAdAdapter adapter, GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void requestAd(
            AdapterProcessorListener listener,
            AdCallEvents adCallEvent
    ) {
        // As in the banner strategy, the listener and the event log are stored before the
        // adapter's request starts.
        super.requestAd(listener, adCallEvent);
        adapter.requestAd(params, this);
    }

    @Override
    public void onAdLoaded(
            GfpCombinedAdAdapter adapter,
            NativeNormalApi nativeNormalApi
    ) {
        // The API is set before success is reported, so the native ad already holds it when the
        // mediator's listener receives it.
        nativeAd.setApi(nativeNormalApi);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeAd);
        }
    }
}
