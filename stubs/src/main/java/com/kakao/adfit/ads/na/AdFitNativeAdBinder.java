// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad that the binder shows in the app's layout.
package com.kakao.adfit.ads.na;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** bind() puts a placeholder banner into the layout; unbind() takes it out again. */
public class AdFitNativeAdBinder {
    private AdFitBizBoardAdTemplateLayout boundLayout;
    private View adView;

    AdFitNativeAdBinder() {
    }

    public void bind(AdFitBizBoardAdTemplateLayout layout) {
        unbind();
        TextView view = new TextView(layout.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        layout.addView(view, new AdFitBizBoardAdTemplateLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boundLayout = layout;
        adView = view;
    }

    public void unbind() {
        if (boundLayout != null) {
            boundLayout.removeView(adView);
        }
        boundLayout = null;
        adView = null;
    }
}
