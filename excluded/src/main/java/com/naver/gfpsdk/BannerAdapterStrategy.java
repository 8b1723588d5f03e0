/*
 * Bridges a banner adapter to the banner view and the mediator. Each adapter event is first
 * dispatched to the view, then forwarded to the listener if one is still set. A successful load
 * places the adapter's view into the banner container and reports the container itself as the
 * loaded ad. Load errors go only to the mediator, which moves on to the next adapter, while start
 * errors reach both the view and the mediator.
 */
package com.naver.gfpsdk;

import android.view.Gravity;
import android.view.View;

import com.naver.ads.util.ViewUtils;
import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.BannerAdMutableParam;
import com.naver.gfpsdk.mediation.BannerAdapterListener;
import com.naver.gfpsdk.mediation.GfpBannerAdAdapter;

import java.util.Map;

final class BannerAdapterStrategy extends AdapterStrategy<GfpBannerAdAdapter> implements BannerAdapterListener {

    public final BannerAdMutableParam params;
    public final GfpBannerAdViewBase bannerView;

    public BannerAdapterStrategy(
            GfpBannerAdAdapter adapter,
            BannerAdMutableParam params,
            GfpBannerAdViewBase bannerView
    ) {
        super(adapter);
        this.params = params;
        this.bannerView = bannerView;
    }

    /**
     * Removing the container's children after the adapter is destroyed clears the old ad view
     * before another adapter fills the same banner view.
     */
    @Override
    public void release() {
        super.release();
        bannerView.removeAllViews();
    }

    @Override
    public void onAdClicked(GfpBannerAdAdapter adapter) {
        bannerView.dispatchAdClicked();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(GfpBannerAdAdapter adapter) {
        bannerView.dispatchAdImpression();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    @Override
    public void onAdLoaded(GfpBannerAdAdapter adapter, View view, GfpBannerAdSize bannerSize) {
        // The adapter view is detached from any former parent first, because Android refuses to
        // add a view that already has one. The container is then centered and resized to the
        // reported banner size.
        ViewUtils.removeFromParent(view);
        bannerView.setGravity(Gravity.CENTER);
        bannerView.addView(view);
        bannerView.updateBannerAdSize(bannerSize);

        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(bannerView);
        }
    }

    @Override
    public void onAdMetaChanged(GfpBannerAdAdapter adapter, Map<String, String> adMeta) {
        bannerView.dispatchAdMetaChanged(adMeta);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMetaChanged(adMeta);
        }
    }

    @Override
    public void onAdMuted(GfpBannerAdAdapter adapter) {
        bannerView.dispatchAdMuted();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdRendered(GfpBannerAdAdapter adapter) {
        bannerView.dispatchAdRendered();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    @Override
    public void onAdSizeChanged(GfpBannerAdAdapter adapter, GfpBannerAdSize bannerSize) {
        bannerView.dispatchAdSizeChanged(bannerSize);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdSizeChanged(bannerSize);
        }
    }

    @Override
    public void onLoadError(GfpBannerAdAdapter adapter, GfpError error) {
        // Nothing is dispatched to the view here. The app is not told about one adapter's load
        // failure, only about the overall mediation failure, through BannerAdMediator.onFailed.
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(GfpBannerAdAdapter adapter, GfpError error) {
        bannerView.dispatchStartError(error);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void requestAd(
            AdapterProcessorListener listener,
            AdCallEvents adCallEvent
    ) {
        // The base call stores the listener and the event log before the adapter starts, so
        // callbacks that arrive during requestAd are already forwarded.
        super.requestAd(listener, adCallEvent);
        adapter.requestAd(params, this);
    }
}
