/*
 * Both shouldOverrideUrlLoading overloads go to handleUrl. It returns false to let the WebView
 * load the URL itself, and true when the URL was handed off or dropped. intent: URLs are parsed
 * into an Intent limited to browsable activities, with component and selector cleared. If no app
 * takes that Intent, the page's web fallback loads in the WebView; otherwise the store listing for
 * the intent's package opens. Any other non-web scheme becomes an ACTION_VIEW intent. Every start
 * adds FLAG_ACTIVITY_NEW_TASK, so the Context need not be an Activity.
 */
package com.zalraren.mini.utils.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalraren.mini.utils.Log.MyLog;

import java.net.URISyntaxException;

/**
 * Keeps http(s) pages in the WebView and hands every other scheme (tel:, mailto:, market:,
 * intent:, app schemes) to the app that handles it.
 */
public class CustomWebViewClient extends WebViewClient {
    private static final String TAG = "CustomWebViewClient";

    private final Context mContext;

    public CustomWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view, request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    private boolean handleUrl(WebView view, String url) {
        // A null URL falls through to the WebView's default handling.
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A URL with no scheme, such as a relative path, also stays in the WebView.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
            return false;
        }

        try {
            Intent intent;
            if ("intent".equalsIgnoreCase(scheme)) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // CATEGORY_BROWSABLE plus the cleared component and selector keep the page from
                // naming a specific internal component to launch.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    // The page names a fallback for devices without the app; otherwise the store.
                    String fallback = intent.getStringExtra("browser_fallback_url");
                    String fallbackScheme = fallback == null ? null : Uri.parse(fallback).getScheme();
                    // A fallback with any other scheme is ignored. With neither a web fallback nor
                    // a package, nothing opens and true is still returned.
                    if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                        view.loadUrl(fallback);
                    } else if (intent.getPackage() != null) {
                        // If no store app exists, this start throws ActivityNotFoundException,
                        // which the outer catch logs.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + intent.getPackage()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
                return true;
            }
            intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            // A malformed intent: URL and a scheme with no handler both end here, and the page
            // stays where it was.
            MyLog.print(TAG, "no app for " + url);
        }
        // The method returns true even after a failure, so the WebView never tries to load a
        // non-web scheme itself.
        return true;
    }
}
