/*
 * Base class for mediation adapters that follows one ad request through a small state machine,
 * reports lifecycle and tracking events, and watches the ad view for visibility. internalRequestAd
 * records the request, lets preRequestAd validate the ad info, arms a main-thread timeout and then
 * calls the subclass's doRequestAd. Subclasses move the state forward with saveState and report
 * failures through adError, which picks adLoadError or adStartError from the current state.
 * fireEvent and fireErrorEvent share one path: a breadcrumb, the optional AdCallEvents sink given
 * to setEvent, and the EventReporter. startViewObserver wires attach, impression, interest and
 * exposure callbacks onto the view, and stopViewObserver or destroy removes them.
 */
package com.naver.gfpsdk.mediation;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.ads.util.ClickHandler;
import com.naver.ads.util.OneTimeAction;
import com.naver.ads.util.Validate;
import com.naver.ads.visibility.DefaultViewObserverEntry;
import com.naver.ads.visibility.ImpressionObserverCallback;
import com.naver.ads.visibility.ViewObserver;
import com.naver.gfpsdk.AdContextInfo;
import com.naver.gfpsdk.AdParam;
import com.naver.gfpsdk.EventTrackingStatType;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpSdk;
import com.naver.gfpsdk.UserShowInterestListener;
import com.naver.gfpsdk.internal.Breadcrumbs;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.ActiveViewImpressionType;
import com.naver.gfpsdk.internal.AdEventData;
import com.naver.gfpsdk.internal.Ad;
import com.naver.gfpsdk.internal.TrackingEventType;
import com.naver.gfpsdk.internal.AdInfo;
import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.InspectorEventProvider;
import com.naver.gfpsdk.internal.VideoAdCommonParam;
import com.naver.gfpsdk.internal.RenderType;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public abstract class GfpAdAdapter implements InspectorEventProvider {

    /**
     * Bundle key under which a parcelable ActiveViewImpressionType can replace the DEFAULT
     * threshold and duration used by the active-view impression observer.
     */
    public static final String ACTIVE_VIEW_IMP_TYPE = "active_vew_impression_type";
    public static final String ADCALL_RES_TIME = "adcall_response_time";
    public static final String GFP_NO = "gfp_no";
    public static final String VIDEO_SKIP_AFTER = "video_skip_after";
    public static final String VIDEO_SKIP_MIN = "video_skip_min";
    public static final String VIDEO_AUTO_PLAY_CONFIG = "video_auto_play_config";

    public static final String TAG = "GfpAdAdapter";
    /**
     * Ratio and duration handed to addInterestObserver when a subclass supplies a
     * UserShowInterestListener.
     */
    public static final double INTEREST_RATIO = 0.5;
    public static final long INTEREST_DURATION_MILLIS = 1000L;

    protected final AdParam adParam;
    protected final Ad ad;
    protected final Context context;
    protected final EventReporter eventReporter;
    /**
     * Runs on the main looper. internalRequestAd arms it, and saveState(LOADED),
     * saveState(DESTROYED) and stopAllAction stop it, so only a request that has not yet loaded
     * can time out.
     */
    protected final OneTimeAction timeoutAction;
    protected final Bundle extraParameters;
    /**
     * Built by the first startViewObserver call and reset to null by stopViewObserver.
     * pauseViewObserver keeps it, so it can be reattached later.
     */
    protected ViewObserver viewObserver;
    protected ActiveViewImpressionType activeViewImpressionType;

    /**
     * Lifecycle of one request. A new adapter starts in DESTROYED, which isActive treats as
     * inactive.
     */
    public enum AdapterState {
        REQUESTED, LOADED, RENDERED, DESTROYED
    }

    /**
     * Each error type carries the tracking event that fireErrorEvent sends to the EventReporter.
     */
    public enum AdapterErrorType {
        OCCURRED_LOAD_ERROR(TrackingEventType.LOAD_ERROR),
        OCCURRED_START_ERROR(TrackingEventType.START_ERROR);

        public static AdapterErrorType[] allValues() {
            return values();
        }

        public final TrackingEventType eventType;

        AdapterErrorType(final TrackingEventType eventType) {
            this.eventType = eventType;
        }
    }

    /**
     * Types built with a TrackingEventType are also sent to the EventReporter by fireEvent. Those
     * built with the no-argument constructor keep eventType null and only reach breadcrumbs and
     * the AdCallEvents sink.
     */
    public enum AdapterEventType {
        REQUESTED_TO_PROVIDER,
        ATTACHED(TrackingEventType.ATTACHED),

        OCCURRED_RENDERED_IMPRESSION(TrackingEventType.RENDERED_IMPRESSION),
        OCCURRED_VIEWABLE_IMPRESSION(TrackingEventType.VIEWABLE_IMPRESSION),
        OCCURRED_V_IMP_1PX(TrackingEventType.V_IMP_1PX),
        OCCURRED_V_IMP_100(TrackingEventType.V_IMP_100),
        OCCURRED_V_IMP_100P(TrackingEventType.V_IMP_100P),
        OCCURRED_BOUNCE(TrackingEventType.BOUNCE),

        MUTED(TrackingEventType.MUTED),
        PRIVACY_CLICKED(TrackingEventType.PRIV),
        CLICKED(TrackingEventType.CLICKED),
        TRACKED_VIEW,
        UNTRACKED_VIEW,
        PAUSED,
        RESUMED,
        SKIPPED,
        COMPLETED(TrackingEventType.COMPLETED),

        CLOSED(TrackingEventType.CLOSED),
        ACK_IMPRESSION(TrackingEventType.ACK_IMPRESSION),
        LAZY_RENDER_MEDIA_FAILED(TrackingEventType.LAZY_RENDER_MEDIA_FAILED),
        ;

        public static AdapterEventType[] allValues() {
            return values();
        }

        public TrackingEventType eventType = null;

        /**
         * Events that are not reported as tracking events.
         */
        AdapterEventType() {
        }

        AdapterEventType(final TrackingEventType eventType) {
            this.eventType = eventType;
        }

    }

    /**
     * Starts as DESTROYED so the adapter is inactive until internalRequestAd moves it to
     * REQUESTED. It is meant to be written through saveState, which also keeps the timestamps in
     * step.
     */
    public AdapterState state = AdapterState.DESTROYED;
    /**
     * These three are stamped by saveState on entering REQUESTED, LOADED and RENDERED, and all are
     * cleared on DESTROYED. Null means that stage has not been reached in the current request.
     */
    public Long requestTimeMillis = null;
    public Long loadedTimeMillis = null;
    public Long renderedTimeMillis = null;
    protected AdInfo adInfo;

    protected AdCallEvents event = null;

    protected ClickHandler clickHandler = null;
    /**
     * -1 means no pending click. adClicked stores the click time, and the exposure observer
     * consumes it to measure a bounce.
     */
    public final AtomicLong lastClickTimeMillis;
    /**
     * Passed to ViewObserver.observe. It is false unless a subclass sets it before
     * startViewObserver.
     */
    protected boolean activateObservingOnBackground;

    public GfpAdAdapter(Context context, AdParam adParam, Ad ad, EventReporter eventReporter, Bundle extraParameters) {
        this.context = context;
        this.adParam = adParam;
        this.ad = ad;
        this.eventReporter = eventReporter;
        this.extraParameters = extraParameters;
        this.activeViewImpressionType = ActiveViewImpressionType.DEFAULT;
        this.lastClickTimeMillis = new AtomicLong(-1L);
        this.activateObservingOnBackground = false;

        // extraParameters must be non-null. It is read here and written at the end of the
        // constructor.
        if (extraParameters.containsKey(ACTIVE_VIEW_IMP_TYPE)) {
            // API 33 and later use the type-safe getParcelable overload; older releases only offer
            // the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE, ActiveViewImpressionType.class);
            } else {
                //noinspection deprecation
                this.activeViewImpressionType = extraParameters.getParcelable(ACTIVE_VIEW_IMP_TYPE);
            }
        }

        // create timeout action
        timeoutAction = new OneTimeAction(new Handler(Looper.getMainLooper()));

        // put necessary parameters for video adapters
        int autoPlayConfig = ad.getAutoPlayConfig();
        // A non-positive auto-play config falls back to 5. For example, 0 becomes 5 while 3 is
        // kept.
        if (autoPlayConfig < 1) {
            autoPlayConfig = 5;
        }

        // Uses the same timeout that getTimeoutMillis returns, for example 8000 ms when the ad
        // info has no positive video timeout.
        VideoAdCommonParam videoAdCommonParam = new VideoAdCommonParam(ad.getVideoOptions(), autoPlayConfig,
            getTimeoutMillis(ad));

        // Writes into the caller's Bundle, so the extraParameters passed in are modified.
        extraParameters.putParcelable("video_ad_common_param", videoAdCommonParam);
    }

    /**
     * Uses the ad info's video timeout when it is positive, otherwise 8000 ms. A missing AdInfo or
     * a value of 0 gives 8000; a value of 5000 gives 5000.
     */
    public final long getTimeoutMillis(Ad ad) {
        long timeoutMillis = 8000L;
        if (ad.getAdInfo() != null) {
            long timeoutMillisFromXpath = ad.getAdInfo().getVideoTimeoutMillis();
            if (timeoutMillisFromXpath > 0) {
                timeoutMillis = timeoutMillisFromXpath;
            }
        }
        return timeoutMillis;
    }

    /**
     * The stored time is read later by the exposure observer in startViewObserver to compute a
     * bounce duration.
     */
    public void adClicked() {
        lastClickTimeMillis.set(System.currentTimeMillis());
    }

    /**
     * Stops the pending timeout first, then routes by state. REQUESTED means the ad never loaded
     * and goes to adLoadError; LOADED or RENDERED means it failed afterwards and goes to
     * adStartError. In DESTROYED the error is only logged.
     */
    public final void adError(@NonNull GfpError error) {
        NasLogger.w(TAG, "adError: code[%d] subCode[%s] message[%s]", error.getErrorCode(),
                error.getErrorSubCode(), error.getErrorMessage());

        stopAllAction();

        switch (state) {
            case REQUESTED:
                adLoadError(error);
                break;

            case LOADED:
            case RENDERED:
                adStartError(error);
                break;

            default:
                break;
        }
    }

    public final void addBreadcrumb(String value) {
        addBreadcrumb(value, null);
    }

    /**
     * Tags each breadcrumb with ad unit, provider, creative type, render type and adapter class
     * name, and adds error fields only when e is non-null. The category is "adapter." plus the
     * lowercased value, so LOADED becomes adapter.loaded. Locale.ROOT keeps that lowercasing the
     * same on every device language.
     */
    public final void addBreadcrumb(@NonNull String value, @Nullable GfpError e) {
        Map<String, Object> data = new HashMap<>();
        data.put("adUnitId", adParam.getAdUnitId());
        data.put("adProviderName", ad.getAdProviderName());
        data.put("creativeType", ad.getCreativeType());
        data.put("renderType", ad.getRenderType());
        data.put("adapter", getAdapterName());

        if (e != null) {
            data.put("errorCode", e.getErrorCode());
            data.put("errorSubCode", e.getErrorSubCode());
            data.put("errorMessage", e.getErrorMessage());
        }

        Breadcrumbs.add("adapter." + value.toLowerCase(Locale.ROOT), data);
    }

    /**
     * saveState(DESTROYED) clears the timestamps and stops the timeout before the view observer is
     * disconnected.
     */
    public void destroy() {
        saveState(AdapterState.DESTROYED);

        if (viewObserver != null) {
            stopViewObserver();
        }
    }

    public final boolean isActive() {
        return !state.equals(AdapterState.DESTROYED);
    }

    /**
     * Unlike fireEvent, this reaches the EventReporter whenever it is called, because both
     * AdapterErrorType values carry a tracking event. data must be non-null since getError is read
     * from it.
     */
    public void fireErrorEvent(AdapterErrorType eventType, AdEventData data) {

        GfpError error = data.getError();

        addBreadcrumb(eventType.name(), error);

        if (event != null) {
            event.reportAdapterError(this, eventType, data);
        }
        eventReporter.report(eventType.eventType, data);
    }

    /**
     * The breadcrumb is added on every call and the sink gets the event whenever one is set. The
     * EventReporter only gets it when the type has a tracking event and data is non-null.
     */
    public void fireEvent(AdapterEventType eventType, AdEventData data) {
        addBreadcrumb(eventType.name());

        if (event != null) {
            event.reportAdapterEvent(this, eventType, data);
        }

        if (eventType.eventType != null && data != null) {
            eventReporter.report(eventType.eventType, data);
        }
    }

    /**
     * Time from request to load: requested at 1000 and loaded at 1350 gives 350. Returns 0 if
     * either stage is missing.
     */
    public long getAckImpressionTimeMillis() {
        if (loadedTimeMillis == null || requestTimeMillis == null) {
            return 0;
        }

        return loadedTimeMillis - requestTimeMillis;
    }

    /**
     * adInfo is only assigned in preRequestAd, so this depends on internalRequestAd having run.
     */
    public AdContextInfo getAdContextInfo() {
        return adInfo.getAdContextInfo();
    }

    public String getAdProviderName() {
        return ad.getAdProviderName();
    }

    /**
     * Based on the runtime subclass, so each concrete adapter reports its own class name.
     */
    @NonNull
    public final String getAdapterName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Prefers a handler set on this adapter and otherwise falls back to the SDK-wide one.
     */
    @NonNull
    public ClickHandler getClickHandler() {
        if (clickHandler != null) {
            return clickHandler;
        }

        return GfpSdk.getSdkProperties().getClickHandler();
    }

    /**
     * Null until setEvent supplies a sink.
     */
    @Override
    public String getInspectorEventId() {
        if (event == null) {
            return null;
        }
        return event.getId();
    }

    /**
     * Measured at the moment of the error. A request at 1000 with an error at 1800 gives 800; if
     * no request is recorded, it returns 0.
     */
    public long getLoadErrorTimeMillis() {
        if (requestTimeMillis != null) {
            return System.currentTimeMillis() - requestTimeMillis;
        }

        return 0L;
    }

    /**
     * Same as getLoadErrorTimeMillis but measured from render. It is 0 before RENDERED or after
     * DESTROYED clears the timestamp.
     */
    public long getStartErrorTimeMillis() {
        if (renderedTimeMillis != null) {
            return System.currentTimeMillis() - renderedTimeMillis;
        }

        return 0L;
    }

    /**
     * REQUESTED is saved first so any failure below routes to adLoadError. Validation runs before
     * the timer is armed, so a rejected request leaves no timer running.
     */
    public final void internalRequestAd() {
        saveState(AdapterState.REQUESTED);

        try {
            preRequestAd();
        } catch (Exception e) {
            // Any exception from preRequestAd, such as a null AdInfo, becomes a load parameter
            // error, and doRequestAd is not called.
            adError(GfpError.invoke(
                    GfpErrorType.LOAD_PARAM_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    e.getMessage()
            ));
            return;
        }

        // A zero or negative adapter timeout arms no timer.
        long timeoutMillis = adInfo.getAdapterTimeoutMillis();
        if (timeoutMillis > 0) {
            // Fires only if nothing has stopped the action first. It then fails the request
            // through adError as a no-fill error marked with the TIMEOUT stat type.
            timeoutAction.start(timeoutMillis, () -> {
                String message = String.format("%s failed to respond in a timely manner.",
                        getAdapterName());
                EventTrackingStatType eventTrackingStatType = EventTrackingStatType.TIMEOUT;

                adError(
                        GfpError.invoke(
                                GfpErrorType.LOAD_NO_FILL_ERROR,
                                "GFP_ADAPTER_LOAD_TIMEOUT",
                                message,
                                eventTrackingStatType
                        )
                );
            });
        }

        // Runs after the timer is armed, so the timer covers the subclass's request.
        doRequestAd();
    }

    public abstract void adLoadError(@NonNull GfpError error);

    public abstract void adStartError(@NonNull GfpError error);

    public abstract void doRequestAd();

    /**
     * Stops observing but keeps the observer and its callbacks. A later startViewObserver call
     * takes the else branch and observes again.
     */
    public final void pauseViewObserver() {
        if (viewObserver != null) {
            viewObserver.unobserve();
        }
    }

    /**
     * Anything thrown here, including from an override, becomes a load parameter error in
     * internalRequestAd. An override must still assign adInfo, which internalRequestAd reads next.
     */
    public void preRequestAd() throws Exception {
        adInfo = Validate.checkNotNull(ad.getAdInfo(), "AdInfo is null.");
    }

    /**
     * State machine
     */
    public void saveState(AdapterState state) {
        this.state = state;

        long now = System.currentTimeMillis();
        switch (state) {
            case REQUESTED:
                requestTimeMillis = now;
                break;

            // Reaching LOADED ends the timeout window.
            case LOADED:
                loadedTimeMillis = now;
                timeoutAction.stop();
                break;

            case RENDERED:
                renderedTimeMillis = now;
                break;

            // DESTROYED clears every timestamp and the timeout, so a reused adapter starts its
            // timings fresh.
            default:
                requestTimeMillis = loadedTimeMillis = renderedTimeMillis = null;
                timeoutAction.stop();
                break;

        }

        // The breadcrumb and the sink report run after the fields change, so the sink sees the new
        // timestamps.
        addBreadcrumb(state.name());

        if (event != null) {
            event.reportAdapterState(this, state);
        }
    }

    public void setEvent(AdCallEvents event) {
        this.event = event;
    }

    /**
     * ViewObserver
     */
    public final void startViewObserver(@NonNull View view) {
        // The first call builds the whole observer chain. Later calls, for example after
        // pauseViewObserver, reuse it on the given view.
        if (viewObserver == null) {
            viewObserver = ViewObserver.addAttachObserver(view, (target, root) -> {
                NasLogger.i(TAG, "ViewObserver: onAttached");
                onAttached();
            }).addImpressionObserver(1, 0, (target, root) -> {
                NasLogger.i(TAG, "ViewObserver: onImpress1px");
                onImpress1px();
                if (hasAdditionalImpressionEvents()) {
                    // NOTE: additional events are fired immediately
                    fireVImp1pxEvent();
                }
                if (event != null) {
                    event.reportLayout(this, view);
                }
            }).addImpressionObserver(activeViewImpressionType.getThreshold(), activeViewImpressionType.getDurationMillis(), (target, root) -> {
                NasLogger.i(TAG, "ViewObserver: onActiveView");
                onActiveView();
            });

            // Fire additional V_IMP events.
            if (hasAdditionalImpressionEvents()) {
                // One observer with two durations. Reaching 0 ms fires V_IMP_100 and reaching 1000
                // ms fires V_IMP_100P. The per-entry callback is left empty because only the set
                // of reached durations is used.
                viewObserver.addImpressionObserver(1., List.of(0L, 1000L), new ImpressionObserverCallback<DefaultViewObserverEntry>() {
                    @Override
                    public void onFulfilled(DefaultViewObserverEntry target, DefaultViewObserverEntry currentRootStatus) {
                    }

                    @Override
                    public void onFulfilled(Set<Long> fulfilledTimes) {
                        if (fulfilledTimes.contains(0L)) {
                            fireVImp100Event();
                        }
                        if (fulfilledTimes.contains(1000L)) {
                            fireVImp100pEvent();
                        }
                    }
                });
            }

            // No interest observer is added when the listener is null, which is the default.
            UserShowInterestListener userShowInterestListener = getUserShowInterestListener();
            if (userShowInterestListener != null) {
                viewObserver.addInterestObserver(INTEREST_RATIO, INTEREST_DURATION_MILLIS,
                        (target, currentRootStatus) -> userShowInterestListener.onUserShowInterestChanged(currentRootStatus.isIntersecting()));
            }

            // A bounce is reported when the target is not intersecting while the root is and a
            // click is pending. Clearing the click first means one click gives at most one bounce.
            // A click at 10000 and this condition at 14500 reports 4500 ms.
            viewObserver.addExposureChangeObserver((target, currentRootStatus) -> {
                long timeMillis = lastClickTimeMillis.get();
                if (!target.isIntersecting()
                        && currentRootStatus.isIntersecting()
                        && timeMillis != -1L) {
                    lastClickTimeMillis.set(-1L);
                    fireBounceEvent(System.currentTimeMillis() - timeMillis);
                }
            });
            // Observation starts only after every observer above has been registered.
            viewObserver.observe(activateObservingOnBackground);
        } else {
            viewObserver.observe(view, activateObservingOnBackground);
        }
    }

    /**
     * Nulling the field makes the next startViewObserver rebuild every observer from scratch.
     */
    public final void stopViewObserver() {
        if (viewObserver != null) {
            viewObserver.disconnect();
            viewObserver = null;
        }
    }

    /**
     * adError calls this before routing the error, so overrides run on every reported failure.
     */
    public void stopAllAction() {
        timeoutAction.stop();
    }

    /**
     * ViewObserver callback
     */
    public void onAttached() {
        // no-op
    }

    public void onImpress1px() {
        // no-op
    }

    public void onActiveView() {
        // no-op
    }

    /**
     * Additional events
     */
    public boolean hasAdditionalImpressionEvents() {
        // Off by default. Returning true enables V_IMP_1PX, V_IMP_100 and V_IMP_100P in
        // startViewObserver.
        return false;
    }

    /**
     * The V_IMP events are tagged with the NATIVE render type and dropped once the adapter is
     * DESTROYED, though the log line is still written.
     */
    public final void fireVImp1pxEvent() {
        NasLogger.i(TAG, createEventLogMessage("fireVImp1pxEvent"));
        if (isActive()) {
            fireEvent(
                AdapterEventType.OCCURRED_V_IMP_1PX,
                new AdEventData.Builder().setRenderType(RenderType.NATIVE).build());
        }
    }

    public final void fireVImp100Event() {
        NasLogger.i(TAG, createEventLogMessage("fireVImp100Event"));
        if (isActive()) {
            fireEvent(
                AdapterEventType.OCCURRED_V_IMP_100,
                new AdEventData.Builder().setRenderType(RenderType.NATIVE).build());
        }
    }

    public final void fireVImp100pEvent() {
        NasLogger.i(TAG, createEventLogMessage("fireVImp100pEvent"));
        if (isActive()) {
            fireEvent(
                AdapterEventType.OCCURRED_V_IMP_100P,
                new AdEventData.Builder().setRenderType(RenderType.NATIVE).build());
        }
    }

    /**
     * duration is milliseconds from the stored click time to the bounce.
     */
    public final void fireBounceEvent(long duration) {
        NasLogger.i(TAG, createEventLogMessage("fireBounceEvent: " + duration));
        if (isActive()) {
            fireEvent(
                AdapterEventType.OCCURRED_BOUNCE,
                new AdEventData.Builder().setDurationMillis(duration).build()
            );
        }
    }

    public String createEventLogMessage(@NonNull String message) {
        // For an adapter class named FooAdapter this gives "FooAdapter(isActive=true):
        // fireBounceEvent: 4500 ", with a trailing space.
        return String.format("%s(isActive=%b): %s ", this.getAdapterName(), this.isActive(), message);
    }

    /**
     * User show interest
     */
    @Nullable
    public UserShowInterestListener getUserShowInterestListener() {
        // A null return means startViewObserver registers no interest observer.
        return null;
    }
}
