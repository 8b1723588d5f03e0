package com.zalraren.mini

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.zalraren.mini.utils.EdgeToEdgeManager
import com.zalraren.mini.utils.Foreground
import com.zalraren.mini.utils.ad.OpeningAdManager
import com.zalraren.mini.utils.alarm.SettingAlarmManager

/**
 * The application: owns the opening-ad manager that IntroActivity reads, and registers the
 * process-wide activity callbacks (opening ad, edge-to-edge, foreground tracking) and the alarm
 * manager's context, and starts Firebase, AppsFlyer (whose deep-link listener the intro
 * registers) and the Facebook SDK (as its init provider would) before any screen starts.
 */
class MiniApplication : Application() {
    lateinit var openingAdManager: OpeningAdManager
        private set

    override fun onCreate() {
        super.onCreate()
        openingAdManager = OpeningAdManager(this)
        registerActivityLifecycleCallbacks(openingAdManager)
        registerActivityLifecycleCallbacks(EdgeToEdgeManager)
        Foreground.init(this)
        SettingAlarmManager.getInstance().init(this)
        FirebaseApp.initializeApp(this)
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), null, this)
        AppsFlyerLib.getInstance().start(this)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
    }
}
