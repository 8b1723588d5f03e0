/*
 * Adapter strategy for simple native ads that relays each adapter callback to the adapter
 * processor listener, dropping the event when no listener is set. On load it first gives the
 * adapter's NativeSimpleApi to nativeSimpleAdImpl, then reports nativeSimpleAdImpl as the loaded
 * ad. Beyond the plain native callbacks it also forwards expandable ad events. requestAd passes
 * the processor listener and call events to the base class, then asks the adapter to load with
 * mutableParam and this strategy as its listener.
 */
package com.naver.gfpsdk;

import androidx.annotation.NonNull;

import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.NativeSimpleAdMutableParam;
import com.naver.gfpsdk.mediation.GfpNativeSimpleAdAdapter;
import com.naver.gfpsdk.mediation.NativeSimpleAdapterListener;
import com.naver.gfpsdk.mediation.NativeSimpleApi;

final class NativeSimpleAdapterStrategy extends AdapterStrategy<GfpNativeSimpleAdAdapter>
        implements NativeSimpleAdapterListener {
    /**
     * Both fields are fixed at construction; mutableParam goes to the adapter in requestAd, and
     * nativeSimpleAdImpl receives the API and is reported as the loaded ad.
     */
    public final NativeSimpleAdMutableParam mutableParam;
    public final GfpNativeSimpleAdImpl nativeSimpleAdImpl;

    public NativeSimpleAdapterStrategy(@NonNull GfpNativeSimpleAdAdapter adapter, @NonNull NativeSimpleAdMutableParam mutableParam, @NonNull GfpNativeSimpleAdImpl gfpNativeSimpleAdImpl) {
        super(adapter);
        this.mutableParam = mutableParam;
        this.nativeSimpleAdImpl = gfpNativeSimpleAdImpl;
    }

    @Override
    public void onAdClicked(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdClicked();
        }
    }

    @Override
    public void onAdImpression(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdImpression();
        }
    }

    /**
     * The API is set on nativeSimpleAdImpl before it is reported, so whoever handles
     * onSuccessToLoad sees an ad that already has its API.
     */
    @Override
    public void onAdLoaded(@NonNull GfpNativeSimpleAdAdapter adapter,
                           @NonNull NativeSimpleApi api) {
        nativeSimpleAdImpl.setApi(api);
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onSuccessToLoad(nativeSimpleAdImpl);
        }
    }

    @Override
    public void onAdMuted(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdMuted();
        }
    }

    @Override
    public void onAdRendered(@NonNull GfpNativeSimpleAdAdapter adapter) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onAdRendered();
        }
    }

    /**
     * Expandable events are passed through unchanged; this callback has no counterpart in the
     * plain native strategy.
     */
    @Override
    public void onExpandableAdEvent(@NonNull GfpNativeSimpleAdAdapter adapter,
                                    @NonNull ExpandableAdEvent event) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onExpandableAdEvent(event);
        }
    }

    /**
     * Errors before the ad loads are reported as load failures, while onStartError is reported as
     * an ad error through onAdError.
     */
    @Override
    public void onLoadError(@NonNull GfpNativeSimpleAdAdapter adapter,
                            @NonNull GfpError error) {
        if (adapterProcessorListener != null) {
            adapterProcessorListener.onFailedToLoad(error);
        }
    }

    @Override
    public void onStartError(@NonNull GfpNativeSimpleAdAdapter adapter,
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
        adapter.requestAd(mutableParam, this);
    }
}
