/*
 * Receives calls from the ad's JavaScript, which reaches this object under the name
 * "XMraidWebView", and forwards them to an IMRAIDStateListener obtained by casting the web view.
 * Property setters parse a query-style string such as "width=320&height=50" into name/value pairs
 * and store them. Orientation and expand setters also notify the listener immediately, while
 * resize and expand later pass the stored lists on. Setters lock on per-property objects; most
 * other calls lock on this object, and resize shares resizeLock with setResizeProperties. Calendar
 * requests arrive as JSON and are reduced to a Bundle of known keys before reaching the listener.
 */
package com.ralrorio.mobilesdk.adgenerator;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.ralrorio.mobilesdk.A1AdView;
import com.ralrorio.mobilesdk.listener.IMRAIDStateListener;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 *  Class implementing all the Javascript interface methods for MRAID communication
 */
public class A1MraidJsInterface {

    /**
     * The name page scripts use to reach this object; it is registered in the constructor.
     */
    private final String jsObjectName = "XMraidWebView";
    private String className = getClass().getSimpleName();

    private List<NameValuePair> orientationProperties = null;
    private final Object orientationLock = new Object();
    /**
     * Set by setExpandProperties and read by expand. It is null until the page sets it, in which
     * case expand passes null to the listener.
     */
    public List<NameValuePair> expandProperties = null;
    private final Object expandLock = new Object();
    private List<NameValuePair> resizeProperties = null;
    private final Object resizeLock = new Object();

    // Members
    private final A1AdView adView;
    private final A1MraidWebView webView;
    private final Context context;
    IMRAIDStateListener listener;

    public A1MraidJsInterface(A1AdView adView, A1MraidWebView webView) {
        this.adView = adView;
        this.webView = webView;
        context = adView.getContext();
        listener = (IMRAIDStateListener) webView;

        webView.addJavascriptInterface(this, jsObjectName);

    }

    /**
     * Sets the loaded flag on the web view before notifying the listener, so the listener already
     * sees it as set.
     */
    @JavascriptInterface
    public void mraidLoaded() {

        synchronized (this) {
            A1LogUtil.d("JavascriptInterface", "mraidLoaded");
            webView.setMraidLoaded(true);

            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    @JavascriptInterface
    public void log(String message) {
        synchronized (this) {
            A1LogUtil.d("JavascriptInterface", "log message=" + message);
        }
    }

    @JavascriptInterface
    public void open(String uri) {
        synchronized (this) {
            A1LogUtil.d("JavascriptInterface", "open");

            if ((uri != null) && (listener != null)) {
                listener.onOpen(uri);
            }
        }
    }

    @JavascriptInterface
    public void storePicture(String uri) {
        synchronized (this) {
            A1LogUtil.d("JavascriptInterface", "storePicture");
            if ((uri != null) && (listener != null)) {
                listener.onStorePicture(uri);
            }
        }
    }

    @JavascriptInterface
    public void setOrientationProperties(String orientationProperties) {
        synchronized (orientationLock) {
            A1LogUtil.d("JavascriptInterface", "setOrientationProperties: " + orientationProperties);
            try {
                // The raw string becomes the query of a placeholder http URI so that
                // URLEncodedUtils can split and decode it. For example,
                // "allowOrientationChange=true&forceOrientation=none" yields two pairs. A
                // malformed string throws before the assignment, so the previous list is kept and
                // only a stack trace is printed.
                this.orientationProperties = URLEncodedUtils.parse(new URI("http://orientation.properties?" + orientationProperties),"UTF-8");
                Bundle orientationSettings = this.toBundle(this.orientationProperties);

                if (listener != null) {
                    listener.onOrientationChange(this.orientationProperties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void playVideo(final String uri) {

        synchronized (this) {
            A1LogUtil.d("XMraidWebView", "playVideo: URI: " + uri);

            if (listener != null) {
                listener.onPlayVideo(uri);
            }
        }
    }

    @JavascriptInterface
    public void setResizeProperties(String resizeProperties) {

        synchronized (resizeLock) {
            A1LogUtil.d("JavascriptInterface", "setResizeProperties : " + resizeProperties);
            try {
                // Stores the list without notifying the listener; it is used only when resize is
                // called. On a parse failure the previous list is kept and the error is logged.
                this.resizeProperties = URLEncodedUtils.parse(new URI("http://resize.properties?" + resizeProperties),"UTF-8");
            } catch (Exception e) {
                A1LogUtil.d("setResizeProperties", "Exception setting resize properties from javascript: " + e.getLocalizedMessage());
            }
        }
    }

    @JavascriptInterface
    public void resize() {
        synchronized (resizeLock) {
            A1LogUtil.d("JavascriptInterface", "resize");
            // Resizing depends on properties stored earlier by setResizeProperties. Without them,
            // the page receives an error event with action "resize" and the listener is not
            // called.
            if ((this.resizeProperties == null) || (this.resizeProperties.isEmpty())) {
                webView.getXMRAIDProperties().fireErrorEvent("Resize parameters not set", "resize");
            } else {
                if (listener != null) {
                    listener.onResize(this.resizeProperties);
                }
            }
        }
    }

    @JavascriptInterface
    public void setExpandProperties(String expandProperties){

        synchronized(expandLock){
            A1LogUtil.d("JavascriptInterface", "setExpandProperties: " + expandProperties);
            try {
                // Parsed the same way as orientation properties; the listener is notified only
                // when parsing succeeds.
                this.expandProperties = URLEncodedUtils.parse(new URI("http://expand.properties?" + expandProperties), "UTF-8");
                A1LogUtil.d("JavascriptInterface", "expandProperties: " + this.expandProperties);
                if (listener != null) {
                    listener.onExpandPropertiesSet(this.expandProperties);
                }
            }catch (Exception e){
                A1LogUtil.d("JavascriptInterface", "setExpandProperties Exception :"+e.getMessage());
            }
        }
    }

    /**
     * Copies each pair as a string entry, skipping null pairs and null names. A repeated name
     * keeps the last value.
     */
    private Bundle toBundle (List<NameValuePair> nvps){

        Bundle dataBundle = new Bundle();

        if((nvps != null) ){
            for(NameValuePair nvp: nvps){
                if((nvp != null) &&(nvp.getName() != null)){
                    dataBundle.putString(nvp.getName(), nvp.getValue());
                }
            }
        }

        return dataBundle;
    }
    @JavascriptInterface
    public void close(){
        synchronized(this){
            A1LogUtil.d("JavascriptInterface", "close");
            if(listener != null){
                listener.onClose();
            }
        }
    }

    @JavascriptInterface
    public void expand(){
        synchronized(this){
            A1LogUtil.d("JavascriptInterface", "expand");
            if(listener != null){
                listener.onExpand(expandProperties);
            }
        }
    }

    /**
     * The argument must be JSON text. If parsing fails, the error is logged together with the
     * input and the listener is not called.
     */
    @JavascriptInterface
    public void createCalendarEntry(String calendarProperties) {

        A1LogUtil.d("JavascriptInterface", "createCalendarEntry");
        synchronized (this) {
            try {
                Bundle calendarData = this.calendarParameteresToDataBundle(new JSONObject(calendarProperties));

                if (listener != null) {
                    listener.onCalendarOpen(calendarData);
                }
            } catch (Exception e) {
                A1LogUtil.d("JavascriptInterface", "Exception creating calendar event javascript: " + e.getMessage() + " using: " + calendarProperties);
            }
        }
    }

    @JavascriptInterface
    private Bundle calendarParameteresToDataBundle(JSONObject jsonObject){

        Bundle calendarUI = new Bundle();
        String parameterName;

        if(jsonObject!= null){
            try{
                parameterName = A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.DESCRIPTION);
                if(jsonObject.has(parameterName)){
                    calendarUI.putString(parameterName,jsonObject.getString(parameterName));
                }
                parameterName = A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.LOCATION);
                if (jsonObject.has(parameterName)){
                    calendarUI.putString(parameterName,jsonObject.getString(parameterName));
                }

                parameterName = A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.START);
                if (jsonObject.has(parameterName)) {
                    calendarUI.putString(parameterName, jsonObject.getString(parameterName));
                }

                parameterName = A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.END);
                if (jsonObject.has(parameterName)) {
                    calendarUI.putString(parameterName, jsonObject.getString(parameterName));
                }
                parameterName = A1MraidConfiguration.get_CALENDAR_EVENT_PARAMETERS_name(A1MraidConfiguration.CALENDAR_EVENT_PARAMETERS.SUMMARY);
                if (jsonObject.has(parameterName)) {
                    String title = jsonObject.getString(parameterName);
                    title = (title == null ? "summary" : title);
                    calendarUI.putString(parameterName, title);
                }
            }catch(Exception e){
                A1LogUtil.d("JavascriptInterface","Exception processing calendar event properties from javascript: "+e.getMessage()+" using: "+jsonObject.toString());
            }

        }
        return calendarUI;
    }
    @JavascriptInterface
    public void htmlContentAfterLoading(String html) {
        A1LogUtil.d("JavascriptInterface", " htmlContentAfterLoading method called.");
        listener.onHTMLPageFinished(html);
    }


}
