// Stand-in for the IGAWorks AdPopcorn SSP SDK (com.igaworks.ssp), written from the app's calls only.
// No network: a native ad load is answered with a plain placeholder ad shown in the ad view itself;
// shown, clicked and hidden are reported through the listener the app registers.
package com.igaworks.ssp.part.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.igaworks.ssp.part.nativead.binder.NAMViewBinder;
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener;

/**
 * The ad view. loadAd() fills it, on the main thread, with a placeholder ad and reports success;
 * the impression is reported once the loaded view is on screen, a tap on it as a click, and its
 * close mark hides it and reports onAdHidden.
 */
public class AdPopcornSSPNativeAd extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private NAMViewBinder namViewBinder;
    private INativeAdEventCallbackListener listener;
    private boolean loaded;
    private boolean impressed;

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
        handler.post(() -> {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setMinHeight(160);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onClicked();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setPadding(24, 8, 24, 8);
            close.setContentDescription("Close");
            close.setOnClickListener(v -> {
                removeAllViews();
                setVisibility(GONE);
                if (listener != null) listener.onAdHidden();
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            loaded = true;
            if (listener != null) listener.onNativeAdLoadSuccess();
            if (isAttachedToWindow()) reportImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) reportImpression();
    }

    private void reportImpression() {
        if (!impressed && listener != null) {
            impressed = true;
            listener.onImpression();
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        listener = null;
        loaded = false;
    }
}
