// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It opens what a share needs for the link it is given: an Intent to the share app, or the web
// sharer page in a browser tab; success or failure goes to the caller's callback.
package com.kakao.sdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kakao.sdk.template.model.FeedTemplate;

/** Shares a feed template through the share app (package {@value #SHARE_APP}) when it is installed. */
public final class ShareClient {
    public static final String SHARE_APP = "com.kakao.talk";

    /** Read from Kotlin as ShareClient.instance. */
    public static final ShareClient instance = new ShareClient();

    private ShareClient() {
    }

    /** True when an installed share app takes the share Intent. */
    public boolean isKakaoTalkSharingAvailable(Context context) {
        return !context.getPackageManager().queryIntentActivities(intentFor(null), 0).isEmpty();
    }

    /**
     * Gives the callback the Intent that opens the share app with the template's message and link
     * (the caller starts it), or an error when no share app takes it.
     */
    public void shareDefault(Context context, FeedTemplate template, Callback callback) {
        if (callback == null) {
            return;
        }
        if (template == null) {
            callback.onResult(null, new IllegalArgumentException("No template to share."));
            return;
        }
        if (!isKakaoTalkSharingAvailable(context)) {
            callback.onResult(null, new IllegalStateException("The share app is not installed."));
            return;
        }
        Intent intent = intentFor(template);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        callback.onResult(new SharingResult(intent, null, null), null);
    }

    private static Intent intentFor(FeedTemplate template) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(SHARE_APP);
        if (template != null) {
            StringBuilder text = new StringBuilder();
            append(text, template.getContent().getTitle());
            append(text, template.getContent().getDescription());
            append(text, template.getContent().getLink().getMobileWebUrl());
            intent.putExtra(Intent.EXTRA_SUBJECT, template.getContent().getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        return intent;
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && !part.trim().isEmpty()) {
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
    }

    public interface Callback {
        void onResult(SharingResult sharingResult, Throwable error);
    }
}
