/*
 * Creates a video view with a black background that spans its RelativeLayout parent's width, wraps
 * its height and sits centred, and it logs playback errors as its own error listener.
 */
package com.ralrorio.mobilesdk.ui.adview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ralrorio.mobilesdk.utils.A1LogUtil;

public class A1VideoView extends VideoView implements MediaPlayer.OnErrorListener{

    private final String tag = "A1VideoView";

    public A1VideoView(Context context) {

        super(context);
        setBackgroundColor(Color.BLACK);

        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(lp);

        this.setOnErrorListener(this);
    }



    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        A1LogUtil.e(tag, "onError");


        // Returning false reports the error as unhandled, so VideoView's default error handling
        // still runs after the log.
        return false;
    }


}
