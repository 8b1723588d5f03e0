/*
 * Base for rewarded ad adapters. Provider-specific subclasses report each lifecycle step through
 * the final ad* methods. While the adapter is active, those methods log the step, fire a tracking
 * event carrying the creative type and forward it to a RewardedAdapterListener. requestAd stores
 * the options, listener and click handler before starting the request. adLoaded arms a main-thread
 * expiration timer, which showAd stops. The expiry flag, the shown flag and the active state
 * together decide isAdInvalidated. requestAdVerification sends an optional server reward callback
 * on a background thread, and handleRewardStatus routes the outcome to the external verification
 * listener and to this class's own hooks.
 */
package com.naver.gfpsdk.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.deferred.CancellationTokenSource;
import com.naver.ads.deferred.Deferrer;
import com.naver.ads.util.OneTimeAction;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpRewardItem;
import com.naver.gfpsdk.GfpRewardedAdOptions;
import com.naver.gfpsdk.internal.AdEventData;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.RenderType;
import com.naver.gfpsdk.internal.RewardCallbackParam;
import com.naver.gfpsdk.internal.RewardCallbackRequest;
import com.naver.gfpsdk.internal.RewardCallbackResponse;
import com.naver.gfpsdk.internal.RewardedAdParams;
import com.naver.gfpsdk.internal.RequestExecutor;
import com.naver.gfpsdk.internal.ResultStatus;
import com.naver.gfpsdk.internal.ServerRewardVerificationListener;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GfpRewardedAdAdapter extends GfpAdAdapter implements ServerRewardVerificationListener {

    @NonNull
    public static final String rewardedLogTag = GfpRewardedAdAdapter.class.getSimpleName();

    /**
     * A delay equal to this -1 sentinel means the ad never expires, so adLoaded starts no timer.
     */
    @NonNull
    protected static final Long INVALID_EXPIRE_TIME = -1L;

    @NonNull
    protected static final Long INVALID_ELAPSED_TIME = INVALID_EXPIRE_TIME;

    /**
     * Set by adExpired or when the expiration timer fires. It is never reset here, so once true,
     * isAdInvalidated keeps returning true.
     */
    @NonNull
    protected final AtomicBoolean isAdExpiration = new AtomicBoolean(false);
    /**
     * Set by the first successful showAd. A later showAd sees it and reports a rendering error
     * instead of showing again.
     */
    @NonNull
    protected AtomicBoolean showAdCalled = new AtomicBoolean(false);

    /**
     * Taken from the request params in requestAd. preRequestAd rejects a null value.
     */
    @Nullable
    protected GfpRewardedAdOptions rewardedAdOptions;
    /**
     * Null before requestAd and after destroy. Event methods go through getAdapterListener, which
     * substitutes a no-op listener.
     */
    @Nullable
    public RewardedAdapterListener adapterListener;

    /**
     * Created lazily by requestAdVerification and reused across calls. Load and start errors
     * cancel and clear it, which also makes the failure callback of a pending request return
     * early.
     */
    @Nullable
    public CancellationTokenSource verificationTokenSource = null;

    /**
     * Holds the callback request and its request options. When null, requestAdVerification does
     * nothing.
     */
    @Nullable
    public RewardCallbackParam rewardCallbackParam = null;
    /**
     * External listener that is told each verification outcome before this adapter's own hook; may
     * be null.
     */
    @Nullable
    public ServerRewardVerificationListener rewardCallback = null;


    /**
     * Posts its action to the main thread's Handler. adLoaded starts it, and showAd, stopAllAction
     * and destroy stop it.
     */
    @NonNull
    public final OneTimeAction expirationTimer = new OneTimeAction(
            new Handler(Looper.getMainLooper())
    );

    public GfpRewardedAdAdapter(@NonNull Context context,
                                @NonNull AdParam adParam,
                                @NonNull Ad ad,
                                @NonNull EventReporter eventReporter,
                                @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Unlike the other events, attaching also moves the state to RENDERED. showAd calls this
     * before its repeat check, so it runs on every showAd call.
     */
    public final void adAttached() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adAttached"));
        if (isActive()) {
            saveState(AdapterState.RENDERED);
            fireEvent(AdapterEventType.ATTACHED,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
        }
    }

    /**
     * The base class's click handling runs before the CLICKED event and the listener call, and
     * none of it runs while inactive.
     */
    @Override
    public final void adClicked() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            fireEvent(AdapterEventType.CLICKED,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
            getAdapterListener().onAdClicked(GfpRewardedAdAdapter.this);
        }
    }

    /**
     * The given expire time, which may be null, rides on the CLOSED event.
     */
    public final void adClosed(@Nullable Long expireTime) {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adClosed"));
        if (isActive()) {
            fireEvent(AdapterEventType.CLOSED,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .setExpireTime(expireTime)
                            .build()
            );
            getAdapterListener().onAdClosed(GfpRewardedAdAdapter.this);
        }
    }

    /**
     * The reward type and amount are only logged. The COMPLETED event carries just the creative
     * type, and the reward item goes to the listener.
     */
    public final void adCompleted(@NonNull GfpRewardItem rewardItem) {
        NasLogger.i(rewardedLogTag,
                createEventLogMessage(
                        String.format(Locale.getDefault(),
                                "adCompleted: type[%s], amount[%d]",
                                rewardItem.getType(), rewardItem.getAmount()
                        )
                )
        );
        if (isActive()) {
            fireEvent(AdapterEventType.COMPLETED,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
            getAdapterListener().onAdCompleted(GfpRewardedAdAdapter.this, rewardItem);
        }
    }

    /**
     * Marks the ad expired without touching the timer; isAdInvalidated reports true from then on.
     */
    public void adExpired() {
        isAdExpiration.set(true);
    }

    /**
     * Runs whether or not the adapter is active. Any pending verification request is cancelled
     * first. Then the error event is fired with the ad call response time from extraParameters (0
     * if the key is absent), and the listener is told.
     */
    @Override
    public void adLoadError(@NonNull GfpError error) {
        if (verificationTokenSource != null) {
            NasLogger.w(rewardedLogTag, "adLoadError - is it recycled?");
            verificationTokenSource.cancel();
            verificationTokenSource = null;
        }

        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR,
                new AdEventData.Builder()
                        .setEventTimeMillis(getLoadErrorTimeMillis())
                        .setError(error)
                        .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                        .build());
        getAdapterListener().onAdFailedToLoad(GfpRewardedAdAdapter.this, error);
    }

    /**
     * Only while active does the state become LOADED and the listener get told. Unless the delay
     * equals the -1 sentinel, the expiration timer is also armed with getExpirationDelay, the same
     * value the log prints as seconds. The ack impression below is reported even when inactive.
     */
    public final void adLoaded() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveState(AdapterState.LOADED);
            getAdapterListener().onAdLoaded(GfpRewardedAdAdapter.this);

            // Both sides are compared as long values, so a delay of -1 skips the timer.
            if (getExpirationDelay().longValue() != INVALID_EXPIRE_TIME) {
                expirationTimer.start(getExpirationDelay(), () -> {
                    NasLogger.w(rewardedLogTag, String.format(Locale.US,
                            "%s expired since it was not shown within %d seconds of it being loaded.",
                            GfpRewardedAdAdapter.this.getClass().getSimpleName(),
                            getExpirationDelay()
                    ));
                    // Only flags the expiry; the ad is not torn down and no listener is told.
                    isAdExpiration.set(true);
                });
            }
        }

        eventReporter.reportAckImpression(new AdEventData.Builder()
                .setEventTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(getCreativeType())
                .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                .setStatType(EventTrackingStatType.NORMAL)
                .build()
        );
    }

    public final void adRequested() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adRequested"));
        if (isActive()) {
            fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
        }
    }

    /**
     * Runs in any state. It cancels and clears a pending verification request, fires the start
     * error event with the response time from extraParameters, then tells the listener that
     * showing failed.
     */
    @Override
    public void adStartError(@NonNull GfpError error) {
        if (verificationTokenSource != null) {
            NasLogger.w(rewardedLogTag, "adStartError - is it recycled?");
            verificationTokenSource.cancel();
            verificationTokenSource = null;
        }

        fireErrorEvent(
                AdapterErrorType.OCCURRED_START_ERROR,
                new AdEventData.Builder()
                        .setEventTimeMillis(getStartErrorTimeMillis())
                        .setError(error)
                        .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onAdFailedToShow(GfpRewardedAdAdapter.this, error);
    }

    /**
     * Fires the rendered impression; the viewable impression is reported separately by
     * adViewableImpression.
     */
    public final void adStarted() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adStarted"));
        if (isActive()) {
            fireEvent(
                    AdapterEventType.OCCURRED_RENDERED_IMPRESSION,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
            getAdapterListener().onAdStarted(GfpRewardedAdAdapter.this);
        }
    }

    public final void adViewableImpression() {
        NasLogger.i(rewardedLogTag, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            fireEvent(
                    AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION,
                    new AdEventData.Builder()
                            .setCreativeType(getCreativeType())
                            .build()
            );
        }
    }

    /**
     * Stops the timer so an expiry cannot fire after destroy, then drops the listener. Later
     * events reach the no-op listener from getAdapterListener.
     */
    @Override
    public void destroy() {
        super.destroy();
        expirationTimer.stop();
        adapterListener = null;
    }

    /**
     * On first need, installs a listener whose methods do nothing, so event methods never need a
     * null check. It is stored, so the same no-op instance is reused until requestAd sets a real
     * one.
     */
    @NonNull
    public final RewardedAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new RewardedAdapterListener() {
                @Override
                public void onAdLoaded(@NonNull GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToLoad(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdStarted(@NonNull GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdFailedToShow(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdClicked(@NonNull GfpRewardedAdAdapter adapter) {
                }

                @Override
                public void onAdCompleted(@NonNull GfpRewardedAdAdapter adapter, @NonNull GfpRewardItem rewardItem) {
                }

                @Override
                public void onAdClosed(@NonNull GfpRewardedAdAdapter adapter) {
                }
            };
        }
        return adapterListener;
    }

    /**
     * Parses the ad's creative type string again on each call.
     */
    @NonNull
    public RenderType getCreativeType() {
        return RenderType.parse(ad.getCreativeType());
    }

    /**
     * Subclasses return the delay before a loaded ad expires, or INVALID_EXPIRE_TIME to disable
     * expiry.
     */
    @NonNull
    public abstract Long getExpirationDelay();

    /**
     * True if the ad has expired, the adapter is no longer active, or showAd has already
     * succeeded; any one of the three is enough.
     */
    public boolean isAdInvalidated() {
        return isAdExpiration.get() || !isActive() || showAdCalled.get();
    }

    public abstract boolean isLoaded();

    /**
     * These default hooks only log. handleRewardStatus and the verification failure path call them
     * after the external listener, so subclasses can override them to react.
     */
    @Override
    public void onFailedServerRewardVerification(@NonNull GfpError error) {
        NasLogger.d(rewardedLogTag, "onFailedServerRewardVerification");
    }

    @Override
    public void onReceiveErrorServerRewardVerification() {
        NasLogger.d(rewardedLogTag, "onReceiveErrorServerRewardVerification");
    }

    @Override
    public void onSuccessServerRewardVerification() {
        NasLogger.d(rewardedLogTag, "onSuccessServerRewardVerification");
    }

    /**
     * Runs the base checks first, then requires the options and listener that requestAd sets
     * before it calls internalRequestAd.
     */
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Validate.checkNotNull(rewardedAdOptions, "Rewarded ad options is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * A handler from the params wins over the one in the options. If both are null, the existing
     * clickHandler is kept.
     */
    public final void requestAd(@NonNull RewardedAdParams rewardedAdParams,
                                @NonNull RewardedAdapterListener adapterListener) {
        this.rewardedAdOptions = rewardedAdParams.getOptions();
        this.adapterListener = adapterListener;
        if (rewardedAdParams.getHandler() != null) {
            clickHandler = rewardedAdParams.getHandler();
        } else if (this.rewardedAdOptions.getClickHandler() != null) {
            clickHandler = this.rewardedAdOptions.getClickHandler();
        }
        internalRequestAd();
    }

    /**
     * Returns at once when there is no callback param. Otherwise the request runs on a background
     * thread with the current token, and handleRewardStatus is called on that thread with the
     * status parsed from the response.
     */
    public void requestAdVerification() {
        if (rewardCallbackParam == null) {
            return;
        }

        if (verificationTokenSource == null) {
            verificationTokenSource = new CancellationTokenSource();
        }

        // The captured source lets the failure callback tell whether it has since been cleared or
        // replaced, in which case the error is dropped.
        final CancellationTokenSource tokenSource = verificationTokenSource;
        Deferrer.callInBackground(() -> {
                    RewardCallbackResponse response = RequestExecutor.execute(
                            new RewardCallbackRequest.RewardCallbackRequestFactory(rewardCallbackParam.getCallbackRequest()),
                            rewardCallbackParam.getRequestOptions(),
                            tokenSource.getToken());
                    handleRewardStatus(ResultStatus.fromResponse(response));
                    return response;
                })
                .addFailureCallbackInBackground(error -> {
                    if (verificationTokenSource != tokenSource) {
                        return;
                    }
                    NasLogger.w(rewardedLogTag, "requestAdVerification failed - " + error.getClass().getSimpleName());
                    // The external listener goes first, then this adapter's own hook, matching the
                    // order in handleRewardStatus.
                    if (rewardCallback != null) {
                        rewardCallback.onReceiveErrorServerRewardVerification();
                    }
                    onReceiveErrorServerRewardVerification();
                });
    }

    /**
     * Does nothing here; subclasses override it where their provider can close the ad.
     */
    public void requestToClose() {
    }

    /**
     * Both may be null. A null param turns requestAdVerification into a no-op, and a null listener
     * leaves only this adapter's own hooks notified.
     */
    public void setRewardCallbackParam(@Nullable RewardCallbackParam param, @Nullable ServerRewardVerificationListener listener) {
        this.rewardCallbackParam = param;
        this.rewardCallback = listener;
    }

    /**
     * Subclasses call super and proceed only when it returns true. On the first call it stops the
     * timer, sets showAdCalled and returns true. On a second call it reports
     * REWARDED_RENDERING_ERROR and returns false.
     */
    @CallSuper
    public boolean showAd(@NonNull Activity activity) {
        adAttached();
        if (showAdCalled.get()) {
            adError(GfpError.invoke(GfpErrorType.REWARDED_RENDERING_ERROR,
                    "GFP_FAILED_TO_RENDER_REWARDED_AD",
                    String.format("%s has already been tried or shown.",
                            this.getClass().getSimpleName())));
            return false;
        }

        // stop expiration timer.
        expirationTimer.stop();
        showAdCalled.set(true);
        return true;
    }

    /**
     * Also stops the timer, so a stopped adapter cannot later flag expiry.
     */
    @Override
    public void stopAllAction() {
        super.stopAllAction();
        expirationTimer.stop();
    }

    /**
     * SUCCESS goes to the success hooks, and FAIL goes to the failure hooks with a REWARDED_ERROR.
     * Every other status goes to the receive-error hooks. In each branch the external listener is
     * told before this adapter's own hook. When called from requestAdVerification, this runs on a
     * background thread.
     */
    public void handleRewardStatus(ResultStatus resultStatus) {
        NasLogger.d(rewardedLogTag, "handleRewardStatus: " + resultStatus.name());
        // success
        if (resultStatus == ResultStatus.SUCCESS) {
            if (rewardCallback != null) {
                rewardCallback.onSuccessServerRewardVerification();
            }
            onSuccessServerRewardVerification();
            return;
        }

        // reject
        if (resultStatus == ResultStatus.FAIL) {
            GfpError error = GfpError.invoke(
                    GfpErrorType.REWARDED_ERROR,
                    "GFP_INTERNAL_ERROR",
                    "Receive reject status from server"
            );
            if (rewardCallback != null) {
                rewardCallback.onFailedServerRewardVerification(error);
            }
            onFailedServerRewardVerification(error);
            return;
        }

        if (rewardCallback != null) {
            rewardCallback.onReceiveErrorServerRewardVerification();
        }
        onReceiveErrorServerRewardVerification();
    }
}
