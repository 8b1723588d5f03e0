// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It does no real sharing: KakaoTalk is reported unavailable and every share path fails.
package com.kakao.sdk.share;

import android.content.Context;

import com.kakao.sdk.template.model.FeedTemplate;

public final class ShareClient {
    /** Read from Kotlin as ShareClient.instance. */
    public static final ShareClient instance = new ShareClient();

    private ShareClient() {
    }

    /** Always false: the share app is treated as not installed. */
    public boolean isKakaoTalkSharingAvailable(Context context) {
        return false;
    }

    /** Always fails: the callback gets a null result and an error. */
    public void shareDefault(Context context, FeedTemplate template, Callback callback) {
        if (callback != null) {
            callback.onResult(null,
                    new IllegalStateException("Share app unavailable (share SDK stand-in)."));
        }
    }

    public interface Callback {
        void onResult(SharingResult sharingResult, Throwable error);
    }
}
