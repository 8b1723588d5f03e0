/*
 * Drives PodcastProgramActivity under Robolectric against the ApiServerRule server. Each test
 * binds the player service with UiWait.player() and then opens a programme page by its bid through
 * open(). It waits for the episode list to fill, then taps controls and polls with UiWait.until
 * for the view state each tap should produce. The @After releases the player after every test. One
 * test keeps a single PodcastRepository across a logout and a second login, so it can check both
 * the button and the local record for each user.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;
import com.zalraren.mini.utils.RepositoryInjection;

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
import java.util.function.BooleanSupplier;

/** A programme's page as the podcast lists open it: episodes by page, search inside it, subscribe (for the user logged in), share. */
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

    /**
     * setup() runs the activity through create, start and resume, so the page has already begun
     * loading when this returns; the "bid" extra carries the programme, as the lists pass it.
     */
    private static ActivityController<PodcastProgramActivity> open(long bid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class).putExtra("bid", bid);
        return Robolectric.buildActivity(PodcastProgramActivity.class, intent).setup();
    }

    /** Waits for a row's text: rows bound through data binding show it on a later frame. */
    private static void rowShown(PodcastProgramActivity a, RecyclerView list, String text) {
        // The layout runs inside every poll, not once before it: new rows get their text on a
        // later frame, so a list laid out only once could keep stale children and the wait would
        // never end.
        UiWait.until(text, () -> {
            UiWait.layout(a);
            return UiWait.texts(list).contains(text);
        });
    }

    @Test
    public void episodesSearchSubscribeAndShare() {
        // The login comes before the page opens, so the subscribe tap below is made for listener1.
        api.login("listener1", "radio-1234");
        UiWait.player();
        ActivityController<PodcastProgramActivity> c = open(1001L);
        PodcastProgramActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.program_episode_list);
        // The count comes before any text check: rows exist only once the adapter holds items. For
        // bid 1001 the full list is five.
        UiWait.until("episodes", () -> list.getAdapter().getItemCount() == 5);
        rowShown(a, list, "12월 7일 경제 브리핑");
        assertEquals("아침의 창", ((TextView) a.findViewById(R.id.program_title)).getText().toString());

        ((EditText) a.findViewById(R.id.search_edit)).setText("환율");
        a.findViewById(R.id.search_btn).performClick();
        // The wait asks only for fewer than five rows; the matching episode is then checked by its
        // title.
        UiWait.until("search", () -> list.getAdapter().getItemCount() < 5);
        rowShown(a, list, "12월 7일 경제 브리핑");
        a.findViewById(R.id.all_list_btn).performClick();
        UiWait.until("all again", () -> list.getAdapter().getItemCount() == 5);

        a.findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> a.findViewById(R.id.subscribe_btn).isSelected());

        a.findViewById(R.id.share_btn).performClick();
        // Only the fragment's presence under the "ShareDialog" tag is checked, not what the dialog
        // shows.
        UiWait.until("share dialog", () -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        c.pause().stop().destroy();
    }

    @Test
    public void anotherUsersSubscriptionIsNotShownAfterLogin() {
        // The database outlives each test's application: empty its subscriptions, as on a new install.
        PodcastRepository local = RepositoryInjection.providePodcastRepository(RuntimeEnvironment.getApplication());
        // The database is emptied before the login and the page, so nothing left by an earlier
        // test can select the button.
        local.deleteSubscribeProgramList();
        api.login("listener1", "radio-1234");
        UiWait.player();
        ActivityController<PodcastProgramActivity> c = open(1001L);
        View subscribe = c.get().findViewById(R.id.subscribe_btn);
        UiWait.until("episodes", () -> ((RecyclerView) c.get().findViewById(R.id.program_episode_list)).getAdapter().getItemCount() == 5);
        // Both conditions must hold: the button is unselected and Async.load gives null for
        // programme "1001". The supplier is reused after the user changes, so the same two checks
        // apply to each user.
        BooleanSupplier notSubscribed = () -> !subscribe.isSelected()
                && Async.<SubscribeProgram>load(cb -> local.isSubscribedProgram("1001", cb)) == null;
        UiWait.until("not subscribed for the first user", notSubscribed);
        subscribe.performClick();
        UiWait.until("subscribed by the first user", subscribe::isSelected);

        // The activity stays open across the logout and the new login, so the page must drop the
        // first user's state by itself.
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        api.login("listener2", "radio-5678"); // no subscriptions on the server
        UiWait.until("not subscribed for the second user", notSubscribed);
        // A single tap has to select the button for the second user; the wait's message calls it
        // the first tap.
        subscribe.performClick();
        UiWait.until("subscribed by the second user's first tap", subscribe::isSelected);
        c.pause().stop().destroy();
    }

    @Test
    public void episodesPagedByScrolling() {
        UiWait.player();
        ActivityController<PodcastProgramActivity> c = open(3001L);
        RecyclerView list = c.get().findViewById(R.id.program_episode_list);
        // 55 episodes, 50 a page: scrolled to the end, the list asks for the second page.
        UiWait.until("first page", () -> list.getAdapter().getItemCount() == 50);
        UiWait.layout(c.get());
        // RecyclerView stops scrolling at its end, so 100_000 pixels simply reaches the last row
        // and triggers the request for the next page.
        list.scrollBy(0, 100_000);
        UiWait.until("second page", () -> list.getAdapter().getItemCount() == 55);
        c.pause().stop().destroy();
    }
}
