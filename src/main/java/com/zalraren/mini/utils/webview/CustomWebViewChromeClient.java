/*
 * Dialogs are built on the constructor's Context, not on the calling WebView's. Each JsResult is
 * settled by a button or by cancelling the dialog. When that Context is a finishing Activity, the
 * result is cancelled and no dialog is shown. onCreateWindow gives the page a temporary WebView
 * and sends that view's first navigation to the WebView passed to the constructor.
 */
package com.zalraren.mini.utils.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalraren.mini.R;

/**
 * Shows the page's alert() and confirm() as app dialogs, and opens window.open() / target=_blank
 * links in the same WebView instead of a new window.
 */
public class CustomWebViewChromeClient extends WebChromeClient {

    private final Context mContext;
    private final WebView mWebView;

    public CustomWebViewChromeClient(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * A non-Activity context always passes; only a finishing Activity blocks the dialog.
     */
    private boolean canShowDialog() {
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (!canShowDialog()) {
            result.cancel();
            // Returning true after cancel() stops the WebView from showing its own dialog, and the
            // script continues.
            return true;
        }
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        // Returning true means this client owns the result, so the page's script waits until
        // confirm or cancel is called.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (!canShowDialog()) {
            result.cancel();
            return true;
        }
        // Back or an outside tap cancels the dialog, which makes the page's confirm() return
        // false, the same as the negative button.
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.text_confirm, (dialog, which) -> result.confirm())
                .setNegativeButton(R.string.text_cancel, (dialog, which) -> result.cancel())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A throwaway WebView receives the new window's first URL, which is then loaded here.
        WebView newWebView = new WebView(mContext);
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // The URL is loaded in the original WebView. The temporary view is destroyed on a
                // later main-loop pass, not inside its own callback.
                mWebView.loadUrl(url);
                new Handler(Looper.getMainLooper()).post(v::destroy);
                return true;
            }
        });
        // The transport must receive the new WebView and the message must be sent, or the page's
        // window.open request never completes.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
