/*
 * Opens the app's ShareDialog in a Robolectric activity for a live channel, a podcast programme
 * and an episode, taps one share button and checks the Intent it starts. Which intent comes out
 * depends on what the shadow package manager can resolve. With nothing registered the Kakao button
 * opens a web sharer by ACTION_VIEW, with a Custom Tabs browser registered the sharer goes to that
 * browser, and with the share app registered the episode goes out as ACTION_SEND to it. Each test
 * reads the started intent with nextStartedActivity, which also lets a test prove that no second
 * intent followed.
 */
package com.zalraren.mini.utils.deeplink

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.zalraren.mini.R
import com.zalraren.mini.data.MainInfo
import com.zalraren.mini.data.DefineData
import com.zalraren.mini.data.model.PodcastEpisodeInfo
import com.zalraren.mini.data.model.PodcastProgram
import com.zalraren.mini.utils.deeplink.model.DeepLinkShareData
import com.zalraren.mini.utils.deeplink.model.toShareData
import com.zalraren.mini.view.dialog.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A share from the app's share dialog, for a channel, a programme and an episode: what it opens. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * Built in a field initializer, so JUnit's new instance per test gives each test its own
     * activity; the theme is applied before setup() creates the activity so it is in place when
     * its views are inflated.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup()
    /**
     * A getter, not a stored value: controller.recreate() replaces the activity instance, and
     * controller.get() returns the current one.
     */
    private val activity: AppCompatActivity get() = controller.get()

    /**
     * The tweet checks below expect this channel code to give the "[MBC FM4U]" prefix and the
     * channel=mfm link, with this title as the second line.
     */
    private val channel = MainInfo("", "", DefineData.CHANNEL_CODE.FM4U, 1, "Programme on air", "https://img.example/1.png", 0)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the app's ShareDialog for the data, taps one SNS button, returns the Intent started. */
    private fun shareThrough(data: (AppCompatActivity) -> DeepLinkShareData, button: Int): Intent {
        // The share data is built from the live activity; the "share" tag is what tap() looks the
        // dialog up by.
        ShareDialog.newInstance(data(activity)).show(activity.supportFragmentManager, "share")
        idle()
        return tap(button)
    }

    /** Taps one SNS button of the showing ShareDialog, returns the Intent started. */
    private fun tap(button: Int): Intent {
        // Looked up by tag on every tap, so after recreate() this finds the dialog the fragment
        // manager restored, not the destroyed one.
        val dialog = activity.supportFragmentManager.findFragmentByTag("share") as ShareDialog
        dialog.requireView().findViewById<android.view.View>(button).performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so a later call sees only intents
        // started after it, or null if there are none.
        return shadowOf(activity).nextStartedActivity
    }

    private fun installShareApp() {
        // A resolver for ACTION_SEND text/plain in com.kakao.talk makes the package manager report
        // the share app as installed; the programme tests skip it and expect the web sharer.
        val app = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.kakao.talk"; name = "Share" }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.kakao.talk"), app)
    }

    /** A browser that is the default for web links and offers Custom Tabs. */
    private fun installCustomTabsBrowser() {
        val browser = "com.browser.example"
        // Both resolvers are needed for the sharer to go to this package: one makes it the handler
        // for web links, the other shows it offers the Custom Tabs service.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = browser; name = "Browser" } })
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent("android.support.customtabs.action.CustomTabsService").setPackage(browser),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = browser; name = "Tabs" } })
    }

    @Test
    fun channel_sharedToTwitter_opensATweetWithTheChannelsOneLink() {
        val started = shareThrough({ channel.toShareData(it) }, R.id.twitter_btn)

        assertEquals(Intent.ACTION_VIEW, started.action)
        // The tweet text travels in the text query parameter of the VIEW Uri; !! fails the test at
        // once if the Uri or the parameter is missing.
        val text = started.data!!.getQueryParameter("text")!!
        // The text is passed as the assertion message so a failure shows what was actually shared.
        assertTrue(text, text.startsWith("[MBC FM4U]\nProgramme on air\n"))
        assertTrue(text, text.endsWith("https://link.radio-app.example/onair?channel=mfm\n"))
    }

    @Test
    fun dialogRecreatedWithItsActivity_stillSharesItsChannel() {
        ShareDialog.newInstance(channel.toShareData(activity)).show(activity.supportFragmentManager, "share")
        idle()
        // recreate() destroys and rebuilds the activity and the fragment manager restores the
        // ShareDialog; the check below passes only if its share data comes back with it rather
        // than living only in the old instance.
        controller.recreate()
        idle()

        val text = tap(R.id.twitter_btn).data!!.getQueryParameter("text")!!
        assertTrue(text, text.endsWith("https://link.radio-app.example/onair?channel=mfm\n"))
    }

    @Test
    fun programme_sharedToKakaoWithoutItsApp_opensTheWebSharerWithTheProgrammeLink() {
        // Programme id 1234 is expected as program=1234 in the web link and as
        // param_share_bid=1234 in the execution params.
        val programme = PodcastProgram(1234L, "Programme", "Its subtitle", "https://img.example/p.png", "https://home.example")
        val started = shareThrough({ programme.toShareData(it) }, R.id.kakao_btn)

        assertEquals(Intent.ACTION_VIEW, started.action)
        val sharer: Uri = started.data!!
        assertEquals("KAKAO-APP-KEY-PLACEHOLDER", sharer.getQueryParameter("app_key"))
        // JSON encoders may escape / as \/; undoing that lets the plain URL checks below match.
        val template = sharer.getQueryParameter("template_object")!!.replace("\\/", "/")
        assertTrue(template, template.contains("https://miniwebapp.zalraren.com/index?service=podcast&program=1234"))
        assertTrue(template, template.contains("\"android_execution_params\":\"param_share_bid=1234&"))
        assertTrue(template, template.contains("&param_share_type=1\""))
        // Null here means the tap started exactly one activity, since the earlier read already
        // took the first.
        assertNull("one tap opens one sharer", shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun programme_sharedToKakaoWithACustomTabsBrowser_opensTheSharerOnceInThatBrowser() {
        installCustomTabsBrowser()
        val programme = PodcastProgram(1234L, "Programme", "Its subtitle", "https://img.example/p.png", "https://home.example")
        val started = shareThrough({ programme.toShareData(it) }, R.id.kakao_btn)

        assertEquals("com.browser.example", started.`package`)
        assertEquals("KAKAO-APP-KEY-PLACEHOLDER", started.data!!.getQueryParameter("app_key"))
        assertNull("one tap opens one sharer", shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun episode_sharedToKakao_opensTheShareAppWithTheEpisodeLink() {
        installShareApp()
        // Episode id "56" is expected as episode=56 after the programme id in the shared link.
        val episode = PodcastEpisodeInfo(1234L, "56", "Programme", "Episode 56", "About it",
            "https://img.example/e.png", "https://home.example/56", "https://dl.example/56.mp3", "2026-12-01", "20261201")
        val started = shareThrough({ episode.toShareData(it) }, R.id.kakao_btn)

        // With the share app resolvable, the episode goes out as a direct ACTION_SEND to its
        // package rather than through the web sharer.
        assertEquals(Intent.ACTION_SEND, started.action)
        assertEquals("com.kakao.talk", started.`package`)
        // EXTRA_TEXT is the whole message: a label line with the programme title, then the episode
        // title, then the web link with program and episode.
        assertEquals("[MBC 팟캐스트] Programme\nEpisode 56\n" +
            "https://miniwebapp.zalraren.com/index?service=podcast&program=1234&episode=56",
            started.getStringExtra(Intent.EXTRA_TEXT))
    }
}
