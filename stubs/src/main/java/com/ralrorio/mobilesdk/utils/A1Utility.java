// Stand-in for the ralrorio mobile SDK core (com.ralrorio.mobilesdk), written from the SDK files' calls only.
package com.ralrorio.mobilesdk.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

public final class A1Utility {
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The device's default web user agent. */
    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
