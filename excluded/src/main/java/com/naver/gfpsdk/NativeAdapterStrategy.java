/*
 * Adapter strategy for native ads that relays each native adapter callback to the adapter
 * processor listener, dropping the event when no listener is set. On load it first gives the
 * adapter's NativeNormalApi to nativeAdImpl, then reports nativeAdImpl as the loaded ad. requestAd
 * passes the processor listener and call events to the base class, then asks the adapter to load
 * with nativeAdParams and this strategy as its listener.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.NativeAdParams;
import com.naver.gfpsdk.mediation.GfpNativeAdAdapter;
import com.naver.gfpsdk.mediation.NativeAdapterListener;
import com.naver.gfpsdk.mediation.NativeNormalApi;

final class NativeAdapterStrategy extends AdapterStrategy<GfpNativeAdAdapter>
        implements NativeAdapterListener {
    /**
     * Both fields are fixed at construction; nativeAdParams goes to the adapter in requestAd, and
     * nativeAdImpl receives the API and is reported as the loaded ad.
     */
    public final NativeAdParams nativeAdParams;
    public final GfpNativeAdImpl nativeAdImpl;

    public NativeAdapterStrategy(@NonNull GfpNativeAdAdapter adapter, @NonNull NativeAdParams nativeAdParams, @NonNull GfpNativeAdImpl gfpNativeAd) {
        super(adapter);
        this.nativeAdParams = nativeAdParams;
        this.nativeAdImpl = gfpNativeAd;
    }

    @Override
    public void onAdClicked(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    /**
     * The API is set on nativeAdImpl before it is reported, so whoever handles onSuccessToLoad
     * sees an ad that already has its API.
     */
    @Override
    public void onAdLoaded(@NonNull GfpNativeAdAdapter adapter,
                           @NonNull NativeNormalApi api) {
        nativeAdImpl.setApi(api);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeAdImpl);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdRendered(@NonNull GfpNativeAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    /**
     * The slot index from the adapter is passed through unchanged.
     */
    @Override
    public void onAdSlotClicked(@NonNull GfpNativeAdAdapter adapter, int slotIndex) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdSlotClicked(slotIndex);
        }
    }

    /**
     * Errors before the ad loads are reported as load failures, while onStartError is reported as
     * an ad error through onAdError.
     */
    @Override
    public void onLoadError(@NonNull GfpNativeAdAdapter adapter,
                            @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(@NonNull GfpNativeAdAdapter adapter,
                             @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdError(error);
        }
    }

    @Override
    public void requestAd(@NonNull AdapterProcessorListener adapterProcessorListener,
                   @NonNull AdCallEvents adCallEvents) {
        // The base call receives the processor listener and call events before the adapter is
        // asked to load.
        super.requestAd(adapterProcessorListener, adCallEvents);
        adapter.requestAd(nativeAdParams, this);
    }
}
