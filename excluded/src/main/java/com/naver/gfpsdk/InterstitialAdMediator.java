/*
 * Mediator for interstitial ads that ties the generic AdMediator flow to a
 * GfpInterstitialAdManagerBase. It declares the interstitial adapter type and product type and
 * picks the request timeout. When an adapter is picked it wraps it in an
 * InterstitialAdapterStrategy and starts the request through adapterProcessor. Load failures and
 * log-event results are passed to the manager, while load state, invalidation and showing are read
 * from the adapter that adapterProcessor currently holds. destroy drops the manager reference,
 * after which those callbacks skip the manager.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.InterstitialAdMutableParam;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.mediation.GfpInterstitialAdAdapter;

import java.util.Collections;
import java.util.Set;

final class InterstitialAdMediator extends AdMediator<GfpInterstitialAdAdapter, InterstitialAdMutableParam> {
    public static final String TAG = "InterstitialAdMediator";

    /**
     * Set in the constructor and cleared by destroy; every use checks it for null except
     * onPickedAdapter, which requires it.
     */
    public GfpInterstitialAdManagerBase interstitialAdManager;

    public InterstitialAdMediator(@NonNull Context context, @NonNull AdParam adParam, @NonNull GfpInterstitialAdManagerBase interstitialAdManager) {
        super(context, adParam);
        this.interstitialAdManager = interstitialAdManager;
    }

    @Override
    public void destroy() {
        super.destroy();
        interstitialAdManager = null;
    }

    @NonNull
    @Override
    public Set<AdapterType> getMediatorTypes() {
        return Collections.<AdapterType>singleton(AdapterType.INTERSTITIAL);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.INTERSTITIAL;
    }

    /**
     * A positive manager timeout wins; zero, a negative value or a missing manager falls back to
     * the SDK property. For example, 5000 gives 5000, while 0 gives the interstitial request
     * timeout from the SDK properties.
     */
    @Override
    public long getRequestTimeout() {
        long timeout = -1L;
        if (interstitialAdManager != null) {
            timeout = interstitialAdManager.getTimeoutMillis();
        }

        return timeout > 0 ? timeout : GfpSdk.getSdkProperties().getInterstitialAdRequestTimeout();
    }

    public boolean isAdInvalidated() {
        // The instanceof test also returns false when no adapter is held yet.
        if (adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter) {
            return ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).isAdInvalidated();
        }
        return false;
    }

    public boolean isLoaded() {
        if (adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter) {
            return ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).isLoaded();
        }
        return false;
    }

    /**
     * Logs the failure, then passes it to the manager, which records ERROR and notifies the app
     * listener.
     */
    @Override
    public void onFailed(@NonNull GfpError error) {
        NasLogger.w(TAG, "onFailed: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (interstitialAdManager != null) {
            interstitialAdManager.handleLoadError(error);
        }
    }

    @Override
    public void onFailedToLogEvent(@NonNull String eventType, @NonNull String exceptionMsg) {
        super.onFailedToLogEvent(eventType, exceptionMsg);
        if (interstitialAdManager != null) {
            interstitialAdManager.notifyFailedToLogEvent(eventType, exceptionMsg);
        }
    }

    @Override
    public void onSuccessToLogEvent(@NonNull String eventType) {
        super.onSuccessToLogEvent(eventType);
        if (interstitialAdManager != null) {
            interstitialAdManager.notifySuccessToLogEvent(eventType);
        }
    }

    /**
     * Returns the adapter's own result; it returns false when no interstitial adapter is held or
     * when showing throws. A thrown exception becomes an INTERSTITIAL_RENDERING_ERROR carrying the
     * exception message, passed to handleShowError, or only logged when the manager is gone.
     */
    public boolean showAd(@NonNull Activity activity) {
        if (adapterProcessor.getAdapter() instanceof GfpInterstitialAdAdapter) {
            try {
                return ((GfpInterstitialAdAdapter) adapterProcessor.getAdapter()).showAd(activity);
            } catch (Exception e) {
                if (interstitialAdManager != null) {
                    interstitialAdManager.handleShowError(
                            GfpError.invoke(
                                    GfpErrorType.INTERSTITIAL_RENDERING_ERROR,
                                    "GFP_FAILED_TO_RENDER_INTERSTITIAL_AD",
                                    e.getMessage(),
                                    EventTrackingStatType.ERROR));
                } else {
                    NasLogger.e(TAG, "Failed to show interstitial ad." +
                            " Because the InterstitialAdManager is null," +
                            " error is not passed to the callback and are only logged");
                }
            }
        }
        return false;
    }

    /**
     * mutableParam and the manager must both be non-null here, as enforced by
     * Validate.checkNotNull; the strategy is installed before requestAd so the processor requests
     * through it.
     */
    @Override
    public void onPickedAdapter(@NonNull GfpInterstitialAdAdapter adapter) {
        adapterProcessor.setAdapterStrategy(
                new InterstitialAdapterStrategy(adapter, Validate.checkNotNull(mutableParam),
                        Validate.checkNotNull(interstitialAdManager)));
        adapterProcessor.requestAd();
    }
}
