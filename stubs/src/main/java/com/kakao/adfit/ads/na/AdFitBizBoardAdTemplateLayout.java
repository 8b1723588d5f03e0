// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// No network: a load is answered with a plain placeholder ad that the binder shows in the app's layout.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The app's banner slot; a bound AdFitNativeAdBinder fills it. */
public class AdFitBizBoardAdTemplateLayout extends FrameLayout {
    public AdFitBizBoardAdTemplateLayout(Context context) {
        super(context);
    }

    public AdFitBizBoardAdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
