/*
 * Holds the single active AdapterStrategy for a mediator and forwards calls to it; while none is
 * set, it returns null or does nothing.
 */
package com.naver.gfpsdk;

import com.naver.gfpsdk.internal.AdCallEvents;
import com.naver.gfpsdk.mediation.GfpAdAdapter;

final class AdapterProcessor {
    public final AdapterProcessorListener listener;
    public final AdCallEvents adCallEvent;
    public AdapterStrategy<? extends GfpAdAdapter> strategy;

    public AdapterProcessor(
            AdapterProcessorListener listener,
            AdCallEvents adCallEvent
    ) {
        this.listener = listener;
        this.adCallEvent = adCallEvent;
    }

    /**
     * The previous strategy is released first, which destroys its adapter, so switching adapters
     * here never leaves two of them alive.
     */
    public void setStrategy(AdapterStrategy<? extends GfpAdAdapter> strategy) {
        if (this.strategy != null) {
            this.strategy.release();
        }
        this.strategy = strategy;
    }

    public String getAdProviderName() {
        if (strategy != null) {
            return strategy.getAdProviderName();
        }
        return null;
    }

    public GfpAdAdapter getAdapter() {
        return (strategy != null) ? strategy.getAdapter() : null;
    }

    public void requestAd() {
        if (strategy != null) {
            strategy.requestAd(listener, adCallEvent);
        }
    }

    public AdContextInfo getAdContextInfo() {
        if (strategy != null) {
            return strategy.getAdContextInfo();
        }
        return null;
    }

    /**
     * Clearing the field after release makes the getters return null and requestAd a no-op until a
     * new strategy is set.
     */
    public void release() {
        if (strategy != null) {
            strategy.release();
        }
        strategy = null;
    }
}
