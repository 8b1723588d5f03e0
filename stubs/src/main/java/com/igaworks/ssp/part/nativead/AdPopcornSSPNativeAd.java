// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// It does no real ad work: native ad loads report failure (no ad) through the caller's listener.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/** An empty view that shows nothing; loadAd() reports "no ad" to the registered listener. */
public class AdPopcornSSPNativeAd extends FrameLayout {
    /** Error code this stand-in reports; it means "no ad". */
    private static final int NO_AD = 1;

    private String placementId;
    private NAMViewBinder namViewBinder;
    private INativeAdEventCallbackListener listener;

    public AdPopcornSSPNativeAd(Context context) {
        super(context);
    }

    public AdPopcornSSPNativeAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public NAMViewBinder getNamViewBinder() {
        return namViewBinder;
    }

    public void setNamViewBinder(NAMViewBinder namViewBinder) {
        this.namViewBinder = namViewBinder;
    }

    public void setNativeAdEventCallbackListener(INativeAdEventCallbackListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onNativeAdLoadFailed(new SSPErrorCode(NO_AD, "No ad (ad SDK stand-in)."));
        }
    }

    public void destroy() {
        listener = null;
    }
}
