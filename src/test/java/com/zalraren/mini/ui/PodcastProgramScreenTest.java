package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** A programme's page as the podcast lists open it: episodes by page, search inside it, subscribe, share. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the app's singletons stay out of other tests.
@Config(instrumentedPackages = "retrofit2")
public class PodcastProgramScreenTest {
    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void episodesSearchSubscribeAndShare() {
        api.login("listener1", "radio-1234");
        UiWait.player();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class)
                .putExtra("bid", 1001L);
        ActivityController<PodcastProgramActivity> c = Robolectric.buildActivity(PodcastProgramActivity.class, intent).setup();
        PodcastProgramActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.program_episode_list);
        UiWait.until("episodes", () -> list.getAdapter().getItemCount() == 5);
        UiWait.layout(a);
        assertEquals("아침의 창", ((TextView) a.findViewById(R.id.program_title)).getText().toString());
        assertTrue(UiWait.texts(list).contains("12월 7일 경제 브리핑"));

        ((EditText) a.findViewById(R.id.search_edit)).setText("환율");
        a.findViewById(R.id.search_btn).performClick();
        UiWait.until("search", () -> list.getAdapter().getItemCount() < 5);
        UiWait.layout(a);
        assertTrue(UiWait.texts(list).contains("12월 7일 경제 브리핑"));
        a.findViewById(R.id.all_list_btn).performClick();
        UiWait.until("all again", () -> list.getAdapter().getItemCount() == 5);

        a.findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> a.findViewById(R.id.subscribe_btn).isSelected());

        a.findViewById(R.id.share_btn).performClick();
        UiWait.until("share dialog", () -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        c.pause().stop().destroy();
    }

    @Test
    public void episodesPagedByScrolling() {
        UiWait.player();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class)
                .putExtra("bid", 3001L);
        ActivityController<PodcastProgramActivity> c = Robolectric.buildActivity(PodcastProgramActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.program_episode_list);
        // 55 episodes, 50 a page: scrolled to the end, the list asks for the second page.
        UiWait.until("first page", () -> list.getAdapter().getItemCount() == 50);
        UiWait.layout(c.get());
        list.scrollBy(0, 100_000);
        UiWait.until("second page", () -> list.getAdapter().getItemCount() == 55);
        c.pause().stop().destroy();
    }
}
