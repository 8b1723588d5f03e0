/*
 * Extends the base chrome client so file picking from a page goes to a single listener, whether
 * WebView calls a legacy openFileChooser overload or onShowFileChooser. The only added state is
 * the listener, and it must be set before a page opens a chooser, because a request that arrives
 * with no listener is not answered by this class.
 */
package com.zalraren.imbc_library.UI.WebView.Hybrid;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Forwards the upload callback from every openFileChooser overload to OnFileChoosedListener. With
 * no listener set, uploadMsg is never answered.
 */
public class CustomFileChooserWebChromeClientBack extends CustomChromeClient_Back {
    private OnFileChoosedListener onFileChoosedListener = null;

    /**
     * The Activity becomes the base class's context, which it uses for dialog icons and titles and
     * to build popup WebViews.
     */
    public CustomFileChooserWebChromeClientBack(Activity activity) {
        super(activity);
    }

    public OnFileChoosedListener getOnFileChoosedListener() {
        return onFileChoosedListener;
    }

    public void setOnFileChoosedListener(OnFileChoosedListener onFileChoosedListener) {
        this.onFileChoosedListener = onFileChoosedListener;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // The base overload has an empty body, so this call does nothing.
        super.openFileChooser(uploadMsg);

        try{
            // Uses an empty accept type so one-argument calls reach the listener through the
            // two-argument override.
            openFileChooser(uploadMsg, "");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        super.openFileChooser(uploadMsg, acceptType);

        try{
            if(onFileChoosedListener != null){
                onFileChoosedListener.OnFileChoosed(uploadMsg);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        super.openFileChooser(uploadMsg, acceptType, capture);

        try{
            if(onFileChoosedListener != null){
                onFileChoosedListener.OnFileChoosed(uploadMsg);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * fileChooserParams is not passed on, so accept types and multiple selection are ignored and
     * at most one Uri comes back.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        try{
            if(onFileChoosedListener != null){
                onFileChoosedListener.OnFileChoosed(new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        // A picked Uri becomes a one-element array, and a null value stays null,
                        // which cancels the request.
                        filePathCallback.onReceiveValue(value != null ? new Uri[]{value} : null);
                    }
                });
                // True tells WebView that this client will answer filePathCallback.
                return true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Reached when no listener is set or the listener threw, so WebView falls back to its
        // default handling.
        return false;
    }

    /**
     * The receiver owns uploadMsg and is responsible for answering it through onReceiveValue.
     */
    public interface OnFileChoosedListener{
        void OnFileChoosed(ValueCallback<Uri> uploadMsg);
    }
}
