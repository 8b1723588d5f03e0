/*
 * Relays one interstitial adapter's callbacks to two places: the GfpInterstitialAdManagerBase,
 * which informs the app, and the adapter processor listener, which drives mediation. requestAd
 * passes the processor listener and call events to the base class, then asks the adapter to load
 * with mutableParam and this strategy as its listener, so all adapter callbacks arrive here.
 * Closed and started events go only to the manager, load failures only to the processor listener,
 * and clicks, show failures and loads to both, the manager first.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter;
import com.naver.gfpsdk.mediation.InterstitialAdapterListener;

final class InterstitialAdapterStrategy extends AdapterStrategy<GfpInterstitialAdAdapter>
        implements InterstitialAdapterListener {
    /**
     * Both fields are fixed at construction and used without null checks, unlike
     * adapterProcessorListener.
     */
    public final InterstitialAdMutableParam mutableParam;
    public final GfpInterstitialAdManagerBase interstitialAdManager;

    public InterstitialAdapterStrategy(@NonNull GfpInterstitialAdAdapter adapter, @NonNull InterstitialAdMutableParam mutableParam,
                                @NonNull GfpInterstitialAdManagerBase interstitialAdManager) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.interstitialAdManager = interstitialAdManager;
    }

    @Override
    public void onAdClicked(@NonNull GfpInterstitialAdAdapter adapter) {
        interstitialAdManager.notifyAdClicked();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed(@NonNull GfpInterstitialAdAdapter adapter) {
        interstitialAdManager.notifyAdClosed();
    }

    /**
     * The error is not passed to the manager here; only the processor listener, when set, hears of
     * it.
     */
    @Override
    public void onAdFailedToLoad(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onAdFailedToShow(@NonNull GfpInterstitialAdAdapter adapter, @NonNull GfpError error) {
        interstitialAdManager.handleShowError(error);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    /**
     * The manager is marked loaded before the processor listener gets it as the loaded ad.
     */
    @Override
    public void onAdLoaded(@NonNull GfpInterstitialAdAdapter adapter) {
        interstitialAdManager.notifyAdLoaded();
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(interstitialAdManager);
        }
    }

    @Override
    public void onAdStarted(@NonNull GfpInterstitialAdAdapter adapter) {
        interstitialAdManager.notifyAdStarted();
    }

    @Override
    public void requestAd(@NonNull AdapterProcessorListener adapterProcessorListener,
                   @NonNull AdCallEvents adCallEvents) {
        // The base call receives the processor listener and call events before the adapter is
        // asked to load.
        super.requestAd(adapterProcessorListener, adCallEvents);
        adapter.requestAd(mutableParam, this);
    }
}
