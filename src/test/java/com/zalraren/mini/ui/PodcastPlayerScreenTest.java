package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.player.PodcastPlayerExpandedActivity;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** An episode tapped on its programme's page plays; the expanded player it opens sets speed and mute, likes the episode and lists the episodes. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the Dalvik name below stays out of other tests.
@Config(instrumentedPackages = "retrofit2")
public class PodcastPlayerScreenTest {
    @BeforeClass
    public static void androidCallbacks() {
        UiWait.androidCallbacks();
    }

    @AfterClass
    public static void jvmName() {
        UiWait.jvmCallbacks();
    }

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
        c.pause().stop().destroy();
        p.pause().stop().destroy();
    }
}
