/*
 * Reads device, display, locale, telephony, package and memory facts for an ad SDK from an Android
 * Context. Most public methods accept a nullable Context and return null when it, a system service
 * or a lookup is missing, and several also catch any Throwable. The screen-size getters read
 * pixels from DisplayMetrics or the WindowManager and then turn them into dp through pixelsToDp.
 * Each method reads the live system state again on every call.
 */
package com.naver.ads.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.WindowManager
import com.naver.ads.NasLogger
import java.util.Locale

/**
 * Utility class to retrieve information about the Context and device.
 */
@Suppress("unused")
object DeviceUtils {

    /**
     * Tag for the warning logged when the location lookup fails.
     */
    private const val LOG_TAG = "DeviceUtils"

    /**
     * Reports an emulator when BRAND and DEVICE both start with "generic", or when any Build field
     * holds one of the listed markers.
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        return try {
            // Both prefixes must match here; a device that matches only one of them still goes
            // through the field checks below.
            if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
                true
            } else {
                val fingerprint = Build.FINGERPRINT
                val hardware = Build.HARDWARE
                val model = Build.MODEL
                val manufacturer = Build.MANUFACTURER
                val product = Build.PRODUCT
                // The checks are joined by OR, so one match is enough. They are case-sensitive,
                // which is why "Emulator" and "emulator" are tested on different fields.
                fingerprint.startsWith("generic") ||
                    fingerprint.startsWith("unknown") ||
                    hardware.contains("goldfish") ||
                    hardware.contains("ranchu") ||
                    model.contains("google_sdk") ||
                    model.contains("Emulator") ||
                    model.contains("Android SDK built for x86") ||
                    manufacturer.contains("Genymotion") ||
                    product.contains("sdk_google") ||
                    product.contains("google_sdk") ||
                    product.contains("sdk_x86") ||
                    product.contains("vbox86p") ||
                    product.contains("emulator") ||
                    product.contains("simulator")
            }
        } catch (t: Throwable) {
            // If reading any Build field throws, the device is reported as not being an emulator.
            false
        }
    }

    /**
     * Returns a cached fix and never requests a fresh one, so the result may be old.
     */
    @JvmStatic
    fun getLocation(context: Context?): Location? {
        // The permission check comes first, so without permission the location service is never
        // touched.
        if (!Validate.hasLocationPermission(context)) {
            return null
        }
        return try {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            locationManager?.let {
                // GPS is preferred; the network provider is asked only when GPS is disabled or has
                // no last known fix.
                getLastKnownLocationWithProvider(it, LocationManager.GPS_PROVIDER)
                    ?: getLastKnownLocationWithProvider(it, LocationManager.NETWORK_PROVIDER)
            }
        } catch (t: Throwable) {
            // A failure, such as a SecurityException from the manager, is logged and yields null
            // rather than being thrown.
            NasLogger.w(LOG_TAG, "Failed to retrieve location. $t")
            null
        }
    }

    /**
     * A disabled provider gives null without being queried.
     */
    private fun getLastKnownLocationWithProvider(locationManager: LocationManager, provider: String): Location? {
        return if (locationManager.isProviderEnabled(provider)) {
            locationManager.getLastKnownLocation(provider)
        } else {
            null
        }
    }

    /**
     * Null when the context is null or the telephony service is unavailable.
     */
    @JvmStatic
    fun getNetworkCarrierName(context: Context?): String? {
        return getTelephonyManager(context)?.networkOperatorName
    }

    /**
     * Country and language both come from the primary locale picked by getLocale.
     */
    @JvmStatic
    fun getCountry(context: Context?): String? {
        return getLocale(context)?.country
    }

    @JvmStatic
    fun getLanguage(context: Context?): String? {
        return getLocale(context)?.language
    }

    /**
     * Null only when the context or its resources are null.
     */
    @JvmStatic
    fun getDisplayMetricsDensity(context: Context?): Float? {
        return getNullableDisplayMetrics(context)?.density
    }

    @JvmStatic
    fun getScreenWidthInPixels(context: Context?): Int? {
        return getNullableDisplayMetrics(context)?.widthPixels
    }

    /**
     * The context!! cannot fail here, because a non-null width is only possible when the context
     * was non-null. For example, 1080 px at density 2.625 gives 411 dp.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int? {
        return getScreenWidthInPixels(context)?.let {
            pixelsToDp(context!!, it.toFloat())
        }
    }

    @JvmStatic
    fun getScreenHeightInPixels(context: Context?): Int? {
        return getNullableDisplayMetrics(context)?.heightPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int? {
        return getScreenHeightInPixels(context)?.let {
            pixelsToDp(context!!, it.toFloat())
        }
    }

    /**
     * Unlike getScreenWidth, this uses the full display size from the WindowManager, which can
     * include the system bars.
     */
    @JvmStatic
    fun getRealScreenWidth(context: Context?): Int? {
        return context?.let {
            getRealScreenWidthInPixels(it)?.let {
                pixelsToDp(context, it.toFloat())
            }
        }
    }

    /**
     * The inner return exits the function directly. API 30+ uses the maximum window bounds, older
     * versions use the display's real size, and a missing WindowManager gives null.
     */
    @JvmStatic
    fun getRealScreenWidthInPixels(context: Context?): Int? {
        return getWindowManager(context)?.let { windowManager ->
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.maximumWindowMetrics.bounds.width()
            } else {
                Point().apply {
                    @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealSize(this)
                }.x
            }
        }
    }

    @JvmStatic
    fun getRealScreenHeight(context: Context?): Int? {
        return context?.let {
            getRealScreenHeightInPixels(it)?.let {
                pixelsToDp(context, it.toFloat())
            }
        }
    }

    /**
     * Same approach as getRealScreenWidthInPixels, taking the height instead.
     */
    @JvmStatic
    fun getRealScreenHeightInPixels(context: Context?): Int? {
        return getWindowManager(context)?.let { windowManager ->
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.maximumWindowMetrics.bounds.height()
            } else {
                Point().apply {
                    @Suppress("DEPRECATION") windowManager.defaultDisplay.getRealSize(this)
                }.y
            }
        }
    }

    /**
     * Only an Activity has a requested orientation, so any other context gives null.
     */
    @JvmStatic
    fun getRequestedOrientation(context: Context): Int? {
        return (context as? Activity)?.requestedOrientation
    }

    /**
     * For a non-Activity context the call does nothing.
     */
    @JvmStatic
    fun setRequestedOrientation(context: Context, activityOrientation: Int) {
        (context as? Activity)?.requestedOrientation = activityOrientation
    }

    /**
     * Returns a Configuration.ORIENTATION_* value, or null if reading the resources throws.
     */
    @JvmStatic
    fun getOrientation(context: Context): Int? {
        return try {
            getResources(context).configuration.orientation
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Combines the configuration orientation with the display rotation to pick an
     * ActivityInfo.SCREEN_ORIENTATION_* value. For example, portrait with ROTATION_180 gives
     * REVERSE_PORTRAIT, and landscape with ROTATION_90 gives LANDSCAPE. It returns null for a
     * non-Activity context or an undefined orientation.
     */
    @JvmStatic
    fun getActivityInfoOrientation(context: Context): Int? {
        val rotation = getRotation(context) ?: return null
        val orientation = getResources(context).configuration.orientation
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait, ROTATION_90 and ROTATION_180 count as reversed; ROTATION_0 and
                // ROTATION_270 count as normal.
                return if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape, ROTATION_180 and ROTATION_270 count as reversed.
                return if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            else -> null
        }
    }

    /**
     * Returns a Surface.ROTATION_* value. It is null for a non-Activity context, or on API 30+
     * when the Activity has no display.
     */
    @JvmStatic
    fun getRotation(context: Context): Int? {
        return (context as? Activity)?.let {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                it.display?.rotation
            } else {
                @Suppress("DEPRECATION") it.windowManager.defaultDisplay.rotation
            }
        }
    }

    @JvmStatic
    fun getTelephonyManager(context: Context?): TelephonyManager? {
        return context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    @JvmStatic
    fun getConnectivityManager(context: Context?): ConnectivityManager? {
        return context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    /**
     * A non-null variant for callers that already hold a context; getNullableResources is the
     * variant that passes null through.
     */
    internal fun getResources(context: Context): Resources {
        return context.resources
    }

    internal fun getNullableResources(context: Context?): Resources? {
        return context?.resources
    }

    @JvmStatic
    fun getWindowManager(context: Context?): WindowManager? {
        return context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    /**
     * Resolves the intent with no query flags. The result is true when at least one activity
     * matches, and false when none match or the query throws.
     */
    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean {
        return try {
            val packageManager: PackageManager = context.packageManager
            val handlerInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(
                intent,
                0,
            )
            handlerInfoList.isNotEmpty()
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Picks the primary locale: the first entry of the locale list on API 24+, or the single
     * legacy locale before that.
     */
    @JvmStatic
    fun getLocale(context: Context?): Locale? {
        val resources = getNullableResources(context) ?: return null
        val configuration = resources.configuration ?: return null
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            @Suppress("DEPRECATION") configuration.locale
        }
    }

    /**
     * Gives the app's user-visible label, loaded through the package manager.
     */
    @JvmStatic
    fun getApplicationName(context: Context): String {
        val packageManager = context.packageManager
        val applicationInfo = context.applicationInfo
        return applicationInfo.loadLabel(packageManager).toString()
    }

    /**
     * Both short overloads pass the app's own package name to the three-argument version; this one
     * also uses flags 0.
     */
    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? {
        return getPackageInfo(context, 0, context.packageName)
    }

    @JvmStatic
    fun getPackageInfo(context: Context, flags: Number): PackageInfo? {
        return getPackageInfo(context, flags, context.packageName)
    }

    /**
     * @param context context
     * @param flags flags - see PackageInfoFlags for API 33 and above. See PackageManager on older OS versions.
     * @param packageName packageName
     * @return PackageInfo instance or `null` when get PackageInfo is failed
     */
    @JvmStatic
    fun getPackageInfo(context: Context, flags: Number, packageName: String): PackageInfo? {
        val packageManager = context.packageManager
        // Any Throwable, including NameNotFoundException for an unknown package, gives null.
        return try {
            // The flags arrive as a Number so that one call works on both APIs: they become a Long
            // for PackageInfoFlags on API 33+, and an Int on older versions, where anything beyond
            // the Int range is cut off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
            } else {
                packageManager.getPackageInfo(packageName, flags.toInt())
            }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * @param context context
     * @param flags flags - see ApplicationInfoFlags for API 33 and above. See PackageManager on older OS versions.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(context: Context, flags: Number): ApplicationInfo {
        // Unlike getPackageInfo, exceptions are not caught here, so NameNotFoundException reaches
        // the caller as the @Throws says.
        val packageManager = context.packageManager
        val packageName = context.packageName
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
        } else {
            packageManager.getApplicationInfo(packageName, flags.toInt())
        }
    }

    @JvmStatic
    fun getInstallerPackageName(context: Context): String? {
        val packageManager = context.packageManager
        val packageName = context.packageName
        // No exception is caught here, so errors from the package manager reach the caller. API
        // 30+ reads the install source info; older versions use the deprecated call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION") packageManager.getInstallerPackageName(packageName)
        }
    }

    @JvmStatic
    fun getActivityManager(context: Context): ActivityManager? {
        return context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    }

    /**
     * Fills a new MemoryInfo from the ActivityManager. It returns null when the service is missing
     * or the call throws.
     */
    @JvmStatic
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? {
        return try {
            getActivityManager(context)?.let {
                val memoryInfo = ActivityManager.MemoryInfo()
                it.getMemoryInfo(memoryInfo)
                memoryInfo
            }
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun pixelsToDp(context: Context, pixels: Float): Int {
        val density = getDisplayMetrics(context).density
        // Adding 0.5 before truncating rounds to the nearest dp for positive values. For example,
        // 100 px at density 3 is 33.33, plus 0.5 is 33.83, which becomes 33.
        return (pixels / density + 0.5f).toInt()
    }

    /**
     * No rounding is applied, so 100 px at density 3 gives 33.333.
     */
    @JvmStatic
    fun pixelsToDpAsFloat(context: Context, pixels: Float): Float {
        val density = getDisplayMetrics(context).density
        return pixels / density
    }

    @JvmStatic
    fun dpToPixels(context: Context, dips: Float): Int {
        // This truncates instead of rounding: 10.5 dp at density 2.625 is 27.5625, which becomes
        // 27 px.
        return dpToPixelsAsFloat(context, dips).toInt()
    }

    @JvmStatic
    fun dpToPixelsAsFloat(context: Context, dips: Float): Float {
        // For dip units, applyDimension multiplies the value by the display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, getDisplayMetrics(context))
    }

    /**
     * Shared by the conversion methods; it needs a non-null context, unlike
     * getNullableDisplayMetrics.
     */
    internal fun getDisplayMetrics(context: Context): DisplayMetrics {
        return getResources(context).displayMetrics
    }

    internal fun getNullableDisplayMetrics(context: Context?): DisplayMetrics? {
        return getNullableResources(context)?.displayMetrics
    }
}
