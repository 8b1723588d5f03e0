/*
 * WebView that configures itself in its constructor. It installs the app's chrome and page
 * clients, clears the cache, and sets script, storage, layout and media options. Both constructors
 * end in the two-argument one, so every instance gets the same settings.
 */
package com.zalraren.mini.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalraren.mini.utils.webview.CustomWebViewChromeClient;
import com.zalraren.mini.utils.webview.CustomWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class CustomWebView extends WebView {
    private Context mContext;

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be assigned before init(), which passes it to both clients.
        this.mContext = context;
        init();
    }

    private WebSettings mSettings;
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        this.setWebChromeClient(new CustomWebViewChromeClient(mContext, this));
        this.setWebViewClient(new CustomWebViewClient(mContext));
        // Passing true also deletes cached files on disk, so each new instance starts with an
        // empty cache.
        this.clearCache(true);
        this.mSettings = this.getSettings();
        this.mSettings.setJavaScriptEnabled(true);
        this.mSettings.setDomStorageEnabled(true);
        this.mSettings.setDefaultTextEncodingName("UTF-8");
        // Together with overview mode, this lays pages out at their viewport width and starts them
        // zoomed out to fit the screen.
        this.mSettings.setUseWideViewPort(true);
        this.mSettings.setLoadWithOverviewMode(true);
        /**
         * ContentProvider 참조 가능하게 변경
         */
        this.mSettings.setAllowContentAccess(true);
        this.mSettings.setDatabaseEnabled(true);

        this.mSettings.setLoadsImagesAutomatically(true);
        // Compatibility mode lets some insecure subresources, such as images, load on secure pages
        // while blocking others.
        this.mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        this.setScrollContainer(true);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);

        // false 면 사용자 동작 없이 자동 재생됨
        this.mSettings.setMediaPlaybackRequiresUserGesture(false);
    }
}
