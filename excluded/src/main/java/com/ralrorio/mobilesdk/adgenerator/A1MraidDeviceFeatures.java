/*
 * Decides whether each MRAID feature is available and caches each answer after the first check.
 * SMS, phone and calendar support depend on whether this process or its caller holds the matching
 * permissions. Picture storing and inline video are reported as supported without any check. It
 * can also launch an external activity to play a video URI. A1MraidConfiguration.setDeviceFeatures
 * creates an instance and queries isSupported for each FEATURES constant.
 */
package com.ralrorio.mobilesdk.adgenerator;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralrorio.mobilesdk.listener.IMRAIDStateListener;
import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.text.SimpleDateFormat;

public class A1MraidDeviceFeatures
{
    /**
     * A null value means the answer has not been computed yet. Each xxxSupport method fills its
     * field on its first call and reuses it afterwards, so a permission granted later is not
     * picked up by this instance.
     */
    private Boolean smsSupported = null;
    private Boolean phoneSupported = null;
    private Boolean calendarSupported = null;
    private Boolean storePictureSupported = null;
    private Boolean inlineVideoSupported = null;
    private String tag = this.getClass().getSimpleName();
    private SimpleDateFormat dateFormat = null;

    final A1MraidWebView webView;
    /**
     * Reached only through the synchronized getter and setter, so they hand it across threads
     * under this object's monitor.
     */
    IMRAIDStateListener.FeatureSupportHandler featureSupportHandler ;

    // Member
    private final Context context;

    public A1MraidDeviceFeatures (Context context, A1MraidWebView webView){
        this.context = context;
        this.webView = webView;
    }

    /**
     * Dispatches to the matching per-feature method; the switch has a case for all five FEATURES
     * constants.
     */
    public boolean isSupported(A1MraidConfiguration.FEATURES mraidFeATURES ){
        boolean isSupported = false;
        switch (mraidFeATURES) {
            case SMS:
                isSupported = smsSupport();
                break;
            case TEL:
                isSupported = phoneSupport();
                break;
            case CALENDAR:
                isSupported = calendarSupport();
                break;
            case STORE_PICTURE:
                isSupported = storePictureSupport();
                break;
            case INLINE_VIDEO:
                isSupported = inlineVideoSupport();
                break;
        }
        return isSupported;
    }

    public synchronized void setFeatureSupportHandler (IMRAIDStateListener.FeatureSupportHandler handler){
        featureSupportHandler =  handler;

    }
    public synchronized IMRAIDStateListener.FeatureSupportHandler getFeatureSupportHandler (){

        return featureSupportHandler;
    }

    public boolean storePictureSupport() {
        if(storePictureSupported == null){
            storePictureSupported = true;
        }
        A1LogUtil.d(tag,"storePictureSupport():"+storePictureSupported);
        return storePictureSupported;
    }
    public boolean smsSupport() {
        if(smsSupported == null){
            // checkCallingOrSelfPermission grants the permission if either the current IPC caller
            // or this process holds it.
            smsSupported =(context.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED);
        }
        A1LogUtil.d(tag,"smsSupport():"+smsSupported);
        return smsSupported;
    }

    public boolean phoneSupport(){
        if(phoneSupported == null){
            phoneSupported =(context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
        }
        A1LogUtil.d(tag,"phoneSupport():"+phoneSupported);
        return phoneSupported;
    }

    public boolean calendarSupport(){
        if(calendarSupported == null){
            // Requires both write and read calendar permissions; if either one is missing, the
            // answer is false.
            calendarSupported =((context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) && (context.checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) );
        }
        A1LogUtil.d(tag,"calendarSupport():"+calendarSupported);
        return calendarSupported;
    }

    public boolean inlineVideoSupport (){

        if(inlineVideoSupported==null){
            inlineVideoSupported = true;
        }
        return inlineVideoSupported;

    }

    /**
     * Returns null when an activity was started and an explanatory message otherwise.
     * resolveActivity is checked first because startActivity throws ActivityNotFoundException when
     * nothing can handle the intent.
     */
    public String playVideo(String uri ){

        String message = null;
        Intent videoIntent = null;

        Uri videoUri= Uri.parse(uri);
        videoIntent = new Intent(Intent.ACTION_VIEW, videoUri);
        if(videoIntent.resolveActivity(context.getPackageManager()) != null ) {
            context.startActivity(videoIntent);

        }else {
            message = "No video playback handler found, skipping...";

        }
        return message;
    }


}
