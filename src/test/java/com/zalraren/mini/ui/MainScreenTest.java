/*
 * Drives MainActivity under Robolectric against the local API server from ApiServerRule, covering
 * the channel tabs, the drawer's channel list, the mini player, the notice and guest corner, live
 * playback per channel, mini messages and the song list of a chosen date. Each test starts with
 * open(), which takes the media browser service from UiWait.player() and then waits until the mini
 * player has a title and the drawer holds three channels. close() tears the activity down and
 * releases the player after each test. item(), playing() and uri() read the first media session's
 * player. list() and texts() reach the on-air sheet's pages through the fragment tags "/",
 * "ONAIR_CONTENT" and "f" plus the page index.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Song;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.stubserver.StubServer;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URI;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The main screen: live channel tabs, on-air info, the mini player, the drawer's channels and the on-air sheet. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): the screen's singletons stay out of other classes.
@Config(instrumentedPackages = "com.zalraren.mini.ui.main")
public class MainScreenTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Set by open(); it stays null when a test fails before open() runs, which is why close()
     * checks it.
     */
    private ActivityController<MainActivity> c;
    /**
     * Kept so item() can read the current media item of the first session's player.
     */
    private MiniMediaBrowserService service;

    @After
    public void close() {
        // The lifecycle steps run in the order Android requires: pause, then stop, then destroy.
        if (c != null) c.pause().stop().destroy();
        UiWait.releasePlayer();
    }

    private MainActivity open() {
        // The service is taken before the activity is built, so the test holds it from the start.
        service = UiWait.player().get();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Both conditions must hold before the wait ends: a non-empty mini-player title and
        // exactly 3 drawer rows. The index reads in the first test depend on those three rows.
        UiWait.until("on air", () -> text(a, R.id.player_title).length() > 0
                && ((RecyclerView) a.findViewById(R.id.channel_list)).getAdapter().getItemCount() == 3);
        // Lays the window out so the lists have child views that UiWait.texts can read.
        UiWait.layout(a);
        return a;
    }

    @Test
    public void channelsOnAirInfoAndTheTimerRefresh() throws Exception {
        MainActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tabLayout_main);
        List<String> names = new ArrayList<>();
        // String.valueOf turns a null tab text into "null", so a missing label fails the assertion
        // instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(List.of("표준FM", "FM4U", "올댓뮤직", "팟캐스트"), names);
        UiWait.until("notice", () -> text(a, R.id.notice_content).equals("표준FM 겨울 개편 안내"));
        // The drawer lists each channel once, with its programme; the mini player shows the first one's.
        List<String> rows = UiWait.texts(a.findViewById(R.id.channel_list));
        // UiWait.texts flattens each row into its channel name followed by its programme, so the
        // names sit at indices 0, 2 and 4 and the first programme sits at index 1.
        assertEquals(List.of("표준FM", "FM4U", "올댓뮤직"), List.of(rows.get(0), rows.get(2), rows.get(4)));
        assertEquals(rows.get(1), text(a, R.id.player_title));

        // The stand-in, restarted on its port with a guest corner all day for the programme on air.
        JsonObject data = StubServer.readData();
        // The guest corner takes the bid of the programme whose title matches rows.get(1), which
        // is the programme the mini player shows.
        JsonObject corner = new JsonObject();
        for (JsonElement p : data.getAsJsonArray("programmes")) {
            if (p.getAsJsonObject().get("title").getAsString().equals(rows.get(1))) corner.add("bid", p.getAsJsonObject().get("bid"));
        }
        for (String[] kv : new String[][] {{"days", "월화수목금토일"}, {"corner", "오늘의 손님"}, {"guest", "박가수"}, {"start", "000000"}, {"end", ""}}) {
            corner.addProperty(kv[0], kv[1]);
        }
        // Any guestCorners the data already had are replaced by a one-entry array.
        data.add("guestCorners", new JsonArray());
        data.getAsJsonArray("guestCorners").add(corner);
        // The new server listens on the port parsed from api.base, so the base URL the app already
        // uses still reaches it. Reassigning api.server points the request checks below at the new
        // server's log.
        api.server.stop();
        api.server = new StubServer(data);
        api.server.start(URI.create(api.base).getPort());

        // The 5-second timer asks again for the notice (every 20 s), the guest corner (every 15 s)
        // and the mini player for the song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Only requests made after the restart are in this log, so a match shows the timer asked
        // again.
        UiWait.until("notice asked", () -> api.server.requests.stream().anyMatch(r -> r.startsWith("/notice/chnNotice")));
        UiWait.until("song asked", () -> api.server.requests.contains("/music/somItem"));
        UiWait.until("guest corner", () -> a.findViewById(R.id.container_guest_corner).getVisibility() == View.VISIBLE);
        assertEquals("오늘의 손님 박가수", text(a, R.id.guest_corner_content));

        ((ViewPager2) a.findViewById(R.id.view_pager_main)).setCurrentItem(3, false);
        // Page 3 is the fourth tab. The wait needs both conditions: the podcast content visible
        // and the on-air content GONE.
        UiWait.until("podcast sheet", () -> a.findViewById(R.id.content_podcast).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.content_onair).getVisibility() == View.GONE);
    }

    @Test
    public void eachChannelPlaysFromItsTabAndFromTheDrawer() {
        MainActivity a = open();
        // playing() stays null until a session with a current item exists, so the wait also covers
        // the player starting up.
        UiWait.until("sfm", () -> "sfm".equals(playing()));
        assertTrue(uri().endsWith("/media/live/sfm.m3u8"));
        ((TabLayout) a.findViewById(R.id.tabLayout_main)).getTabAt(1).view.performClick();
        UiWait.until("mfm", () -> "mfm".equals(playing()) && uri().endsWith("/media/live/mfm.m3u8"));

        // Opens the drawer before its rows are read and clicked.
        a.findViewById(R.id.menu_btn).performClick();
        RecyclerView channels = a.findViewById(R.id.channel_list);
        // Index 1 of the third drawer row is that channel's programme title, kept to compare with
        // the mini player afterwards.
        String title = UiWait.texts(channels.getChildAt(2)).get(1);
        channels.getChildAt(2).performClick();
        UiWait.until("chm", () -> "chm".equals(playing()) && uri().endsWith("/media/live/chm.m3u8"));
        // Choosing the third drawer row also turns the main pager to page 2.
        assertEquals(2, ((ViewPager2) a.findViewById(R.id.view_pager_main)).getCurrentItem());
        // With no ad server the audio-ad gate falls through: the stream plays and the mini player
        // shows the channel's programme (not the ad) and the song the server says is on.
        assertTrue(service.getSessions().get(0).getPlayer().getPlayWhenReady());
        UiWait.until("programme", () -> text(a, R.id.player_title).equals(title));
        // Any of the four song strings passes, so the check does not depend on which one the
        // server reports at that moment.
        UiWait.until("song", () -> Set.of("Blue in Green - Quiet Trio", "Autumn Leaves - Harbor Quartet",
                "Moon River - Evening Strings", "Clair de Lune - Lantern Piano").contains(text(a, R.id.player_content)));
    }

    @Test
    public void miniMessagePostedReadAndDeletedWhenLoggedIn() {
        // The login happens before open(), so the activity starts with a logged-in session.
        api.login("listener1", "radio-1234");
        MainActivity a = open();
        TabLayout tabs = a.findViewById(R.id.content_tab);
        // The second tab of the sheet being enabled is the test's signal that the logged-in view
        // is ready.
        UiWait.until("my messages tab", () -> tabs.getTabAt(1).view.isEnabled());
        ((EditText) a.findViewById(R.id.message_edit)).setText("점심 신청곡 부탁해요");
        a.findViewById(R.id.message_btn).performClick();
        UiWait.until("posted", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("등록되었습니다."));
        // Dismissed so that later getLatestAlertDialog calls find the delete confirmation, not
        // this dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // list() is null until the page's view exists, and texts() then returns an empty list, so
        // the wait just retries.
        UiWait.until("in the list", () -> texts(list(a, 0)).contains("점심 신청곡 부탁해요"));

        tabs.getTabAt(1).select();
        UiWait.until("in my messages", () -> texts(list(a, 1)).contains("점심 신청곡 부탁해요"));
        // Laid out so that child 0 of the list exists before it is clicked.
        UiWait.layout(a);
        list(a, 1).getChildAt(0).findViewById(R.id.message_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits both for the delete request to reach the server and for the progress bar to be
        // hidden.
        UiWait.until("delete answered", () -> api.server.requests.contains("/minimsg/msgDel")
                && a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Read again from the server: the message is gone.
        tabs.getTabAt(0).select();
        UiWait.until("deleted", () -> !texts(list(a, 0)).contains("점심 신청곡 부탁해요"));
    }

    @Test
    public void songListOfAnEarlierDateAndALikedSong() {
        MainActivity a = open();
        ((ViewPager2) a.findViewById(R.id.view_pager_main)).setCurrentItem(2, false);
        ((TabLayout) a.findViewById(R.id.content_tab)).getTabAt(2).select();
        // The null check covers a page not yet created. GONE means there are no songs for today's
        // date.
        UiWait.until("no songs today", () -> list(a, 2) != null && list(a, 2).getVisibility() == View.GONE);

        a.findViewById(R.id.calendar_button).performClick();
        // The sheet sits inside the fragment tagged "/" under the tag "ONAIR_CONTENT". The picker
        // is a child of the sheet.
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag("/").getChildFragmentManager().findFragmentByTag("ONAIR_CONTENT");
        // The picker fragment is added asynchronously after the click, hence the wait.
        UiWait.until("picker", () -> sheet.getChildFragmentManager().findFragmentByTag("SONG_DATE_PICKER") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) sheet.getChildFragmentManager().findFragmentByTag("SONG_DATE_PICKER")).getDialog();
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Seoul")).minusDays(3); // the stand-in's song lists are 3 days old
        // DatePicker months start at 0 and LocalDate months at 1. For example, March gives
        // getMonthValue 3, which is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The CHAM programme on air (morning or afternoon) and its songs of that day.
        boolean morning = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).getHour() < 12;
        // The hour is taken in the Asia/Seoul zone. For example, 11:59 counts as morning and 12:00
        // does not.
        String first = morning ? "Blue in Green" : "Moon River";
        UiWait.until("songs", () -> texts(list(a, 2)).contains(first));
        // The header must show the chosen day in the Korean pattern, with year, month, day and the
        // full weekday name.
        assertEquals(day.format(DateTimeFormatter.ofPattern("yyyy년 M월 d일 EEEE", Locale.KOREAN)), text(a, R.id.date_text));

        UiWait.layout(a);
        View like = list(a, 2).getChildAt(0).findViewById(R.id.song_like_btn);
        like.performClick();
        UiWait.until("liked", () -> api.server.requests.stream().anyMatch(r -> r.startsWith("/music/liketrack")) && like.isSelected());
        // The repository is asked for the like state of the song id that matches the same morning
        // branch. A null result fails the test.
        assertNotNull(Async.<Song.SongInfo>load(cb -> RepositoryInjection.provideOnAirRepository(a).isLikeSong(morning ? 30011 : 30021, cb)));
    }

    /**
     * Returns null while the service has no session.
     */
    private MediaItem item() {
        return service.getSessions().isEmpty() ? null : service.getSessions().get(0).getPlayer().getCurrentMediaItem();
    }

    private String playing() {
        MediaItem item = item();
        return item == null ? null : item.mediaId;
    }

    private String uri() {
        MediaItem item = item();
        // Returns "" rather than null, so the endsWith checks in the tests never meet a null.
        return item == null || item.localConfiguration == null ? "" : item.localConfiguration.uri.toString();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the on-air sheet's page (0 messages, 1 my messages, 2 songs). */
    private static RecyclerView list(MainActivity a, int page) {
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag("/").getChildFragmentManager().findFragmentByTag("ONAIR_CONTENT");
        // ViewPager2's FragmentStateAdapter tags its page fragments "f" plus the item id, which by
        // default is the position.
        Fragment f = sheet.getChildFragmentManager().findFragmentByTag("f" + page);
        // Returns null while the page fragment or its view does not exist yet.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.view_list);
    }

    private static List<String> texts(RecyclerView list) {
        if (list == null) return List.of();
        // Measuring and laying the list out at an exact 1080x1920 makes the RecyclerView bind
        // child views even off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A hidden list yields no texts, so "does not contain" checks also pass when the list is
        // hidden.
        return list.getVisibility() == View.VISIBLE ? UiWait.texts(list) : List.of();
    }
}
