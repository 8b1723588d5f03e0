// Stand-in for the Kakao SDK share modules (com.kakao.sdk.*), written from the app's calls only.
// It opens what a share needs for the link it is given: an Intent to the share app, or the web
// sharer page in a browser tab; success or failure goes to the caller's callback.
package com.kakao.sdk.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/** Opens a URL in a browser tab. */
public final class KakaoCustomTabsClient {
    private KakaoCustomTabsClient() {
    }

    /** In a Custom Tab of a browser that offers them; UnsupportedOperationException when none does. */
    public static void openWithDefault(Context context, Uri uri) {
        String browser = CustomTabsClient.getPackageName(context, null);
        if (browser == null) {
            throw new UnsupportedOperationException("No browser with Custom Tabs on this device.");
        }
        CustomTabsIntent tab = new CustomTabsIntent.Builder().build();
        tab.intent.setPackage(browser);
        launch(context, tab, uri);
    }

    /** In any browser; ActivityNotFoundException when there is none. */
    public static void open(Context context, Uri uri) throws ActivityNotFoundException {
        launch(context, new CustomTabsIntent.Builder().build(), uri);
    }

    private static void launch(Context context, CustomTabsIntent tab, Uri uri) {
        if (!(context instanceof Activity)) {
            tab.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        tab.launchUrl(context, uri);
    }
}
