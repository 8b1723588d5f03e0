// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It does no real sharing: KakaoTalk is reported unavailable and every share path fails.
package com.kakao.sdk.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

/** Opens nothing: both calls throw the exception a caller gets when no browser can take the URL. */
public final class KakaoCustomTabsClient {
    private KakaoCustomTabsClient() {
    }

    public static void openWithDefault(Context context, Uri uri) {
        throw new UnsupportedOperationException("Custom tabs unavailable (share SDK stand-in).");
    }

    public static void open(Context context, Uri uri) {
        throw new ActivityNotFoundException("No browser available (share SDK stand-in).");
    }
}
