// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// No network: a native ad load is answered with a plain placeholder ad shown in the ad view itself;
// shown, clicked and hidden are reported through the listener the app registers.
package com.igaworks.ssp.part.nativead.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface INativeAdEventCallbackListener {
    void onImpression();

    void onNativeAdLoadSuccess();

    void onNativeAdLoadFailed(SSPErrorCode errorCode);

    void onClicked();

    void onAdHidden();
}
