// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It does no real sharing: KakaoTalk is reported unavailable and every share path fails.
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private KakaoSdk() {
    }

    public static void init(Context context, String appKey) {
        // Nothing to set up.
    }
}
