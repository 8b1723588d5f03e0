/*
 * A lazily created shared helper that shifts a Gallery to the left by making its left margin
 * negative. The shift is based on the width of the activity's default display.
 */
package com.zalraren.imbc_library.UI.GalleryView;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.Gallery;

public class GalleryViewManager {

    private static GalleryViewManager _shared;
    private String TAG = "ListViewMethod";

    public static GalleryViewManager shared() {
        if (_shared == null) {
            _shared = new GalleryViewManager();
        }
        return _shared;
    }

    public void setAlignLeftGallery(Activity act, Gallery gallery)
    {
        try {
            //수평스크롤 위치 왼쪽 조절
            DisplayMetrics metrics = new DisplayMetrics();

            Display display = act.getWindowManager().getDefaultDisplay();

            display.getMetrics(metrics);

            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();

            // On a 1080-pixel-wide display the left margin becomes -(540 + 100) = -640. The params
            // object is edited in place. If the params are not margin params, the cast throws and
            // the exception is printed.
            mlp.setMargins((-(metrics.widthPixels / 2 + 100)), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
