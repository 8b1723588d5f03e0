// Stand-in for the Kakao AdFit SDK public API (com.kakao.adfit.ads.na), written from the app's calls only.
// It does no real ad work: every load reports an error (no ad) through the caller's listener.
package com.kakao.adfit.ads.na;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty view that shows nothing. */
public class AdFitBizBoardAdTemplateLayout extends FrameLayout {
    public AdFitBizBoardAdTemplateLayout(Context context) {
        super(context);
    }

    public AdFitBizBoardAdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
