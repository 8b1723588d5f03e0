// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It does no real sharing: KakaoTalk is reported unavailable and every share path fails.
package com.kakao.sdk.share;

import android.content.Intent;

/** Never produced by this stand-in (sharing always fails). */
public final class SharingResult {
    private final Intent intent;
    private final String warningMsg;
    private final String argumentMsg;

    public SharingResult(Intent intent, String warningMsg, String argumentMsg) {
        this.intent = intent;
        this.warningMsg = warningMsg;
        this.argumentMsg = argumentMsg;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public String getArgumentMsg() {
        return argumentMsg;
    }
}
