/*
 * Base for mediators that run one ad request across several adapters. mediate records the ad call,
 * then hands the product type, adapter classes and timeout to a NativeAssetMapper, passing this
 * object as the callback. A picked adapter is wrapped in a strategy held by the AdapterProcessor.
 * A successful load completes mediation, while a pick or load error releases that strategy and
 * calls pickNextAdapter. When mediation as a whole fails, the subclass gets onFailed and
 * everything is destroyed; both processors share one AdCallEvents, which also collects URL log
 * results.
 */
package com.naver.gfpsdk;

import android.content.Context;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.internal.AdapterType;
import com.naver.gfpsdk.internal.Breadcrumbs;
import com.naver.gfpsdk.internal.EventReporter;
import com.naver.gfpsdk.internal.NativeAdException;
import com.naver.gfpsdk.internal.NativeAssetMapper;
import com.naver.gfpsdk.internal.ProductType;
import com.naver.gfpsdk.internal.Waterfall;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

import java.util.Set;

abstract class AdMediator<T1 extends GfpAdAdapter, T2> implements NativeAdException<T1>, EventReporter.LogListener, AdapterProcessorListener {
    public static final String TAG = "AdMediator";

    /**
     * 이벤트 로그를 수집한다.
     */
    public AdCallEvents adCallEvent;

    protected final AdParam adParam;
    protected final Context context;
    protected T2 mutableParam;
    protected final NativeAssetMapper<T1> mediationProcessor;
    protected final AdapterProcessor adapterProcessor;

    /**
     * The SDK is initialized here if Breadcrumbs reports it is not set up yet. The event log is
     * created first so both processors get the same instance.
     */
    public AdMediator(Context context, AdParam adParam) {
        adCallEvent = GfpAdInspector.Logger.startAdCallEvent(new AdCallEvents());
        if (!Breadcrumbs.isInitialized()) {
            GfpSdk.initialize(context);
        }
        this.context = context;
        this.adParam = adParam;
        this.mediationProcessor = new NativeAssetMapper<>(context, adParam, adCallEvent);
        this.adapterProcessor = new AdapterProcessor(this, adCallEvent);
    }

    public void mediate(Set<Class<? extends T1>> adapterClasses, T2 mutableParam) {
        adCallEvent.reportAdCall(adParam, getMediatorTypes());

        // mutableParam must be stored before mediating, because subclasses read it when an adapter
        // is picked; BannerAdMediator checks it with Validate.checkNotNull.
        this.mutableParam = mutableParam;
        mediationProcessor.setLogListener((EventReporter.LogListener) this);
        mediationProcessor.mediate(
                getProductType(),
                adapterClasses,
                getRequestTimeout(),
                this
        );
    }

    /**
     * Same as mediate, except that a Waterfall supplied by the caller is passed on to the mapper.
     */
    public void mediateWithProductSet(
            Waterfall waterfall,
            Set<Class<? extends T1>> adapterClasses,
            T2 mutableParam
    ) {
        adCallEvent.reportAdCall(adParam, getMediatorTypes());

        this.mutableParam = mutableParam;
        mediationProcessor.setLogListener((EventReporter.LogListener) this);
        mediationProcessor.mediate(
                getProductType(),
                waterfall,
                adapterClasses,
                getRequestTimeout(),
                this
        );
    }

    public abstract Set<AdapterType> getMediatorTypes();

    public abstract ProductType getProductType();

    public abstract long getRequestTimeout();

    /**
     * Builds a new GfpResponseInfo from the shared event log on each call.
     */
    public final GfpResponseInfo getResponseInfo() {
        return new GfpResponseInfo(adCallEvent);
    }

    public final String getAdProviderName() {
        return adapterProcessor.getAdProviderName();
    }

    /**
     * Drops the current adapter's strategy, which destroys that adapter, then moves mediation on
     * via pickNextAdapter. Used after a pick error or after one adapter fails to load.
     */
    public final void release() {
        adapterProcessor.release();
        mediationProcessor.pickNextAdapter();
    }

    public final AdContextInfo getAdContextInfo() {
        return adapterProcessor.getAdContextInfo();
    }

    /**
     * Ends mediation, releases any strategy and clears mutableParam. BannerAdMediator calls this
     * through super before clearing its own view.
     */
    public void destroy() {
        mediationProcessor.destroy();
        adapterProcessor.release();
        mutableParam = null;
    }

    @Override
    public final void onErrorDuringAdapterPick(GfpError error) {
        NasLogger.w(
                TAG,
                "onErrorDuringAdapterPick: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage()
        );
        release();
    }

    @Override
    public final void onFailedToMediate(GfpError error) {
        NasLogger.e(
                TAG,
                "onFailedToMediate: code[%d] subCode[%s] message[%s]",
                error.getErrorCode(),
                error.getErrorSubCode(),
                error.getErrorMessage()
        );
        // onFailed has to run before destroy, because destroy clears state such as
        // BannerAdMediator's bannerView, which onFailed needs to dispatch the error.
        onFailed(error);
        destroy();
    }

    @Override
    public void onFailedToLoad(GfpError error) {
        release();
    }

    @Override
    public void onFailedToLogEvent(String url, String error) {
        adCallEvent.reportUrlError(url, error);
    }

    @Override
    public void onSuccessToLoad(GfpAd ad) {
        // Marks the adapter as loaded, then completes mediation.
        mediationProcessor.onAdapterLoaded();
        mediationProcessor.onMediationCompleted();
    }

    @Override
    public void onSuccessToLogEvent(String fullUrl) {
        adCallEvent.reportUrl(fullUrl);
    }

    public abstract void onFailed(GfpError error);


}
