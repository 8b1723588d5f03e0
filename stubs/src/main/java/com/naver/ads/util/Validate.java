// Stand-in for the NAVER ads SDK core (com.naver.ads), written from the SDK files' calls only.
package com.naver.ads.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class Validate {
    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
