// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// No network: a native ad load is answered with a plain placeholder ad shown in the ad view itself;
// shown, clicked and hidden are reported through the listener the app registers.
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
