// Stand-in for the NAVER GFP SDK's native simple ad view (the SDK is not served): a plain
// FrameLayout that the app's ad layout can hold; it shows and loads nothing by itself.
package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GfpNativeSimpleAdView extends FrameLayout {
    public GfpNativeSimpleAdView(Context context) {
        super(context);
    }

    public GfpNativeSimpleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
