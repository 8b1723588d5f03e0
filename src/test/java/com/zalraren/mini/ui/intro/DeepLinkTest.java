package com.zalraren.mini.ui.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalraren.mini.utils.deeplink.controller.MiniDeepLinkControllerKt.getMiniActionData;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.viewpager2.widget.ViewPager2;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.host.PhoneHost;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.main.MainActivity;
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

    private static Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void manifestSendsEachLinkToTheIntro() {
        String onelink = app.getString(R.string.onelink);
        for (String uri : new String[] {
                app.getString(R.string.kakao_scheme) + "://kakaolink?type=onair",
                app.getString(R.string.appsflyer_scheme) + "://open/main/onair?channel=mfm",
                app.getString(R.string.receiver_scheme) + "://alarm/onair?channel=chm",
                String.format(onelink, "/onair?channel=mfm"), String.format(onelink, "/podcast?bid=1"),
                String.format(onelink, "/episode?bid=1&item=1"), String.format(onelink, "/schedule?channel=sfm"),
                String.format(onelink, "/settings")}) {
            ResolveInfo info = app.getPackageManager().resolveActivity(view(uri), 0);
            assertNotNull(uri, info);
            assertEquals(uri, IntroActivity.class.getName(), info.activityInfo.name);
        }
    }

    @Test
    public void autoPlayLinkOpensItsChannel() {
        phone.open(view(app.getString(R.string.receiver_scheme) + "://alarm/onair?channel=chm"));
        assertNotNull(phone.await(PermissionActivity.class, 15_000));
        assertTrue(phone.tap("OK"));
        MainActivity main = phone.await(MainActivity.class, 15_000);
        assertNotNull(main);
        // The intro hands MainActivity the parsed link: the on-air tab of 올댓뮤직 (position 2).
        assertEquals(new MiniActionData(Destination.MAIN, new PlayOnAirData("2")), getMiniActionData(main.getIntent()));
        // The main screen shows that tab and plays its channel.
        ViewPager2 pager = main.findViewById(R.id.view_pager_main);
        MiniMediaBrowserService player = phone.service(MiniMediaBrowserService.class);
        assertTrue(phone.runUntil(() -> pager.getCurrentItem() == 2 && !player.getSessions().isEmpty()
                && player.getSessions().get(0).getPlayer().getCurrentMediaItem() != null
                && "chm".equals(player.getSessions().get(0).getPlayer().getCurrentMediaItem().mediaId), 15_000));
    }

    // A sandbox of its own: AppsFlyer follows the activities of a process's first application only.
    @Test
    @Config(instrumentedPackages = "com.appsflyer")
    public void oneLinkReachesItsScreenThroughAppsFlyer() {
        // AppsFlyer resolves the app-scheme OneLink from the intent, with no server.
        phone.open(view(app.getString(R.string.appsflyer_scheme) + "://open/settings"));
        assertNotNull(phone.await(PermissionActivity.class, 15_000));
        assertTrue(phone.tap("OK"));
        assertNotNull(phone.await(SettingActivity.class, 15_000));
    }
}
