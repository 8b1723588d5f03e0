// Stand-in for the NAVER GFP ad SDK (com.naver.gfpsdk), written from the SDK files' calls only.
// It does no real ad work.
package com.naver.gfpsdk;

import android.content.Context;
import android.widget.FrameLayout;

/** View type only (kakao's API outline class calls a View method on it); shows nothing. */
public class GfpAdMuteView extends FrameLayout {
    public GfpAdMuteView(Context context) {
        super(context);
    }
}
