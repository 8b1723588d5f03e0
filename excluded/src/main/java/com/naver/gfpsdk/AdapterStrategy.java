/*
 * Wraps one mediation adapter, exposes its provider name and context info, and owns its teardown.
 */
package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

abstract class AdapterStrategy<T extends GfpAdAdapter> {
    protected final T adapter;
    protected AdapterProcessorListener adapterProcessorListener;

    public AdapterStrategy(T adapter) {
        this.adapter = adapter;
    }

    /**
     * The listener is nulled after the adapter is destroyed, so the subclasses' guarded callbacks
     * no longer reach the mediator once this strategy is released.
     */
    public void release() {
        adapter.destroy();
        adapterProcessorListener = null;
    }

    public final String getAdProviderName() {
        return adapter.getAdProviderName();
    }

    public final GfpAdAdapter getAdapter() {
        return adapter;
    }

    public final AdContextInfo getAdContextInfo() {
        return adapter.getAdContextInfo();
    }

    /**
     * Subclasses call this first and then start the adapter's own request.
     */
    public void requestAd(
            AdapterProcessorListener listener,
            AdCallEvents adCallEvent
    ) {
        adapterProcessorListener = listener;
        adapter.setEvent(adCallEvent);
    }
}
