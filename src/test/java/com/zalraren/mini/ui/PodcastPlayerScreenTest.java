package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.main.MainActivity;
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

import java.util.List;

/** An episode tapped on its programme's page plays; the expanded player it opens sets speed and mute, likes the episode and lists the episodes. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the app's singletons stay out of other tests.
@Config(instrumentedPackages = "retrofit2")
public class PodcastPlayerScreenTest {
    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void tappedEpisodePlaysAndExpandedPlayerControlsIt() {
        api.login("listener1", "radio-1234");
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        Intent program = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class).putExtra("bid", 1001L);
        ActivityController<PodcastProgramActivity> p = Robolectric.buildActivity(PodcastProgramActivity.class, program).setup();
        RecyclerView list = p.get().findViewById(R.id.program_episode_list);
        UiWait.until("episodes", () -> list.getAdapter().getItemCount() == 5);
        UiWait.layout(p.get());
        list.getChildAt(0).findViewById(R.id.container_episode).performClick();

        Intent expanded = shadowOf(p.get()).getNextStartedActivity();
        assertEquals(PodcastPlayerExpandedActivity.class.getName(), expanded.getComponent().getClassName());
        Player player = service.get().getSessions().get(0).getPlayer();
        UiWait.until("playing", () -> player.isPlaying() && player.getPlaybackState() == Player.STATE_READY);
        // The stand-in's episodes last one second, so the queue moves on quickly: the
        // expanded player shows the programme and whichever episode is playing.
        ActivityController<PodcastPlayerExpandedActivity> c = Robolectric.buildActivity(PodcastPlayerExpandedActivity.class, expanded).setup();
        PodcastPlayerExpandedActivity a = c.get();
        UiWait.until("programme", () -> UiWait.texts(a.getWindow().getDecorView()).contains("아침의 창"));
        assertTrue(player.getMediaItemCount() == 5);

        a.findViewById(R.id.exo_rate).performClick();
        UiWait.until("faster", () -> player.getPlaybackParameters().speed != 1f);
        a.findViewById(R.id.muteBtn).performClick();
        UiWait.until("muted", () -> player.getVolume() == 0f);

        a.findViewById(R.id.like_btn).performClick();
        UiWait.until("liked", () -> a.findViewById(R.id.like_icon).isSelected());

        a.findViewById(R.id.listBtn).performClick();
        UiWait.until("episode list", () -> a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("ExpandPlayerProgramListDialog")));

        // Shared to Twitter from the share sheet: a tweet with the episode's link.
        a.findViewById(R.id.share_btn).performClick();
        UiWait.until("share sheet", () -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog").requireView().isShown());
        a.getSupportFragmentManager().findFragmentByTag("ShareDialog").requireView().findViewById(R.id.twitter_btn).performClick();
        UiWait.until("tweet", () -> shadowOf(a).peekNextStartedActivity() != null);
        String tweet = shadowOf(a).getNextStartedActivity().getData().getQueryParameter("text");
        assertTrue(tweet, tweet.contains("/episode?bid=1001&item="));

        // Recreated (the phone turned), the episode sheet lists the programme's five episodes once.
        c.recreate();
        View sheet = c.get().getSupportFragmentManager().findFragmentByTag("ExpandPlayerProgramListDialog").requireView();
        RecyclerView episodes = sheet.findViewById(R.id.program_episode_list);
        UiWait.until("episodes again", () -> sheet.findViewById(R.id.dialog_progressBar).getVisibility() == View.GONE
                && episodes.getAdapter().getItemCount() > 0);
        assertEquals(5, episodes.getAdapter().getItemCount());
        c.pause().stop().destroy();
        p.pause().stop().destroy();
    }

    /**
     * The main screen's podcast tab: the podcast main lists; a recent upload plays in the mini player,
     * which pauses it and opens the expanded player (seek, forward, rewind); the listen history keeps
     * where it was left; programmes by channel, sorted by title.
     */
    @Test
    public void mainPodcastTabPlaysInMiniPlayerAndKeepsProgress() {
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ViewPager pager = podcastSheet(a);
        UiWait.layout(a);
        RecyclerView recommended = a.findViewById(R.id.recommend_list), uploads = a.findViewById(R.id.upload_list);
        UiWait.until("podcast main", () -> recommended.getAdapter().getItemCount() == 2 && uploads.getAdapter().getItemCount() > 0);
        UiWait.layout(a);
        assertTrue(UiWait.texts(recommended).containsAll(List.of("아침의 창", "출근길 팝")));

        // A recent upload plays; the mini player pauses it and shows it.
        // (The fourth, 아침의 창's newest, has four more episodes after it: time for the queue to move on.)
        uploads.getChildAt(3).performClick();
        Player player = service.get().getSessions().get(0).getPlayer();
        View mini = a.findViewById(R.id.mini_player_podcast);
        UiWait.until("playing", player::isPlaying);
        mini.findViewById(R.id.podcast_media_button).performClick();
        // Paused and ready, its length known (the expanded player shows the length it finds on opening).
        UiWait.until("paused", () -> !player.isPlaying() && player.getPlaybackState() == Player.STATE_READY
                && UiWait.texts(mini).contains(String.valueOf(player.getMediaMetadata().title)));
        String left = String.valueOf(player.getMediaMetadata().title);

        // The mini player opens the expanded one: a tap on its time bar seeks, forward and rewind move 15 s.
        mini.performClick();
        ActivityController<PodcastPlayerExpandedActivity> e = Robolectric.buildActivity(PodcastPlayerExpandedActivity.class,
                shadowOf(a).getNextStartedActivity()).setup();
        UiWait.layout(e.get());
        View bar = e.get().findViewById(R.id.exo_progress);
        UiWait.until("duration", () -> !"00:00".equals(((TextView) e.get().findViewById(R.id.exo_duration)).getText().toString()));
        float x = bar.getWidth() * 0.1f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        UiWait.until("seeked", () -> player.getCurrentPosition() > 500 && player.getCurrentPosition() < 4000);
        long at = player.getCurrentPosition();
        e.get().findViewById(R.id.exo_ffwd).performClick();
        UiWait.until("forward", () -> Math.abs(player.getCurrentPosition() - at - 15_000) < 100);
        e.get().findViewById(R.id.exo_rew).performClick();
        UiWait.until("rewound", () -> Math.abs(player.getCurrentPosition() - at) < 100);
        e.get().findViewById(R.id.close).performClick();
        e.pause().stop().destroy();

        // Another upload is played; back on the main screen, the listen history keeps where the first was left.
        uploads.getChildAt(0).performClick();
        UiWait.until("next", () -> player.isPlaying() && !left.equals(String.valueOf(player.getMediaMetadata().title)));
        c.pause().resume();
        RecyclerView listened = a.findViewById(R.id.listen_list);
        UiWait.until("listen history", () -> UiWait.texts(listened).contains(left));
        UiWait.layout(a);
        // By title, not position: the one-second uploads of the queue may have moved past others meanwhile.
        View row = null;
        for (int i = 0; i < listened.getChildCount(); i++) {
            if (left.equals(UiWait.texts(listened.getChildAt(i)).get(0))) row = listened.getChildAt(i);
        }
        assertNotNull(left, row);
        assertEquals(at * 100 / 20_000, ((ProgressBar) row.findViewById(R.id.listen_progress)).getProgress());

        pager.setCurrentItem(1);
        UiWait.layout(a);
        View channel = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = channel.findViewById(R.id.podcast_list);
        UiWait.until("by channel", () -> list.getAdapter().getItemCount() == 2);
        UiWait.layout(a);
        assertEquals(List.of("아침의 창", "하루를 여는 시사 라디오", "밤의 라디오", "음악과 사연이 있는 밤"), UiWait.texts(list));
        channel.findViewById(R.id.sort_title).performClick();
        UiWait.until("by title", () -> UiWait.texts(list).indexOf("밤의 라디오") < UiWait.texts(list).indexOf("아침의 창"));
        c.pause().stop().destroy();
    }

    /**
     * The channel page: the sub-category sheet picks FM4U (the wheel moved one row) and, opened again and
     * confirmed unmoved, keeps it; title, popular and latest reorder the list, popular again reverses it;
     * a programme subscribed from its row shows in the main page's subscriptions.
     */
    @Test
    public void channelOptionsSortAndSubscribe() {
        api.login("listener1", "radio-1234");
        UiWait.player();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ViewPager pager = podcastSheet(a);
        pager.setCurrentItem(1);
        UiWait.layout(a);
        Fragment channel = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = channel.getView().findViewById(R.id.podcast_list);
        TextView sub = channel.getView().findViewById(R.id.sub_category);
        for (int moves : new int[] {1, 0}) {
            channel.getView().findViewById(R.id.option_sub_category).performClick();
            UiWait.until("options", () -> channel.getChildFragmentManager().findFragmentByTag("PODCAST_OPTION") != null);
            Dialog d = ((DialogFragment) channel.getChildFragmentManager().findFragmentByTag("PODCAST_OPTION")).getDialog();
            NumberPicker picker = d.findViewById(R.id.option_picker);
            UiWait.layout(d.getWindow().getDecorView());
            Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
            for (int i = 0; i < moves; i++) { // a tap on the row under the middle one turns the wheel by one
                float y = picker.getHeight() * 5 / 6f;
                picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
                picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
                UiWait.until("wheel", () -> { d.getWindow().getDecorView().draw(screen); return picker.getValue() == 1; });
            }
            assertEquals("FM4U", picker.getDisplayedValues()[picker.getValue()]);
            d.findViewById(R.id.option_btn).performClick();
            UiWait.until("FM4U", () -> first(list).equals("출근길 팝"));
        }
        channel.getView().findViewById(R.id.sort_title).performClick();
        UiWait.until("by title", () -> first(list).equals("FM 음악도시"));
        assertEquals("FM4U", sub.getText().toString());
        channel.getView().findViewById(R.id.sort_imp).performClick();
        UiWait.until("popular", () -> first(list).equals("출근길 팝"));
        channel.getView().findViewById(R.id.sort_imp).performClick();
        UiWait.until("least popular first", () -> first(list).equals("FM 음악도시"));
        channel.getView().findViewById(R.id.sort_time).performClick();
        UiWait.until("earliest first", () -> first(list).equals("출근길 팝"));
        UiWait.layout(a);
        list.getChildAt(1).findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> list.getChildAt(1).findViewById(R.id.subscribe_btn).isSelected());
        pager.setCurrentItem(0);
        UiWait.layout(a);
        RecyclerView subscribed = a.findViewById(R.id.subscribe_list);
        UiWait.until("main subscriptions", () -> { UiWait.layout(a); return UiWait.texts(subscribed).contains("FM 음악도시"); });
        c.pause().stop().destroy();
    }

    /** The category page: a category's programmes, by popularity, title, popularity reversed; another category. */
    @Test
    public void categoryProgrammesSorted() {
        UiWait.player();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ViewPager pager = podcastSheet(a);
        pager.setCurrentItem(2);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        RecyclerView list = page.findViewById(R.id.podcast_list);
        UiWait.until("entertainment", () -> UiWait.texts(list).equals(List.of("밤의 라디오", "음악과 사연이 있는 밤")));
        page.findViewById(R.id.edu_btn).performClick();
        UiWait.until("most popular first", () -> first(list).equals("출근길 팝") && list.getAdapter().getItemCount() == 4);
        page.findViewById(R.id.sort_title).performClick();
        UiWait.until("by title", () -> first(list).equals("FM 음악도시"));
        page.findViewById(R.id.sort_imp).performClick();
        UiWait.until("popular", () -> first(list).equals("출근길 팝"));
        page.findViewById(R.id.sort_imp).performClick();
        UiWait.until("least popular first", () -> first(list).equals("올댓뮤직 오전"));
        page.findViewById(R.id.drama_btn).performClick();
        UiWait.until("another category", () -> UiWait.texts(list).equals(List.of("아침의 창", "하루를 여는 시사 라디오")));
        c.pause().stop().destroy();
    }

    /** Selects the main screen's podcast tab and gives its sheet's pager. */
    private static ViewPager podcastSheet(MainActivity a) {
        ((TabLayout) a.findViewById(R.id.tabLayout_main)).getTabAt(3).select();
        UiWait.until("podcast sheet", () -> a.findViewById(R.id.podcast_content_pager) != null);
        return a.findViewById(R.id.podcast_content_pager);
    }

    /** The title on the list's first row, once laid out. */
    private static String first(RecyclerView list) {
        UiWait.layout(list.getRootView());
        return UiWait.texts(list).get(0);
    }
}
