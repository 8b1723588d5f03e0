/*
 * Tests MyActivity's pages by first doing something on another screen and then checking that My
 * lists it: subscribing on the programme page, liking a paused episode in the expanded player,
 * liking a song on the main screen, and downloading episodes. shownAndDeleted opens My on its
 * first given page; on each page it checks the entry, runs a test-specific step, and empties the
 * list through edit, check all and delete. programme() opens the programme page for bid 1001.
 * pausedInExpandedPlayer plays that page's first episode and pauses it. saving() feeds started
 * download intents into a PodcastDownloadService controller. page(), titles() and drag() serve the
 * download test's reordering and offline playback. The player is released after every test.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.download.PodcastDownloadService;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.ui.my.MyActivity;
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** My: subscriptions, recent listens, liked episodes and songs, saved episodes show what was done on other screens; edit, check all, delete; a saved one plays offline, saved ones reorder by drag. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the app's singletons stay out of other tests.
@Config(instrumentedPackages = "com.google.gson")
public class MyScreenTest {
    @After
    public void releasePlayer() {
        // Runs after each test, so no player is left over for the next one.
        UiWait.releasePlayer();
    }

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void subscriptionShownEditedAndDeleted() {
        // Logs in first, so the subscription is made for this account.
        api.login("listener2", "radio-5678");
        UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        // The subscribe button is clicked only after the programme data has loaded.
        UiWait.until("programme", () -> p.get().getViewModel().getProgramData().getValue() != null);
        p.get().findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> p.get().findViewById(R.id.subscribe_btn).isSelected());
        // The programme page is destroyed before My is opened.
        p.pause().stop().destroy();
        // Page 1 needs no extra step, so the consumer is empty.
        shownAndDeleted("아침의 창", list -> { }, 1);
    }

    @Test
    public void listenedAndLikedEpisodesShownAndDeleted() {
        api.login("listener1", "radio-1234");
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        // The player is paused before the like, so its metadata still names the episode.
        ActivityController<PodcastPlayerExpandedActivity> e = pausedInExpandedPlayer(service, p);
        Player player = service.get().getSessions().get(0).getPlayer();
        // The title is read before the like, so the same name can be looked for on My's pages.
        String liked = String.valueOf(player.getMediaMetadata().title);
        e.get().findViewById(R.id.like_btn).performClick();
        UiWait.until("liked", () -> e.get().findViewById(R.id.like_icon).isSelected());
        e.pause().stop().destroy();
        p.pause().stop().destroy();
        // Pages 0 and 3 must each list the episode. Each page is emptied on its own.
        shownAndDeleted(liked, list -> { }, 0, 3);
    }

    @Test
    public void likedSongShownAndDeleted() {
        UiWait.player();
        ActivityController<MainActivity> m = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = m.get();
        // A supplier is used so every call looks the sheet up again, because it may not exist yet
        // when the lambda is created.
        Supplier<Fragment> sheet = () -> a.getSupportFragmentManager().findFragmentByTag("/").getChildFragmentManager().findFragmentByTag("ONAIR_CONTENT");
        // The song page of the on-air sheet, on a day the stand-in has songs for (3 days ago).
        ((ViewPager2) a.findViewById(R.id.view_pager_main)).setCurrentItem(2, false);
        ((TabLayout) a.findViewById(R.id.content_tab)).getTabAt(2).select();
        // Waits until page "f2" has a view before its list is taken.
        UiWait.until("song page", () -> sheet.get().getChildFragmentManager().findFragmentByTag("f2").getView() != null);
        RecyclerView songs = sheet.get().getChildFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.view_list);
        a.findViewById(R.id.calendar_button).performClick();
        UiWait.until("picker", () -> sheet.get().getChildFragmentManager().findFragmentByTag("SONG_DATE_PICKER") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) sheet.get().getChildFragmentManager().findFragmentByTag("SONG_DATE_PICKER")).getDialog();
        LocalDate day = LocalDate.now(ZoneId.of("Asia/Seoul")).minusDays(3);
        // DatePicker months start at 0, so the month value from LocalDate is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must be visible and non-empty before its first row's title is read.
        UiWait.until("songs", () -> songs.getVisibility() == View.VISIBLE && songs.getAdapter().getItemCount() > 0);
        UiWait.layout(a);
        String song = ((TextView) songs.getChildAt(0).findViewById(R.id.song_title)).getText().toString();
        View like = songs.getChildAt(0).findViewById(R.id.song_like_btn);
        like.performClick();
        // Waits for both the like request on the server and the button shown as selected.
        UiWait.until("liked", () -> api.server.requests.stream().anyMatch(r -> r.startsWith("/music/liketrack")) && like.isSelected());
        m.pause().stop().destroy();
        // Songs are checked on page 4.
        shownAndDeleted(song, view -> { }, 4);
    }

    @Test
    public void downloadsListedPlayedOfflineReorderedAndDeleted() {
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        Player player = service.get().getSessions().get(0).getPlayer();
        // The host's network, validated as media3's download requirements ask; the host runs the download service.
        ConnectivityManager cm = p.get().getSystemService(ConnectivityManager.class);
        // The capabilities include INTERNET and VALIDATED and are set on the active network.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The service is only created here. saving() delivers its start commands later.
        ServiceController<PodcastDownloadService> downloads = Robolectric.buildService(PodcastDownloadService.class).create();
        ActivityController<PodcastPlayerExpandedActivity> e = pausedInExpandedPlayer(service, p);
        List<String> saved = new ArrayList<>();
        // The first saved title is the episode the expanded player pauses.
        saved.add(String.valueOf(player.getMediaMetadata().title));
        e.get().findViewById(R.id.download_btn).performClick();
        TextView state = e.get().findViewById(R.id.download_text);
        // Done when the expanded player's download text equals R.string.text_complete.
        saving(downloads, () -> state.getText().toString().equals(e.get().getString(R.string.text_complete)));
        // Another from its row on the programme page, which shows it saved.
        RecyclerView episodes = p.get().findViewById(R.id.program_episode_list);
        UiWait.layout(p.get());
        View row = null;
        // The loop goes from last to first and keeps overwriting row, so it ends on the topmost
        // child whose first text is not yet saved. For example, with child 0 saved, row ends as
        // child 1.
        for (int i = episodes.getChildCount() - 1; i >= 0; i--) {
            if (!saved.contains(UiWait.texts(episodes.getChildAt(i)).get(0))) row = episodes.getChildAt(i);
        }
        String title = UiWait.texts(row).get(0);
        row.findViewById(R.id.episode_save_btn).performClick();
        saved.add(title);
        // Each poll lays the page out again and finds the row by title, because rows may be
        // rebound while the download runs.
        saving(downloads, () -> {
            UiWait.layout(p.get());
            for (int i = 0; i < episodes.getChildCount(); i++) {
                View r = episodes.getChildAt(i);
                if (title.equals(UiWait.texts(r).get(0))) return p.get().getString(R.string.podcast_btn_save_complete)
                        .contentEquals(r.findViewById(R.id.episode_save_btn).getContentDescription());
            }
            // The row was not found in this poll.
            return false;
        });
        e.pause().stop().destroy();
        p.pause().stop().destroy();

        // The server is stopped before My opens, so the later playback has no server to reach.
        api.server.stop();
        // Page 2, with the reorder-and-play step run before the page is emptied.
        shownAndDeleted(saved.get(1), view -> {
            // Edit, drag the top one below the other by its handle, done; then the top one plays offline.
            RecyclerView list = view.findViewById(R.id.my_list);
            // Only the two saved titles are counted; any other rows are ignored.
            UiWait.until("both", () -> titles(list, saved).size() == 2);
            List<String> shown = titles(list, saved);
            // The list's context is the My activity itself.
            MyActivity my = (MyActivity) list.getContext();
            view.findViewById(R.id.my_edit_btn).performClick();
            UiWait.layout(my);
            // Drags by one and a half row heights. For example, 200-pixel rows give 300 pixels,
            // which moves the top row past the second row's middle.
            drag(my, list.getChildAt(0).findViewById(R.id.move_btn), list.getChildAt(0).getHeight() * 3 / 2);
            view.findViewById(R.id.my_edit_btn).performClick();
            List<String> reordered = List.of(shown.get(1), shown.get(0));
            assertEquals(reordered, titles(list, saved));
            // Kept: My opened again lists them in the new order.
            ActivityController<MyActivity> again = Robolectric.buildActivity(MyActivity.class, my.getIntent()).setup();
            RecyclerView kept = page(again.get(), 2).findViewById(R.id.my_list);
            UiWait.until("kept", () -> kept.getAdapter().getItemCount() == 2);
            UiWait.layout(again.get());
            assertEquals(reordered, titles(kept, saved));
            again.pause().stop().destroy();
            // One-second episodes: what played is caught as it starts.
            List<String> played = new CopyOnWriteArrayList<>();
            player.addListener(new Player.Listener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) played.add(String.valueOf(player.getMediaMetadata().title));
                }
            });
            UiWait.layout(my);
            // The row is taken by adapter position 0, not by child index.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container_my).performClick();
            UiWait.until("playing offline", () -> played.contains(reordered.get(0)));
        }, 2);
        // The download service created above is destroyed at the end.
        downloads.destroy();
    }

    /** Plays the programme page's first episode and pauses it in the expanded player that opens. */
    private static ActivityController<PodcastPlayerExpandedActivity> pausedInExpandedPlayer(
            ServiceController<MiniMediaBrowserService> service, ActivityController<PodcastProgramActivity> p) {
        RecyclerView episodes = p.get().findViewById(R.id.program_episode_list);
        // The programme page must show exactly 5 episodes.
        UiWait.until("episodes", () -> episodes.getAdapter().getItemCount() == 5);
        UiWait.layout(p.get());
        episodes.getChildAt(0).findViewById(R.id.container_episode).performClick();
        // Robolectric does not launch the started activity, so the intent the click queued is
        // taken and set up here.
        ActivityController<PodcastPlayerExpandedActivity> e = Robolectric.buildActivity(PodcastPlayerExpandedActivity.class,
                shadowOf(p.get()).getNextStartedActivity()).setup();
        Player player = service.get().getSessions().get(0).getPlayer();
        UiWait.until("playing", player::isPlaying);
        // The media button toggles playback, and the wait below confirms the pause.
        e.get().findViewById(R.id.podcast_media_button).performClick();
        UiWait.until("paused", () -> !player.isPlaying());
        return e;
    }

    private static ActivityController<PodcastProgramActivity> programme() {
        return Robolectric.buildActivity(PodcastProgramActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class).putExtra("bid", 1001L)).setup();
    }

    /** Opens My on the first of pages; each lists shown, is used, and edit, check all and delete empty it. */
    private static void shownAndDeleted(String shown, Consumer<View> use, int... pages) {
        // pages[0] is the page My opens on, so pages must not be empty.
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class,
                MyActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), pages[0])).setup();
        for (int page : pages) {
            View view = page(c.get(), page);
            RecyclerView list = view.findViewById(R.id.my_list);
            // Waits for the page to have at least one entry before laying it out.
            UiWait.until("page " + page, () -> list.getAdapter().getItemCount() > 0);
            UiWait.layout(c.get());
            // The assertion message carries the list's texts, so a failure shows what was listed.
            assertTrue(UiWait.texts(list).toString(), UiWait.texts(list).contains(shown));
            // The extra step runs before edit mode, while the list is still full.
            use.accept(view);
            view.findViewById(R.id.my_edit_btn).performClick();
            view.findViewById(R.id.check_all).performClick();
            view.findViewById(R.id.my_delete_btn).performClick();
            // The confirmation is waited for as a showing AlertDialog.
            UiWait.until("asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The page counts as cleared only when the adapter is empty and the empty view is
            // visible.
            UiWait.until("deleted", () -> list.getAdapter().getItemCount() == 0
                    && view.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        }
        c.pause().stop().destroy();
    }

    /** Runs the download service for what the screens start, until done says the screen shows it saved. */
    private static void saving(ServiceController<PodcastDownloadService> downloads, BooleanSupplier done) {
        UiWait.until("saved", () -> {
            // getNextStartedService removes one queued intent per poll. An intent for another
            // service is taken and dropped.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && PodcastDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                // Start command with flags 0 and start id 1.
                downloads.withIntent(started).startCommand(0, 1);
            }
            return done.getAsBoolean();
        });
    }

    /** Turns My's pager to a page and gives that page's view. */
    private static View page(MyActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.my_pager);
        pager.setCurrentItem(page);
        // instantiateItem gives the fragment for that position, and its view is returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    /** The given titles in the order a list shows them. */
    private static List<String> titles(RecyclerView list, List<String> of) {
        // Filtering keeps the list's display order and drops titles not in the given list.
        return UiWait.texts(list).stream().filter(of::contains).collect(Collectors.toList());
    }

    /** A finger down on a handle, moved down by dy in steps (the window laid out between), then lifted. */
    private static void drag(Activity a, View handle, int dy) {
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The touch starts at the centre of the handle in window coordinates.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
        View window = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            // Six moves at 16 ms intervals, each reaching dy times i over 6. For example, dy 300
            // gives 50, 100 and so on up to 300.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 6f, 0));
            UiWait.layout(a);
        }
        // The finger is lifted at t + 112, which is 7 × 16 ms, at the full distance dy.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 112, MotionEvent.ACTION_UP, x, y + dy, 0));
        UiWait.layout(a);
    }
}
