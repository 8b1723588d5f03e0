// Stand-in for the NAVER GFP ad SDK (com.naver.gfpsdk), written from the app's calls only.
// It does no real ad work.
package com.naver.gfpsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Layout type only (used by generated bindings); an empty view that shows nothing. */
public class GfpAdChoicesView extends FrameLayout {
    public GfpAdChoicesView(Context context) {
        super(context);
    }

    public GfpAdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
