/*
 * Checks the app's links as another app would send them. The first test resolves each scheme, and
 * the OneLink format, through the manifest and expects IntroActivity for all of them. The second
 * opens the receiver-scheme auto-play link and follows it past the permission guide to
 * MainActivity on the right tab with the channel playing. The last, in its own sandbox, sends
 * AppsFlyer-scheme and Kakao links and waits for each target screen and its text. PhoneHost runs
 * the launches, and the server rule supplies the programme and episode data the screens show.
 */
package com.zalraren.mini.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalraren.mini.utils.deeplink.controller.MiniDeepLinkControllerKt.getMiniActionData;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.host.PhoneHost;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;
import com.zalraren.mini.ui.schedule.ScheduleActivity;
import com.zalraren.mini.ui.setting.SettingActivity;
import com.zalraren.mini.utils.deeplink.controller.Destination;
import com.zalraren.mini.utils.deeplink.controller.MiniActionData;
import com.zalraren.mini.utils.deeplink.model.PlayOnAirData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Links as a phone opens them: resolved through the manifest, then the intro's flow. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Rule public final ApiServerRule server = new ApiServerRule();
    private final Context app = RuntimeEnvironment.getApplication();
    private final PhoneHost phone = new PhoneHost();

    @After
    public void close() {
        phone.close();
    }

    /**
     * VIEW with the BROWSABLE category matches the manifest's link filters, and NEW_TASK is needed
     * to start an activity from outside any activity.
     */
    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void manifestSendsEachLinkToTheIntro() {
        // The OneLink string is a format with one placeholder, which each String.format call below
        // fills with a path and query.
        String onelink = app.getString(R.string.onelink);
        for (String uri : new String[] {
                app.getString(R.string.kakao_scheme) + "://kakaolink?type=onair",
                app.getString(R.string.appsflyer_scheme) + "://open/main/onair?channel=mfm",
                app.getString(R.string.receiver_scheme) + "://alarm/onair?channel=chm",
                String.format(onelink, "/onair?channel=mfm"), String.format(onelink, "/podcast?bid=1"),
                String.format(onelink, "/episode?bid=1&item=1"), String.format(onelink, "/schedule?channel=sfm"),
                String.format(onelink, "/settings")}) {
            // Flags 0 resolve against the manifest's intent filters, and the result is null when
            // none matches.
            ResolveInfo info = app.getPackageManager().resolveActivity(view(uri), 0);
            assertNotNull(uri, info);
            // Each link is passed as the assertion message, so a failure names the link that did
            // not resolve.
            assertEquals(uri, IntroActivity.class.getName(), info.activityInfo.name);
        }
    }

    @Test
    public void autoPlayLinkOpensItsChannel() {
        phone.open(view(app.getString(R.string.receiver_scheme) + "://alarm/onair?channel=chm"));
        // A fresh install shows the permission guide first, and "OK" has to be tapped before the
        // intro goes on to MainActivity.
        assertNotNull(phone.await(PermissionActivity.class, 15_000));
        assertTrue(phone.tap("OK"));
        MainActivity main = phone.await(MainActivity.class, 15_000);
        assertNotNull(main);
        // The intro hands MainActivity the parsed link: the on-air tab of 올댓뮤직 (position 2).
        assertEquals(new MiniActionData(Destination.MAIN, new PlayOnAirData("2")), getMiniActionData(main.getIntent()));
        // The main screen shows that tab and plays its channel.
        ViewPager2 pager = main.findViewById(R.id.view_pager_main);
        MiniMediaBrowserService player = phone.service(MiniMediaBrowserService.class);
        // This polls for up to 15 s until tab 2 is shown, a session exists and its current item
        // has the id "chm".
        assertTrue(phone.runUntil(() -> pager.getCurrentItem() == 2 && !player.getSessions().isEmpty()
                && player.getSessions().get(0).getPlayer().getCurrentMediaItem() != null
                && "chm".equals(player.getSessions().get(0).getPlayer().getCurrentMediaItem().mediaId), 15_000));
    }

    // A sandbox of its own: AppsFlyer follows the activities of a process's first application only.
    @Test
    @Config(instrumentedPackages = "com.appsflyer")
    public void eachLinkReachesItsScreenThroughAppsFlyer() {
        // AppsFlyer resolves app-scheme links from the intent, with no server, and hands the Kakao link on as it came
        // (https OneLinks, short or deferred, need its server: not run here).
        String af = app.getString(R.string.appsflyer_scheme) + "://open";
        phone.open(view(af + "/main/onair?channel=mfm"));
        assertNotNull(phone.await(PermissionActivity.class, 15_000));
        assertTrue(phone.tap("OK"));
        ViewPager2 tabs = phone.await(MainActivity.class, 15_000).findViewById(R.id.view_pager_main);
        // The channel=mfm link opens tab 1.
        assertTrue(phone.runUntil(() -> tabs.getCurrentItem() == 1, 15_000)); // FM4U

        // Programme 1001's title comes from the stub server's data, so reaching the screen and
        // finding the text shows it loaded that programme.
        assertTrue(reaches(af + "/podcast?bid=1001", PodcastProgramActivity.class, "아침의 창"));
        assertTrue(reaches(af + "/episode?bid=1001&item=500102", PodcastPlayerExpandedActivity.class, "12월 8일 아침 뉴스"));
        assertTrue(reaches(af + "/schedule?channel=mfm", ScheduleActivity.class, null));
        // phone.top() is still the schedule screen here, and channel mfm opens its pager at page
        // 1.
        assertEquals(1, ((ViewPager) phone.top().findViewById(R.id.schedule_pager)).getCurrentItem()); // FM4U
        // The Kakao link names the programme through its share type and bid, and ends on the same
        // programme screen as the podcast link.
        assertTrue(reaches(app.getString(R.string.kakao_scheme) + "://kakaolink?param_share_type=1&param_share_bid=1001",
                PodcastProgramActivity.class, "아침의 창"));
        assertTrue(reaches(af + "/settings", SettingActivity.class, null));
    }

    /** The link opened from outside reaches that screen, showing that text. */
    private boolean reaches(String link, Class<? extends android.app.Activity> screen, String text) {
        phone.home(); // the link is tapped in another app
        phone.open(view(link));
        // A null text checks only the screen's class, and each link gets up to 20 s to arrive.
        return phone.runUntil(() -> screen.isInstance(phone.top()) && (text == null || phone.texts().contains(text)), 20_000);
    }
}
