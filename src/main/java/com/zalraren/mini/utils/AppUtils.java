/*
 * Reports app and device details as strings, gates work on the overlay permission, and tells
 * whether accessibility is on. getDevice joins getDeviceName, the SDK level and getAppVersion into
 * one pipe-separated string, and getMiniAgent extends that string. The version getters fall back
 * to an empty string when the package lookup fails. checkCanDrawOverlays either calls its listener
 * at once or shows a settings prompt without calling it.
 */
package com.zalraren.mini.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import com.zalraren.mini.R;

public class AppUtils {
    // App version
    public static String getAppVersion(Context context) {
        String version = "";
        try {
            // Looks up this app's own package; on the not-found path the result stays the empty
            // string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String getBuildVersion(Context context){
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P) and carries the full long code; older
            // devices fall back to the int versionCode field.
            version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? String.valueOf(packageInfo.getLongVersionCode()) : String.valueOf(packageInfo.versionCode);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Get Android release version
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get device model name
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Android 10이상 버전에서 백그라운드 권한 허가
     */
    public static void checkCanDrawOverlays(Context context, OnDrawOverlayCheckedListener listener){
        // Before Android 10 (Q) no prompt is shown and the listener is called at once, just as it
        // is when the overlay permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if(!Settings.canDrawOverlays(context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Neither button calls the listener, so the caller must run this check again after
                // the user returns from settings. The dialog cannot be cancelled with back, only
                // through its buttons.
                builder.setIcon(context.getApplicationInfo().icon)
                        .setTitle(context.getApplicationInfo().labelRes)
                        .setMessage(R.string.permission_background_notice)
                        .setCancelable(false)
                        .setPositiveButton(R.string.permission_go_to_setting, (dialog, which) -> {
                            // go to settings
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        })
                        .setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss())
                        .show();
            } else listener.isChecked();
        } else listener.isChecked();
    }
    /**
     * Callback invoked synchronously when drawing over other apps is allowed or not required.
     */
    public interface OnDrawOverlayCheckedListener {
        public void isChecked();
    }

    /**
     * Get device info
     */
    public static String getDevice(Context context) {
        String result = "";
        try {
            String deviceName = getDeviceName();
            // Uses the numeric SDK level, not the release name that getAndroidVersion returns.
            String androidVer = String.valueOf(Build.VERSION.SDK_INT);
            String appVer = "v" + getAppVersion(context);

            // Example: model ABC on SDK 34 with version name 1.2.0 gives android|ABC|34|v1.2.0.
            result = "android|" + deviceName + "|" + androidVer + "|" + appVer;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure only the platform prefix is returned, with no separators.
            result = "android";
        }
        return result;
    }

    /**
     * Get device info with the mini agent suffix
     */
    public static String getMiniAgent(Context context) {
        // Example: android|ABC|34|v1.2.0|mini, or just android|mini in the fallback case.
        return getDevice(context) + "|mini";
    }

    /**
     * True whenever the AccessibilityManager reports itself enabled, which is the case when any
     * accessibility service is running, not only a screen reader. A null context gives false.
     */
    public static boolean isScreenReaderState(Context context) {
        boolean accessibilityEnabled = false;
        if (context == null) return false;
        AccessibilityManager accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            if(accessibilityManager.isEnabled()) {
                accessibilityEnabled = true;
            }
        }
        return accessibilityEnabled;
    }
}
