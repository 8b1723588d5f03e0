/*
 * Tests the weekly schedule screen and its BORA entry. Pages are found by the "channel" argument
 * of each ScheduleListFragment. Days are stepped one tap at a time, waiting on the page's
 * ScheduleViewModel between taps. Rows are read through shows(), which lays out before collecting
 * text. The second test follows the BORA row into BoraActivity, advances the main looper past the
 * screen's timer, plays the stream, and closes with RESULT_OK. Config instruments the schedule
 * package, so that package gets a sandbox of its own.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.databinding.ActivityBoraBinding;
import com.zalraren.mini.ui.onair.bora.BoraActivity;
import com.zalraren.mini.ui.schedule.ScheduleActivity;
import com.zalraren.mini.ui.schedule.ScheduleListFragment;
import com.zalraren.mini.ui.schedule.ScheduleViewModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

/** The weekly schedule by channel and day, its BORA entries, and the visible radio they open. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages), so the app's singletons stay out of other classes.
@Config(instrumentedPackages = "com.zalraren.mini.ui.schedule")
public class ScheduleScreenTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void channelsAndDays_onAirRowShowsItsBora() {
        UiWait.player();
        ScheduleActivity a = open();
        ScheduleListFragment stfm = page(a, "stfm");
        RecyclerView list = stfm.requireView().findViewById(R.id.schedule_list);
        // Forward to Sunday (Korean time), then on to Monday.
        int toSunday = 7 - LocalDate.now(ZoneId.of("Asia/Seoul")).getDayOfWeek().getValue();
        for (int i = 0; i < toSunday; i++) nextDay(stfm);
        // Sunday is recognised by content: the night show is listed and the weekday morning show
        // is not.
        UiWait.until("Sunday", () -> shows(a, list, "밤의 라디오") && !shows(a, list, "아침의 창"));
        nextDay(stfm);
        UiWait.until("Monday", () -> shows(a, list, "아침의 창"));

        RecyclerView cham = openChannel(a);
        // The 올댓뮤직 page opens on today's list, so this row shows whatever day the test runs.
        UiWait.until("today's on-air row, open, with its BORA", () -> shows(a, cham, "스튜디오 라이브"));
        assertTrue(UiWait.texts(cham).contains("올댓뮤직 오전"));
        assertTrue(UiWait.texts(cham).contains("올댓뮤직 오후"));
    }

    @Test
    public void boraEntryOpensTheVisibleRadio_playsAndCloses() {
        UiWait.player();
        ScheduleActivity a = open();
        RecyclerView cham = openChannel(a);
        UiWait.until("BORA entry", () -> shows(a, cham, "스튜디오 라이브"));
        ((View) withText(cham, "스튜디오 라이브").getParent()).performClick(); // the BORA row
        // Robolectric records the started intent rather than launching anything, so the test
        // builds BoraActivity from that intent itself.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(BoraActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BoraActivity> c = Robolectric.buildActivity(BoraActivity.class, started).setup();
        ActivityBoraBinding binding = c.get().getBinding();
        // idleFor runs every main-looper task due within six seconds, which includes the screen's
        // timer, before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the screen's schedule timer
        // startsWith accepts either the morning or the afternoon programme, whichever is on air
        // when the test runs.
        assertTrue(binding.boraTitle.getText().toString(), binding.boraTitle.getText().toString().startsWith("올댓뮤직 오"));
        assertEquals(View.VISIBLE, binding.viewContent.getVisibility());

        binding.boraPlayerView.findViewById(R.id.bora_play_pause_button).performClick();
        Player player = binding.boraPlayerView.getPlayer();
        UiWait.until("the visible radio plays", player::isPlaying);
        // The server's request log shows the stream was fetched from the local server.
        assertTrue(api.server.requests.contains("/media/bora/chm.m3u8"));
        // The controls that started it stay up long enough to pause again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the play tap, the controller must still be fully shown while playback
        // continues.
        assertTrue("the controls stay up while playing", player.isPlaying() && binding.boraPlayerView.isControllerFullyVisible());

        binding.closeBtn.performClick();
        assertTrue(c.get().isFinishing());
        // The close button both finishes the activity and sets RESULT_OK; both are checked before
        // the controller is torn down.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        c.pause().stop().destroy();
    }

    private static ScheduleActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class);
        return Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
    }

    /** Taps the 올댓뮤직 tab and returns its list. */
    private static RecyclerView openChannel(ScheduleActivity a) {
        ((TabLayout) a.findViewById(R.id.tabLayout_schedule)).getTabAt(2).view.performClick();
        return page(a, "cham").requireView().findViewById(R.id.schedule_list);
    }

    /** The page's next-day button, then its list for that day (one day at a time, as a reader would). */
    private static void nextDay(ScheduleListFragment page) {
        page.requireView().findViewById(R.id.next_btn).performClick();
        // With the fragment as owner, the provider gives the fragment-scoped ViewModel. The wait
        // ends once its dataLoading turns false, so the next tap starts from a loaded day.
        ScheduleViewModel days = new ViewModelProvider(page).get(ScheduleViewModel.class);
        UiWait.until("the day's list", () -> !days.dataLoading.getValue());
    }

    private static ScheduleListFragment page(ScheduleActivity a, String channel) {
        // Idling first lets pending fragment transactions land, so a page just selected is in the
        // manager's list. A channel with no page fails with AssertionError.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleListFragment && channel.equals(f.requireArguments().getString("channel"))) return (ScheduleListFragment) f;
        }
        throw new AssertionError("no page " + channel);
    }

    private static View withText(View v, String text) {
        // The search is depth-first and the first match wins. contentEquals compares the
        // characters of styled text too. The result is null when no view has the text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(Activity a, View list, String text) {
        UiWait.layout(a);
        return UiWait.texts(list).contains(text);
    }

    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }
}
