/*
 * Holds the state of one rewarded ad and relays events between a RewardedAdMediator and the app's
 * RewardedAdListener. loadAd clears any earlier mediator, sets loadStat to LOADING and starts
 * mediation over the registered rewarded adapter classes. The mediator side then reports back
 * through notifyAdLoaded or handleLoadError, and later through the notify methods for start,
 * click, completion and close. When the loaded ad carries a reward callback param, the adapter
 * gets it together with serverVerificationListener, so verification results also reach the app
 * listener. destroy drops the listeners, tears down the mediator and marks the manager DESTROYED,
 * after which loadAd fails its state check.
 */
package com.naver.gfpsdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.internal.LogEventListener;
import com.naver.gfpsdk.internal.ProviderManager;
import com.naver.gfpsdk.internal.RewardCallbackParam;
import com.naver.gfpsdk.internal.RewardedAdParams;
import com.naver.gfpsdk.internal.ServerRewardVerificationListener;
import com.naver.gfpsdk.mediation.GfpRewardedAdAdapter;

public abstract class GfpRewardedAdManagerBase extends GfpRewardedAd {

    public static final String TAG = "GfpRewardedAdManager";

    /**
     * The application context is kept rather than the caller's context, so holding this manager
     * does not keep an Activity alive; it is passed to each new RewardedAdMediator.
     */
    @NonNull
    public final Context appContext;
    /**
     * Set to LOADING by loadAd, to LOADED or ERROR by the load callbacks, and to DESTROYED by
     * destroy; setAdListener replays LOADED and ERROR to a newly set listener.
     */
    @NonNull
    public GfpAd.LoadStat loadStat = GfpAd.LoadStat.IDLE;

    /**
     * Last load error, recorded by handleLoadError so that setAdListener can replay it to a
     * listener attached after the failure.
     */
    @Nullable
    public GfpError error = null;

    @Nullable
    public LogEventListener logListener;

    @Nullable
    public RewardedAdListener rewardedAdListener;

    @NonNull
    public AdParam adParam;
    @Nullable
    public GfpRewardedAdOptions options;

    @Nullable
    public RewardedAdMediator mediator;
    /**
     * Zero until setTimeoutMillis is called; exposed to the mediator through getTimeoutMillis.
     */
    public long timeoutMillis;

    /**
     * Set by notifyAdCompleted and reset by clear; requestServerVerification refuses to run while
     * it is false.
     */
    public boolean adCompleted = false;

    /**
     * It is possible to call requestServerVerification and verify whether this is a valid reward callback after confirming that user has viewed the ad.
     */
    @Nullable
    public RewardCallbackParam rewardCallbackParam;

    /**
     * Forwards each of the three verification outcomes to the app listener with this manager as
     * the ad. notifyAdLoaded hands it to the adapter, and destroy sets it to null.
     */
    public ServerRewardVerificationListener serverVerificationListener = new ServerRewardVerificationListener() {

        @Override
        public void onFailedServerRewardVerification(@NonNull GfpError error) {
            if (rewardedAdListener != null) {
                rewardedAdListener.onFailedServerRewardVerification(GfpRewardedAdManagerBase.this, error);
            }
        }

        @Override
        public void onReceiveErrorServerRewardVerification() {
            if (rewardedAdListener != null) {
                rewardedAdListener.onReceiveErrorServerRewardVerification(GfpRewardedAdManagerBase.this);
            }
        }

        @Override
        public void onSuccessServerRewardVerification() {
            if (rewardedAdListener != null) {
                rewardedAdListener.onSuccessServerRewardVerification(GfpRewardedAdManagerBase.this);
            }
        }
    };

    protected ClickHandler clickHandler;

    public GfpRewardedAdManagerBase(@NonNull Context context, @NonNull AdParam adParam) {
        this.appContext = context.getApplicationContext();
        this.adParam = adParam;
    }

    /**
     * The state and error are stored before the listener runs, so a listener set later through
     * setAdListener still receives this error.
     */
    public synchronized void handleLoadError(@NonNull GfpError error) {
        this.loadStat = GfpAd.LoadStat.ERROR;
        this.error = error;

        NasLogger.w(TAG, "failedToLoad: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());

        if (rewardedAdListener != null) {
            rewardedAdListener.onError(GfpRewardedAdManagerBase.this, error);
        }
    }

    @Override
    public void close() {
        // Closing is delegated to the current adapter; with no mediator or no adapter only a
        // warning is logged.
        @Nullable GfpRewardedAdAdapter adapter = mediator != null ? mediator.getAdapter() : null;
        if (adapter != null) {
            adapter.requestToClose();
        } else {
            NasLogger.w(TAG, "close: current reward callback param is null");
        }
    }

    public void notifyAdClosed() {
        if (rewardedAdListener != null) {
            rewardedAdListener.onAdClosed(this);
        }
    }

    public void notifyAdCompleted() {
        // The flag is set before the listener runs. requestServerVerification needs both this flag
        // and the LOADED state.
        adCompleted = true;
        if (rewardedAdListener != null) {
            rewardedAdListener.onAdCompleted(this);
        }
    }

    public void notifyAdStarted() {
        if (rewardedAdListener != null) {
            rewardedAdListener.onAdStarted(this);
        }
    }

    /**
     * Listeners are dropped before clear tears down the mediator, and DESTROYED is set last, which
     * makes any later loadAd fail its state check.
     */
    @Override
    public void destroy() {
        this.logListener = null;
        this.rewardedAdListener = null;
        this.serverVerificationListener = null;

        clear();
        this.loadStat = GfpAd.LoadStat.DESTROYED;
    }

    /**
     * Resets per-load state; loadAd calls it before every new load, so a second loadAd destroys
     * the first mediator and forgets its completion flag and reward param.
     */
    public void clear() {
        if (mediator != null) {
            mediator.destroy();
        }
        mediator = null;
        adCompleted = false;
        rewardCallbackParam = null;
    }

    /**
     * Defaults are built lazily and stored, so later calls return the same instance until
     * setRewardedAdOptions replaces it; setting null brings back fresh defaults on the next call.
     */
    @NonNull
    public GfpRewardedAdOptions getRewardedAdOptions() {
        if (options == null) {
            options = new GfpRewardedAdOptions.Builder().build();
        }
        return options;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * LOADED is set before the listener runs. The reward param is taken from the mediator and
     * passed to the adapter only when present, and isUseServerVerification reports whether it was.
     */
    public synchronized void notifyAdLoaded() {
        this.loadStat = GfpAd.LoadStat.LOADED;
        if (mediator != null) {
            rewardCallbackParam = mediator.getCurrentRewardCallbackParam();
            if (rewardCallbackParam != null) {
                GfpRewardedAdAdapter adapter = mediator.getAdapter();
                if (adapter != null) {
                    adapter.setRewardCallbackParam(rewardCallbackParam, serverVerificationListener);
                }
            }
        }
        if (rewardedAdListener != null) {
            rewardedAdListener.onAdLoaded(GfpRewardedAdManagerBase.this);
        }
    }

    @Override
    @Nullable
    public AdContextInfo getAdContextInfo() {
        if (mediator != null) {
            return mediator.getAdContextInfo();
        }

        return null;
    }

    @NonNull
    @Override
    public AdParam getAdParam() {
        return this.adParam;
    }

    @Nullable
    @Override
    public String getAdProviderName() {
        if (mediator != null) {
            return mediator.getAdProviderName();
        }
        return null;
    }

    @Nullable
    @Override
    public String getInspectorEventId() {
        if (mediator != null) {
            // The inspector id is the id of the mediator's ad call event.
            return mediator.adCallEvent.getId();
        }
        return null;
    }

    @Nullable
    @Override
    public GfpResponseInfo getResponseInfo() {
        if (mediator != null) {
            return mediator.getResponseInfo();
        }
        return null;
    }

    @Override
    public boolean isAdInvalidated() {
        if (mediator != null) {
            return mediator.isAdInvalidated();
        }
        return false;
    }

    public boolean isDestroyed() {
        return loadStat == GfpAd.LoadStat.DESTROYED;
    }

    @Override
    public boolean isLoaded() {
        if (mediator != null) {
            return mediator.isLoaded();
        }
        return false;
    }

    /**
     * True only after a load that produced a reward callback param; clear resets it to false.
     */
    @Override
    public boolean isUseServerVerification() {
        return rewardCallbackParam != null;
    }

    /**
     * Each load builds a new mediator; the options and click handler are packed into
     * RewardedAdParams at this moment, so later option changes apply only to the next load.
     */
    @Override
    public synchronized void loadAd() {
        Validate.checkState(!isDestroyed(), "Cannot load ad after destroy. (it is no longer available)");
        clear();

        this.loadStat = GfpAd.LoadStat.LOADING;
        this.mediator = new RewardedAdMediator(appContext, adParam, this);

        RewardedAdParams adParams = new RewardedAdParams(getRewardedAdOptions(), clickHandler);
        mediator.mediate(ProviderManager.rewardedAdapterClasses, adParams);
    }

    @Override
    public void requestServerVerification() {
        // Both conditions are needed: for example, after onAdCompleted on a LOADED ad the adapter
        // is asked to verify, and the outcome arrives through serverVerificationListener.
        if (adCompleted && loadStat == GfpAd.LoadStat.LOADED) {
            @Nullable GfpRewardedAdAdapter adapter = mediator.getAdapter();
            if (adapter != null) {
                adapter.requestAdVerification();
            } else {
                NasLogger.w(TAG, "tryToGetVerifiedAd: current reward callback param is null");
            }
        } else {
            NasLogger.w(TAG, "Not ready to request server verification");
        }
    }

    /**
     * A listener set after the load finished is told the result at once: LOADED replays
     * onAdLoaded, ERROR replays the stored error, or a LOAD_ERROR with "GFP_INTERNAL_ERROR" when
     * none was stored.
     */
    public synchronized void setAdListener(@Nullable RewardedAdListener adListener) {
        this.rewardedAdListener = adListener;

        if (this.rewardedAdListener != null) {
            if (loadStat == GfpAd.LoadStat.LOADED) {
                this.rewardedAdListener.onAdLoaded(this);
            } else if (loadStat == GfpAd.LoadStat.ERROR) {
                if (error != null) {
                    this.rewardedAdListener.onError(this, error);
                } else {
                    this.rewardedAdListener.onError(this, GfpError.invoke(GfpErrorType.LOAD_ERROR, "GFP_INTERNAL_ERROR"));
                }
            }
        }
    }

    public void setAdParam(@NonNull AdParam adParam) {
        this.adParam = adParam;
    }

    public void setRewardedAdOptions(@Nullable GfpRewardedAdOptions options) {
        this.options = options;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Returns false when no mediator exists, otherwise whatever the mediator reports.
     */
    @Override
    public boolean showAd(@NonNull Activity activity) {
        boolean success = false;

        if (mediator != null) {
            success = mediator.showAd(activity);
        }

        return success;
    }

    /**
     * Unlike handleLoadError, this leaves loadStat and the stored error unchanged, so a show
     * failure is not replayed by setAdListener.
     */
    public void handleShowError(@NonNull GfpError error) {
        NasLogger.w(TAG, "failedToShow: code[%d] subCode[%s] message[%s]", error.getErrorCode(), error.getErrorSubCode(), error.getErrorMessage());
        if (rewardedAdListener != null) {
            rewardedAdListener.onError(GfpRewardedAdManagerBase.this, error);
        }
    }

    public void notifyAdClicked() {
        if (rewardedAdListener != null) {
            rewardedAdListener.onAdClicked(this);
        }
    }

    public void setLogListener(@Nullable LogEventListener logListener) {
        this.logListener = logListener;
    }

    /**
     * Log-event results are relayed only while a log listener is set; destroy clears it.
     */
    public void notifySuccessToLogEvent(@NonNull String eventType) {
        if (logListener != null) {
            logListener.onSuccessToLogEvent(eventType);
        }
    }

    public void notifyFailedToLogEvent(@NonNull String eventType, @NonNull String message) {
        if (logListener != null) {
            logListener.onFailedToLogEvent(eventType, message);
        }
    }
}
