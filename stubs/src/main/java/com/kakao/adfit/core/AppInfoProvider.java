// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
package com.kakao.adfit.core;

import android.content.Context;

public final class AppInfoProvider {
    /** The app's package name. */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
