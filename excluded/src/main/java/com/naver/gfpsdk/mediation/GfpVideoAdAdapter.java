/*
 * Base for video ad adapters. Provider-specific subclasses report lifecycle steps through the
 * final ad* methods. While the adapter is active, each method logs the step, fires a tracking
 * event and forwards it to a VideoAdapterListener. Where an event carries data, the creative type
 * is fixed to VIDEO. requestAd stores the mutable param, its click handler and the listener before
 * starting the request, and preRequestAd checks them. Load and start errors are reported in any
 * state, while playback steps such as pause, resume, skip and complete fire events with no data.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.Validate;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.AdEventData;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.RenderType;
import com.naver.gfpsdk.internal.VideoAdMutableParam;

public abstract class GfpVideoAdAdapter extends GfpAdAdapter {

    public static final String videoLogTag = GfpVideoAdAdapter.class.getSimpleName();

    /**
     * Set by requestAd. Its options must carry a linear ad type for preRequestAd to pass.
     */
    @Nullable
    protected VideoAdMutableParam videoAdMutableParam;

    /**
     * Null before requestAd and after destroy, so event methods use getAdapterListener instead.
     */
    @Nullable
    public VideoAdapterListener adapterListener;


    public GfpVideoAdAdapter(@NonNull Context context,
                             @NonNull AdParam adParam,
                             @NonNull Ad ad,
                             @NonNull EventReporter eventReporter,
                             @NonNull Bundle extraParameters
    ) {
        super(context, adParam, ad, eventReporter, extraParameters);
    }

    /**
     * Only fires ATTACHED. Here the RENDERED state is saved by adRequestedToStart, not by
     * attaching.
     */
    public final void adAttached() {
        NasLogger.i(videoLogTag, createEventLogMessage("adAttached"));
        if (isActive()) {
            fireEvent(AdapterEventType.ATTACHED,
                    new AdEventData.Builder()
                            .setCreativeType(RenderType.VIDEO)
                            .build()
            );
        }
    }

    /**
     * The base click handling runs first, and nothing at all happens while inactive.
     */
    @Override
    public final void adClicked() {
        NasLogger.i(videoLogTag, createEventLogMessage("adClicked"));
        if (isActive()) {
            super.adClicked();
            fireEvent(AdapterEventType.CLICKED,
                    new AdEventData.Builder()
                            .setCreativeType(RenderType.VIDEO)
                            .build()
            );
            getAdapterListener().onAdClicked(GfpVideoAdAdapter.this);
        }
    }

    /**
     * The COMPLETED event carries no event data here.
     */
    public final void adCompleted() {
        NasLogger.i(videoLogTag, createEventLogMessage("adCompleted"));
        if (isActive()) {
            fireEvent(AdapterEventType.COMPLETED, null);
            getAdapterListener().onAdCompleted(GfpVideoAdAdapter.this);
        }
    }

    /**
     * Not gated on isActive, so the error event and the listener call happen in any state. The
     * response time is 0 if the bundle lacks the key.
     */
    @Override
    public void adLoadError(@NonNull GfpError error) {
        fireErrorEvent(AdapterErrorType.OCCURRED_LOAD_ERROR,
                new AdEventData.Builder()
                        .setEventTimeMillis(getLoadErrorTimeMillis())
                        .setError(error)
                        .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                        .build());
        getAdapterListener().onLoadError(GfpVideoAdAdapter.this, error);
    }

    /**
     * The state and listener change only while active, but the ack impression with the VIDEO
     * creative type is reported in any state.
     */
    public final void adLoaded() {
        NasLogger.i(videoLogTag, createEventLogMessage("adLoaded"));
        if (isActive()) {
            saveState(AdapterState.LOADED);
            getAdapterListener().onAdLoaded(GfpVideoAdAdapter.this);
        }

        eventReporter.reportAckImpression(new AdEventData.Builder()
                .setEventTimeMillis(getAckImpressionTimeMillis())
                .setCreativeType(RenderType.VIDEO)
                .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                .setStatType(EventTrackingStatType.NORMAL)
                .build()
        );
    }

    /**
     * Fires PAUSED without event data, then tells the listener.
     */
    public final void adPaused() {
        NasLogger.i(videoLogTag, createEventLogMessage("adPaused"));
        if (isActive()) {
            fireEvent(AdapterEventType.PAUSED, null);
            getAdapterListener().onAdPaused(GfpVideoAdAdapter.this);
        }
    }

    public final void adRequested() {
        NasLogger.i(videoLogTag, createEventLogMessage("adRequested"));
        if (isActive()) {
            fireEvent(AdapterEventType.REQUESTED_TO_PROVIDER, null);
        }
    }

    /**
     * Marks the state RENDERED without firing an event or telling the listener.
     */
    public final void adRequestedToStart() {
        NasLogger.i(videoLogTag, createEventLogMessage("adRequestedToStart"));
        if (isActive()) {
            saveState(AdapterState.RENDERED);
        }
    }

    public final void adResumed() {
        NasLogger.i(videoLogTag, createEventLogMessage("adResumed"));
        if (isActive()) {
            fireEvent(AdapterEventType.RESUMED, null);
            getAdapterListener().onAdResumed(GfpVideoAdAdapter.this);
        }
    }

    public final void adSkipped() {
        NasLogger.i(videoLogTag, createEventLogMessage("adSkipped"));
        if (isActive()) {
            fireEvent(AdapterEventType.SKIPPED, null);
            getAdapterListener().onAdSkipped(GfpVideoAdAdapter.this);
        }
    }

    /**
     * Like adLoadError, this runs in any state, with the start error timestamp and the listener's
     * onStartError.
     */
    @Override
    public void adStartError(@NonNull GfpError error) {
        fireErrorEvent(
                AdapterErrorType.OCCURRED_START_ERROR,
                new AdEventData.Builder()
                        .setEventTimeMillis(getStartErrorTimeMillis())
                        .setError(error)
                        .setAdCallResponseTime(extraParameters.getLong("adcall_response_time"))
                        .build()
        );
        getAdapterListener().onStartError(GfpVideoAdAdapter.this, error);
    }

    /**
     * The rendered impression fires here; the viewable impression comes from adViewableImpression.
     */
    public final void adStarted() {
        NasLogger.i(videoLogTag, createEventLogMessage("adStarted"));
        if (isActive()) {
            fireEvent(
                    AdapterEventType.OCCURRED_RENDERED_IMPRESSION,
                    new AdEventData.Builder()
                            .setCreativeType(RenderType.VIDEO)
                            .build()
            );
            getAdapterListener().onAdStarted(GfpVideoAdAdapter.this);
        }
    }

    public final void adViewableImpression() {
        NasLogger.i(videoLogTag, createEventLogMessage("adViewableImpression"));
        if (isActive()) {
            fireEvent(
                    AdapterEventType.OCCURRED_VIEWABLE_IMPRESSION,
                    new AdEventData.Builder()
                            .setCreativeType(RenderType.VIDEO)
                            .build()
            );
        }
    }

    /**
     * Drops the listener after the base teardown, so later events reach the no-op listener.
     */
    @Override
    public void destroy() {
        super.destroy();
        adapterListener = null;
    }

    /**
     * On first need, creates and stores a listener whose methods do nothing, so event methods call
     * it without a null check.
     */
    @NonNull
    public final VideoAdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new VideoAdapterListener() {
                @Override
                public void onAdLoaded(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onLoadError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdStarted(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onStartError(@NonNull GfpVideoAdAdapter adapter, @NonNull GfpError error) {
                }

                @Override
                public void onAdClicked(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onAdSkipped(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onAdCompleted(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onAdPaused(@NonNull GfpVideoAdAdapter adapter) {
                }

                @Override
                public void onAdResumed(@NonNull GfpVideoAdAdapter adapter) {
                }

            };
        }
        return adapterListener;
    }

    /**
     * Subclasses may return null.
     */
    @Nullable
    public abstract InStreamVideoPlayerController getPlayerController();

    /**
     * The param is checked before its options are read for the linear ad type, and the listener is
     * checked last.
     */
    @Override
    public void preRequestAd() throws Exception {
        super.preRequestAd();
        Validate.checkNotNull(videoAdMutableParam, "Video ad mutable param is null.");
        Validate.checkNotNull(videoAdMutableParam.getOptions().getLinearAdType(), "Linear ad type is null.");
        Validate.checkNotNull(adapterListener, "Adapter listener is null.");
    }

    /**
     * The click handler is taken from the param as is, even when null, and replaces any earlier
     * handler.
     */
    public final void requestAd(@NonNull VideoAdMutableParam videoAdMutableParam,
                                @NonNull VideoAdapterListener adapterListener) {
        this.videoAdMutableParam = videoAdMutableParam;
        this.clickHandler = videoAdMutableParam.getHandler();
        this.adapterListener = adapterListener;
        internalRequestAd();
    }

}
