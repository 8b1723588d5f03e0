// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It does no real sharing: KakaoTalk is reported unavailable and every share path fails.
package com.kakao.sdk.share;

import android.net.Uri;

import com.kakao.sdk.template.model.FeedTemplate;

public final class WebSharerClient {
    /** Read from Kotlin as WebSharerClient.instance. */
    public static final WebSharerClient instance = new WebSharerClient();

    private WebSharerClient() {
    }

    /** Returns an empty URI: there is no sharer page to open. */
    public Uri makeDefaultUrl(FeedTemplate template) {
        return Uri.EMPTY;
    }
}
