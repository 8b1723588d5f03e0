// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// It does no real ad work: native ad loads report failure (no ad) through the caller's listener.
package com.igaworks.ssp.part.nativead.binder;

import com.naver.gfpsdk.GfpDedupeManager;

/** Settings holder only; nothing is bound. */
public final class NAMViewBinder {
    private NAMViewBinder() {
    }

    public static final class Builder {
        public Builder(int nativeAdViewId) {
        }

        public Builder gfpDedupeManager(GfpDedupeManager dedupeManager) {
            return this;
        }

        public Builder timeoutMillis(long timeoutMillis) {
            return this;
        }

        public Builder gfpNativeSimpleAdViewAdChoiceOption(int option) {
            return this;
        }

        public NAMViewBinder build() {
            return new NAMViewBinder();
        }
    }
}
