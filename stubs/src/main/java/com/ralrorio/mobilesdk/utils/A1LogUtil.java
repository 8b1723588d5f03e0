// Stand-in for the ralrorio mobile SDK core (com.ralrorio.mobilesdk), written from the SDK files' calls only.
package com.ralrorio.mobilesdk.utils;

import android.util.Log;

/** The SDK's logger: writes to logcat. */
public final class A1LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
