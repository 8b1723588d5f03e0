// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It opens what a share needs for the link it is given: an Intent to the share app, or the web
// sharer page in a browser tab; success or failure goes to the caller's callback.
package com.kakao.sdk.share;

import android.content.Intent;

/** What shareDefault() gives on success: the Intent that opens the share app. */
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
