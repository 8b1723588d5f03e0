// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It opens what a share needs for the link it is given: an Intent to the share app, or the web
// sharer page in a browser tab; success or failure goes to the caller's callback.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    /** The key given to init(), or null before it. */
    public static String getAppKey() {
        return appKey;
    }
}
