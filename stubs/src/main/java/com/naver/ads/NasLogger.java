// Stand-in for the NAVER ads SDK core (com.naver.ads), written from the SDK files' calls only.
package com.naver.ads;

import android.util.Log;

/** The SDK's logger: writes to logcat. */
public final class NasLogger {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
