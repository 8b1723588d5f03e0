/*
 * Reads device, display, network, telephony, battery and memory state for ad requests, mostly
 * through static methods that query Android services on each call. A few values are kept in static
 * fields shared across calls. The TelephonyManager is created on first use by whichever telephony
 * method runs first, and the device id is kept once found. The advertising id and limit-tracking
 * flag are written by the background task that initAdId starts; until it completes, getAdId
 * returns "" and isLimitAdTrackingEnabled returns false. The app-key list and OAX id are stored
 * only through their setters and returned unchanged.
 */
package com.ralrorio.mobilesdk.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ReceiverCallNotAllowedException;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrorio.mobilesdk.utils.A1LogUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 기기 정보를 제공하는 클래스입니다.
 */
public class A1DeviceInformation {

    /**
     * Cached by getDeviceId; once it is non-null it is returned without asking the system again.
     */
    private static String deviceId;
    /**
     * Written by the background task in initAdId; it stays null until then, which getAdId reports
     * as "".
     */
    private static String advertisingId;
    private static boolean limitAdTracking;
    /**
     * Holds the last sticky battery intent read by getBatteryLevel, and is set to null when that
     * read is not allowed.
     */
    private static Intent batteryStatus;
    /**
     * Created lazily and shared by getDeviceId, is3G, is4G, getNetworkOperator and
     * getNetworkOperatorName.
     */
    private static TelephonyManager telephonyManager;
    private static String oaxId;

    /**
     * Holds the same list object that was passed to setNotInstallAppKeyList; A1TagRequestBuilder
     * joins it into the applist parameter.
     */
    private static ArrayList<String> notInstallAppKeys;

    public A1DeviceInformation() {

    }

    /**
     * Uses getRealMetrics, which covers the full display including system bar areas, unlike the
     * Resources metrics. If the window service fails, the new DisplayMetrics is returned with its
     * fields still 0, so width, height and density read as 0.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(metrics);
        }catch (Exception e) {
            A1LogUtil.e("A1DeviceInformation", "" + e.getMessage());
        }

        return metrics;
    }
    /**
     * Reports a tablet only when all three checks pass, and each check runs on every call,
     * including a getprop subprocess and a temporary WebView.
     */
    public static boolean isTabletDevice(Context context) {
        boolean checkScreenWise = hasTabletScreenLayout(context);
        boolean checkTabletChar = hasTabletCharacteristic();
        boolean checkMobUA = isNotMobileUserAgent(context);

        return checkScreenWise && checkTabletChar && checkMobUA;
    }

    /**
     * Both LARGE and XLARGE screen layouts pass. The context is cast to Activity, so any other
     * context type throws here.
     */
    private static boolean hasTabletScreenLayout(Context context) {
        boolean ret = false;

        int scrSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (scrSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity act = (Activity) context;
            act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int dens = metrics.densityDpi;
            // Accepts medium, high, TV and xhigh densities and anything above xhigh; for example
            // 320 dpi passes, while 120 (low) and 280 fail.
            if (dens == DisplayMetrics.DENSITY_HIGH ||
                    dens == DisplayMetrics.DENSITY_MEDIUM ||
                    dens > DisplayMetrics.DENSITY_XHIGH ||
                    dens == DisplayMetrics.DENSITY_TV ||
                    dens == DisplayMetrics.DENSITY_XHIGH)
                ret = true;
        }

        return ret;
    }

    private static boolean hasTabletCharacteristic() {
        boolean ret = false;

        try {
            // Runs getprop and reads at most 1024 bytes in a single read; the unused bytes stay
            // zero and do not affect the contains check. Any Throwable, including a missing
            // command, gives false.
            Process process = Runtime.getRuntime().exec("getprop ro.build.characteristics");
            InputStream in = process.getInputStream();
            byte[] re = new byte[1024];
            in.read(re);
            in.close();
            String st = new String(re);
            ret = st.toLowerCase().contains("tablet");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return ret;
    }

    private static boolean isNotMobileUserAgent(Context context) {
        boolean ret = true;

        // A throwaway WebView supplies the default user agent and is destroyed right away; a user
        // agent without "Mobile Safari" counts as not mobile.
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        webView.destroy();
        ret = !ua.contains("Mobile Safari");

        return ret;
    }

    /**
     * Reads from the application context's real metrics, so this is the full display width in
     * pixels, or 0 if the metrics could not be read.
     */
    public static int getScreenWidth(Context context) {
        int ret = 0;

        DisplayMetrics metrics = getRealDisplayMetrics(context.getApplicationContext());
        ret = metrics.widthPixels;

        A1LogUtil.d("A1DeviceInformation", "get Width: " + ret);

        return ret;
    }

    /**
     * Same source as getScreenWidth; gives 0 when the metrics could not be read.
     */
    public static int getScreenHeight(Context context) {
        int ret = 0;

        DisplayMetrics metrics = getRealDisplayMetrics(context.getApplicationContext());
        ret = metrics.heightPixels;

        A1LogUtil.d("A1DeviceInformation", "get Height: " + ret);

        return ret;
    }

    /**
     * Returns the Configuration orientation constant, not the display rotation that isPortrait
     * uses.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Tries the TelephonyManager device id first. ANDROID_ID is used only when getting the
     * telephony service throws, and then Build.SERIAL is read by reflection. A SecurityException
     * from getDeviceId is logged and leads to the serial fallback; null is returned if every step
     * fails.
     */
    public static String getDeviceId(Context context) {
        if(deviceId == null) {
            if(telephonyManager == null) {
                try {
                    telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                } catch (Exception ex) {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    return deviceId;
                }
            }

            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                A1LogUtil.w("A1DeviceInformation", "DEVICE_ID could not be retrieved.");
            }
        }

        if(deviceId == null) {
            try {
                deviceId = (String) Build.class.getField("SERIAL").get(null);
            } catch (Exception e) {
                A1LogUtil.w("A1DeviceInformation", "DEVICE_ID could not be retrieved.");
            }
        }

        return deviceId;
    }

    /**
     * Returns true if the mobile connection is neither LTE nor an unknown, GPRS or EDGE network.
     */
    public static boolean is3G(Context context) {
        // Wi-Fi is checked first, so a device on Wi-Fi never reports 3G even when a mobile link is
        // also up.
        if ( isWifi(context) ) {
            return false;
        }

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        }


        // from Android Reference (getNetworkType):
        //      android.telephony.TelephonyManager#NETWORK_TYPE_LTE

        // Returns the type of connection this device has to its service provider. The actual connection type may be less than this
        // connection if service is currently unavailable.
        if ( telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            return false;
        }

        // Any remaining type counts as 3G; for example UMTS or HSPA return true.
        int networkType = telephonyManager.getNetworkType();
        return networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN
                && networkType != TelephonyManager.NETWORK_TYPE_GPRS
                && networkType != TelephonyManager.NETWORK_TYPE_EDGE;
    }

    /**
     * True only for LTE; Wi-Fi takes precedence, as in is3G.
     */
    public static boolean is4G(Context context) {
        if ( isWifi(context) )
            return false;
        if (telephonyManager == null)
            telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    public static boolean isPortrait(Context context) {
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Rotation is measured from the display's natural orientation, so 0 or 180 counts as
        // portrait whatever that natural orientation is.
        int orientation = display.getRotation();
        if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180)
            return true;

        return false;
    }

    /**
     * Returns true if the there is a cell or wifi connection available
     */
    public static boolean isOnline(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int permAccess = packageManager.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
        // Without the permission the device is assumed online.
        if (permAccess != PackageManager.PERMISSION_GRANTED) {
            A1LogUtil.w("A1DeviceInformation", "Access Network State not granted in Manifest - assuming ONLINE.");
            return true;
        }

        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        boolean hasAccess = false;

        // getNetworkInfo returns null for a network type the device lacks, and the resulting
        // exception is treated as online, as is a missing permission; a link that is still
        // connecting also counts.
        try {
            hasAccess = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                    || cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                    || cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
                    || cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
        } catch ( Exception e ) {
            A1LogUtil.w("A1DeviceInformation", "Exception in getNetworkInfo - assuming ONLINE.");
            return true;
        }

        return hasAccess;
    }

    public static boolean isWifi(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int permAccess = packageManager.checkPermission(android.Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
        // Unlike isOnline, a missing permission or an exception here means not Wi-Fi.
        if ( permAccess != PackageManager.PERMISSION_GRANTED ) {
            A1LogUtil.w("A1DeviceInformation", "Access Network State not granted in Manifest - assuming mobile connection.");
            return false;
        }

        ConnectivityManager cManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);

        try {
            return cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                    || cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING;
        } catch ( Exception e ) {
            A1LogUtil.w("A1DeviceInformation", "Exception in getNetworkInfo - assuming mobile connection.");
            return false;
        }
    }

    /**
     * Checks Wi-Fi, then 3G, then 4G, and returns "" when none applies, such as with no link or a
     * GPRS or EDGE link. is3G and is4G each call isWifi again, so the permission and Wi-Fi checks
     * can run three times.
     */
    public static String getCurrentNetworkState(Context context) {
        String ret = "";
        if ( isWifi(context) )
            ret = "wifi";
        else if (is3G(context))
            ret = "3G";
        else if (is4G(context))
            ret = "4G";

        return ret;
    }

    /**
     * Returns an integer that represents the current battery level.
     */
    public static int getBatteryLevel(Context context) {
        // 100 is returned when the battery intent cannot be read.
        int level = 100;
        {
            IntentFilter batteryStatusFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

            try {
                // A null receiver returns the sticky battery intent without keeping a
                // registration. The intent is read again on every call, so the level is current.
                batteryStatus = context.getApplicationContext().registerReceiver(null, batteryStatusFilter);
            } catch (ReceiverCallNotAllowedException exception) {
                A1LogUtil.w("A1DeviceInformation", "Skipping start of phone status receivers from start interstitial.");
                batteryStatus = null;
                return level;
            }
        }

        // Divides level by scale, multiplies by 100 and truncates: 45 of 100 gives 45, and 7 of 9
        // gives 77. If both extras are missing, -1/-1 gives 100.
        level = (int)((float)batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float)batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) * 100.0F);
        return level;
    }

    /**
     * Reads the first line of /proc/meminfo, whose second field is the total in kB, and converts
     * it to bytes, so "MemTotal: 2048 kB" gives 2097152. An IOException gives -1; a first line in
     * another format throws instead.
     */
    public long getTotalMemory() {
        long totalSize = 0;

        try {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader buffreader = new BufferedReader(reader, 8192);
            String firstLine = buffreader.readLine();
            String[] fields = firstLine.split("\\s+");

            for (String v : fields) {
                A1LogUtil.i(firstLine, v + "\t");
            }
            totalSize = Integer.valueOf(fields[1]) * 1024L;
            buffreader.close();
            A1LogUtil.d("A1DeviceInformation", "Initial Memory" + totalSize);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return totalSize;
    }

    /**
     * Returns the first three characters, or fewer for a shorter string, using mncPortionLength;
     * "12345" gives "123".
     */
    public String getMccCode(String networkOperator) {
        if (networkOperator == null) {
            return "";
        } else {
            int mncPartLength = this.mncPortionLength(networkOperator);
            return networkOperator.substring(0, mncPartLength);
        }
    }

    /**
     * Returns what follows those first three characters: "12345" gives "45", and a string of three
     * or fewer characters gives "".
     */
    public String getMncCode(String networkOperator) {
        if (networkOperator == null) {
            return "";
        } else {
            int mncPartLength = this.mncPortionLength(networkOperator);
            return networkOperator.substring(mncPartLength);
        }
    }

    /**
     * False for a null context or when the location service call throws.
     */
    public static boolean isGPSProviderEnabled(Context context) {
        boolean ret = false;
        if (context != null) {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                ret = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {}
        }

        return ret;
    }

    /**
     * On a CDMA phone with a ready SIM, the SIM operator replaces the network operator.
     */
    public static String getNetworkOperator(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        String operator = telephonyManager.getNetworkOperator();
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            operator = telephonyManager.getSimOperator();
        }

        return operator;
    }

    /**
     * Caps the length at 3 so the substring calls in getMccCode and getMncCode stay in range for
     * short strings; a null argument throws.
     */
    public int mncPortionLength(String networkOperator) {
        int maxOperatorIdLen = 3;
        return Math.min(maxOperatorIdLen, networkOperator.length());
    }

    /**
     * Divides by the Resources density and rounds: 300 px at density 2.0 gives 150, and 100 px at
     * 2.625 gives 38. mraidPointToDevicePixel turns 38 back into 100 (99.75 rounded), so a round
     * trip can move a value by a pixel.
     */
    public static int devicePixelToMraidPoint(int devicePixelValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float)devicePixelValue / density);
    }

    public static int mraidPointToDevicePixel(int mraidPointValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float)mraidPointValue * density);
    }

    /**
     * Uses the real display metrics, so a failed read gives 0 rather than the Resources density
     * that the conversion methods use.
     */
    public static float getDensity(Context context) {
        return getRealDisplayMetrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return getRealDisplayMetrics(context).densityDpi;
    }

    public static String getDeviceInfo() {
        return Build.DEVICE;
    }

    /**
     * Gives "" when the package lookup fails, and null when the app declares no versionName.
     */
    public static String getAppVersion(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            A1LogUtil.e("A1DeviceInformation", "" + e.getMessage());
        }

        return version;
    }

    /**
     * Does nothing when Google Play services is unavailable. Otherwise the id is fetched off the
     * main thread, which getAdvertisingIdInfo requires, and stored in the static fields; the
     * listed exceptions leave both fields unchanged.
     */
    public static void initAdId(Context context) {
        if (isGooglePlayServicesAvailable(context)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return fetchAdvertisingId(params);
                }

                protected Void fetchAdvertisingId(Void... voids) {
                    try {
                        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        advertisingId = idInfo.getId();
                        limitAdTracking = idInfo.isLimitAdTrackingEnabled();
                    } catch (IOException
                            | GooglePlayServicesNotAvailableException
                            | GooglePlayServicesRepairableException e) {}

                    return null;
                }
            }.execute();
        }
    }

    /**
     * A missing Play services library throws NoClassDefFoundError, which is caught and leaves the
     * result at -1, which gives false.
     */
    private static boolean isGooglePlayServicesAvailable(Context context) {
        int ret = -1;

        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            ret = googleApiAvailability.isGooglePlayServicesAvailable(context);
        } catch (Exception|NoClassDefFoundError e) {

        }

        return ret == ConnectionResult.SUCCESS;
    }

    /**
     * Never returns null, so callers can test the result with TextUtils.isEmpty.
     */
    public static String getAdId() {
        return advertisingId != null ? advertisingId : "";
    }

    public static boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }

    public static String getNetworkOperatorName(Context context) {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Stores the reference itself, so later changes to the list show up in the applist parameter.
     */
    public static void setNotInstallAppKeyList(ArrayList<String> list) {
        notInstallAppKeys = list;
    }

    public static ArrayList<String> getNotInstallAppKeyList() {
        return notInstallAppKeys;
    }

    /**
     * Null until setOAXID is called; the builder adds the oax parameter only when this is
     * non-empty.
     */
    public static String getOAXID() {return oaxId;}

    public static void setOAXID(String id) {oaxId = id;}
}
