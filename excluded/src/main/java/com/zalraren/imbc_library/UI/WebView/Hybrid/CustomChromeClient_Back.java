/*
 * Mirrors page-load progress into an optional ProgressBar and listener, shows JavaScript alert and
 * confirm prompts as native dialogs, and answers the WebView's requests for new windows. On a
 * new-window request, onCreateWindow first tears down any existing popup, then settingPopupWebView
 * hands a new WebView back through the WebViewTransport in the message. When allowWindowPopUp is
 * true that view is a bare WebView; otherwise it is a configured CustomWebView placed into the
 * container. The popup view, the container and the listener are shared between creation,
 * onCloseWindow and destroyPopup, and this same client is attached to the popup, so the popup's
 * own window events return here.
 */
package com.zalraren.imbc_library.UI.WebView.Hybrid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CustomChromeClient_Back extends WebChromeClient {
    private String TAG = "CustomChromeClient";

    /**
     * Used for the dialog icon and title and to construct popup web views; it must be non-null
     * before any dialog or popup is created.
     */
    private Context context = null;
    private ProgressBar progress = null;

    // PopupWebView 관련
    private boolean allowWindowPopUp = false;
    /**
     * Holds a popup only after settingPopupWebView runs with the flag false; destroyPopupWebView
     * resets it to null.
     */
    private CustomWebView popup_webView = null;
    /**
     * When null, a popup is still created and returned to the WebView but never added to any
     * layout.
     */
    private RelativeLayout popup_Container = null;

    // 이벤트 리스너
    public interface OnCustomChromeClientListener{
        void onWebViewLoadingStart();
        void onWebViewLoadingEnd();

        void OnCreatedPopUpWebView(CustomWebView webView);
        void OnClosedPopUpWebView();
    }

    private OnCustomChromeClientListener listener = null;

    // 생성자
    public CustomChromeClient_Back(Context context){
        this.context = context;
    }

    // Getter / Setter
    public void setProgress(ProgressBar progress){
        this.progress = progress;
    }

    public boolean isAllowWindowPopUp() {
        return allowWindowPopUp;
    }

    /**
     * The container is stored whatever the flag is. True makes settingPopupWebView return a plain
     * WebView and makes destroyPopup skip teardown.
     */
    public void setAllowWindowPopUp(boolean allowWindowPopUp, RelativeLayout container) {
        this.allowWindowPopUp = allowWindowPopUp;
        this.popup_Container = container;
    }

    public CustomWebView getPopup_webView() {
        return popup_webView;
    }

    /**
     * Replaces the reference without destroying the previous popup, so the old view is no longer
     * reachable by destroyPopupWebView.
     */
    public void setPopup_webView(CustomWebView popup_webView) {
        this.popup_webView = popup_webView;
    }

    public OnCustomChromeClientListener getListener() {
        return listener;
    }

    public void setListener(OnCustomChromeClientListener listener) {
        this.listener = listener;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Hide Progress
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        try{
            if(progress != null){
                // The bar compares against its own getMax(), while the listener below uses a fixed
                // 100; with the ProgressBar default max of 100 both switch at the same point.
                if(newProgress == progress.getMax()){
                    progress.setVisibility(View.GONE);
                } else{
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }

            if(listener != null){
                if(newProgress == 100){
                    listener.onWebViewLoadingEnd();
                } else{
                    // Fires on every update below 100, not once per load: updates of 10, 40 and 80
                    // give three start calls before one end call.
                    listener.onWebViewLoadingStart();
                }
            }
        }
        catch (Exception e){
            // Exceptions from the bar or listener stop here, so this callback never throws back
            // into the WebView.
            e.printStackTrace();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    // Support for alerts in Javascript
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // we do not have a parent Activity, use the context to load the icon
        new AlertDialog.Builder(view.getContext())
                .setIcon(context.getApplicationInfo().icon)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The page's alert() stays blocked until confirm() is called, and the
                        // dialog is not cancelable, so OK is the only way to release it.
                        result.confirm();
                    }
                })
                .setCancelable(false).create().show();

        // Returning true tells the WebView this client has handled the prompt and will resolve the
        // JsResult itself.
        return true;
    }

    // In onJsConfirm we only show a simple dialog, allowing the user to confirm or cancel the operation.
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // we do not have a parent Activity, use the context to load the icon

        new AlertDialog.Builder(view.getContext())
                .setIcon(context.getApplicationInfo().icon)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel makes the page's confirm() return false.
                        result.cancel();
                    }

                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        // Covers back-press and outside-touch dismissal so the JsResult is still
                        // resolved and the page does not stay blocked.
                        result.cancel();
                    }
                })
                .create().show();

        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //-------------------------------------------------------
    // file Upload
    public void openFileChooser(ValueCallback<Uri> uploadMsg){}
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType){}
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture){}

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        try{
            // Runs first so an earlier popup is removed before a new one is built; it also fires
            // OnClosedPopUpWebView even when no popup was open.
            destroyPopup();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try{
                // In finally, so the new window is still built and the message still sent even if
                // teardown threw.
                settingPopupWebView(allowWindowPopUp, view, resultMsg);
            }
            catch (Exception e1){
                e1.printStackTrace();
            }
        }

        // Always claims the request; the WebView then waits for resultMsg, which
        // settingPopupWebView sends.
        return true;
    }

    @Override
    public void onCloseWindow(WebView window){
        super.onCloseWindow(window);

        try{
            destroyPopup();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the new-window WebView, delivers it through the transport in resultMsg, and in
     * non-window mode also shows it and notifies the listener with it.
     */
    public void settingPopupWebView(boolean isWindow, WebView view, Message resultMsg){
        try{
            if(isWindow){
                //------------------------------------------------------
                // Windows를 사용하는 경우
                Log.e(TAG, "is Window");
                // A bare WebView with default settings and no clients; it is not stored, so
                // destroyPopup cannot remove or destroy it later.
                WebView newWebView = new WebView(context);

                // The WebView puts a WebViewTransport in obj; setting the new view and then
                // sending the message is what connects the new window to it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
            } else{
                //------------------------------------------------------
                // Windows를 사용하지 않는 경우
                Log.e(TAG, "is not Window");
                popup_webView = new CustomWebView(context);
                popup_webView.setEnableJavaScript();
                popup_webView.setEnableTextCopy();

                // Reusing this client routes the popup's own window.open and window.close back to
                // onCreateWindow and onCloseWindow, and its progress into the same bar and
                // listener.
                popup_webView.setWebChromeClient(this);
                // A default WebViewClient keeps navigation inside the popup view instead of
                // handing links to an external app.
                popup_webView.setWebViewClient(new WebViewClient());

                popup_webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(popup_webView);
                resultMsg.sendToTarget();

                // addView
                if( popup_Container != null){
                    // WebView 추가
                    popup_Container.setVisibility(View.VISIBLE);
                    // The container is made visible only here; destroyPopup hides it again.
                    popup_Container.addView(popup_webView);
                }

                if(getListener() != null){
                    getListener().OnCreatedPopUpWebView(popup_webView);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tears the popup down only when allowWindowPopUp is false and a popup exists; the close
     * notification in finally is sent on every call regardless.
     */
    public void destroyPopup(){
        try{
            if(!allowWindowPopUp){
                if(popup_webView != null){
                    Log.e(TAG, "Popup WebView is destroyed");
                    if( popup_Container != null){
                        // WebView 삭제
                        popup_Container.removeView(popup_webView);
                        popup_Container.setVisibility(View.GONE);
                    }

                    destroyPopupWebView();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try{
                if(getListener() != null){
                    getListener().OnClosedPopUpWebView();
                }
            }
            catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    public void destroyPopupWebView(){
        try{
            if(popup_webView != null){
                popup_webView.destroyWebView();
                // Nulling the field keeps a later destroyPopup from acting on the already
                // destroyed view.
                popup_webView = null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
