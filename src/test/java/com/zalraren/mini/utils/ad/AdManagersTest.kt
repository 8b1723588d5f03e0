/*
 * Drives the app's opening, native, banner and popup-banner ad managers under Robolectric and
 * checks the states, callbacks and views that result. Loads and shows may finish only when the
 * main looper runs, so each test calls idle() after an action and before asserting on its result.
 * The opening-ad test follows the intro's order: preload, wait for LOADED, show, then dismiss. The
 * popup test starts a local HTTP server that answers the ad-flag request with every flag off and
 * points the app's API host at it for that test only.
 */
package com.zalraren.mini.utils.ad

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.google.android.gms.ads.FullScreenContentCallback
import com.kakao.adfit.ads.na.AdFitBizBoardAdTemplateLayout
import com.sun.net.httpserver.HttpServer
import com.zalraren.mini.Async
import com.zalraren.mini.MiniApplication
import com.zalraren.mini.data.model.AdCheck
import com.zalraren.mini.network.ApiHost
import com.zalraren.mini.utils.RepositoryInjection
import com.zalraren.mini.utils.ad.BannerAdManager.Companion.setupBannerAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

/** The app's ad managers over the ad SDK stand-ins: one test a job. */
@RunWith(RobolectricTestRunner::class)
class AdManagersTest {
    /**
     * The Robolectric application; the opening-ad test casts it to MiniApplication, so the test
     * application must be that class or the cast throws ClassCastException.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper, so posted load and show callbacks are delivered
     * before the next assertion; without it the managers would still be waiting.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun openingAd_isShownOverTheLatestActivityAndHandsControlBackWhenDismissed() {
        // As the intro does: the application's manager preloads, then shows once LOADED.
        val manager = (context as MiniApplication).openingAdManager
        // The activity is created, started and resumed before the preload so a live activity
        // exists to show over; AppOpenAd.show reports a failure instead for a null, finishing or
        // destroyed activity.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create() because AppCompatActivity refuses to build its window
        // without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.create().start().resume()
        manager.startPreload()
        // AppOpenAd.load posts its answer to the main looper, so the state can reach LOADED only
        // after this idle.
        idle()
        assertEquals(OpeningAdManager.AdState.LOADED, manager.getAdState())

        val events = mutableListOf<String>()
        val shown = manager.showAd(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() { events += "shown" }
            override fun onAdDismissedFullScreenContent() { events += "dismissed" }
        })
        idle()
        assertTrue(shown)
        assertEquals(OpeningAdManager.AdState.SHOWING, manager.getAdState())
        // The full-screen Dialog that AppOpenAd.show builds over the activity.
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertEquals(emptyList<String>(), events) // the intro waits: only dismissal resumes it

        // Back cancels the dialog, which dismisses it; its dismiss listener reports
        // onAdDismissedFullScreenContent, which must reach the callback passed to showAd for
        // events to hold exactly one entry.
        ad.onBackPressed()
        idle()
        assertEquals(listOf("dismissed"), events)
        assertEquals(OpeningAdManager.AdState.NONE, manager.getAdState())
        assertFalse(manager.showAd(null)) // the ad is used up
    }

    @Test
    fun nativeAdManager_loadsAPoolOfNativeAdsAndHandsThemOutInTurn() {
        val manager = NativeAdManager()
        // Nothing is loaded yet: the first call starts a load and has no ad to give.
        assertNull(manager.getNativeAdForList(context))
        // AdLoader posts one main-looper message per requested ad, so this idle delivers every ad
        // the first call asked for.
        idle()
        val first = manager.getNativeAdForList(context)
        val second = manager.getNativeAdForList(context)
        assertNotNull(first)
        assertNotNull(second)
        // Two calls in a row must give different ad objects, so the manager hands out successive
        // ads rather than the same one twice.
        assertNotSame(first, second)
    }

    @Test
    fun bannerAd_isFilledIntoTheAppsBannerLayoutOnResumeAndTakenOutOnDestroy() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.create().get()
        // Starts GONE so the VISIBLE check below proves the manager shows the layout once an ad
        // arrives.
        val layout = AdFitBizBoardAdTemplateLayout(activity).apply { visibility = View.GONE }
        activity.setContentView(layout)
        var loaded = 0
        // Registered while the activity is only created; the single load and the child view
        // checked below come after the later resume.
        activity.setupBannerAd(layout, object : BannerAdCallback {
            override fun onAdLoaded() {
                loaded++
            }
        })

        controller.start().resume()
        idle()
        assertEquals(1, loaded)
        assertEquals(View.VISIBLE, layout.visibility)
        // One child: the banner view added into the template layout.
        assertEquals(1, layout.childCount)

        // No idle after destroy: the banner view must already be removed when the destroy
        // callbacks return.
        controller.pause().stop().destroy()
        assertEquals(0, layout.childCount)
    }

    @Test
    fun popupBanner_isNotLoadedWhenTheServersAdFlagsAreOff() {
        // Port 0 lets the OS pick a free port, read back from server.address for the host
        // property.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/adcontrol_And.html") { exchange ->
            val body = """{"audioAd":"N","imageMovieAd":"N","popupAd":"N"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // Points the app's API host at the local server; the finally block clears it so later
        // tests in the same JVM don't inherit it.
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:${server.address.port}")
        try {
            val repository = RepositoryInjection.provideSettingRepository(context)
            val answer = Async.Result<AdCheck>()
            repository.requestCheckShowAds(answer)
            val adCheck = answer.await()
            assertFalse(repository.showImageAd)
            assertFalse(repository.showAudioAd)
            assertFalse(repository.showPopupAd)

            // As the intro does with the server's answer: popupAd off hides the popup banner.
            if (!adCheck.showPopupAd()) PopupBannerAdManager.markAdHidden()
            val events = mutableListOf<String>()
            val ad = AdPopcornSSPNativeAd(context)
            PopupBannerAdManager.initialize(context, object : PopupBannerAdManager.PopupBannerAdListener {
                override fun onClicked() { events += "clicked" }
                override fun onNativeAdLoadSuccess() { events += "loaded" }
                override fun onNativeAdLoadFailed() { events += "failed" }
                override fun onInitializationFinished() { events += "initialized" }
            }, ad)
            // Asked to load after markAdHidden and initialize; the checks below pass only if the
            // hidden flag stopped the load entirely: no listener call, not ready, and no view
            // added to the ad container.
            PopupBannerAdManager.loadNamAd()
            idle()

            assertTrue(PopupBannerAdManager.isAdHidden())
            assertFalse(PopupBannerAdManager.isAdReady())
            assertEquals(emptyList<String>(), events)
            assertEquals(0, ad.childCount)
        } finally {
            System.clearProperty(ApiHost.PROPERTY)
            server.stop(0)
        }
    }
}
