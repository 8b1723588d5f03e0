package com.zalraren.mini.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.download.PodcastDownloadService;
import com.zalraren.mini.player.MiniMediaBrowserService;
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

import java.util.function.Consumer;

/** My: subscriptions, recent listens, liked and saved episodes show what was done on other screens; edit, check all, delete; a saved one plays offline. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the app's singletons stay out of other tests.
@Config(instrumentedPackages = "com.google.gson")
public class MyScreenTest {
    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @Test
    public void subscriptionShownEditedAndDeleted() {
        api.login("listener2", "radio-5678");
        UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        UiWait.until("programme", () -> p.get().getViewModel().getProgramData().getValue() != null);
        p.get().findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> p.get().findViewById(R.id.subscribe_btn).isSelected());
        p.pause().stop().destroy();
        shownAndDeleted("아침의 창", list -> { }, 1);
    }

    @Test
    public void listenedAndLikedEpisodesShownAndDeleted() {
        api.login("listener1", "radio-1234");
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        ActivityController<PodcastPlayerExpandedActivity> e = pausedInExpandedPlayer(service, p);
        Player player = service.get().getSessions().get(0).getPlayer();
        String liked = String.valueOf(player.getMediaMetadata().title);
        e.get().findViewById(R.id.like_btn).performClick();
        UiWait.until("liked", () -> e.get().findViewById(R.id.like_icon).isSelected());
        e.pause().stop().destroy();
        p.pause().stop().destroy();
        shownAndDeleted(liked, list -> { }, 0, 3);
    }

    @Test
    public void downloadListedPlayedOfflineAndDeleted() {
        ServiceController<MiniMediaBrowserService> service = UiWait.player();
        ActivityController<PodcastProgramActivity> p = programme();
        ActivityController<PodcastPlayerExpandedActivity> e = pausedInExpandedPlayer(service, p);
        Player player = service.get().getSessions().get(0).getPlayer();
        String saved = String.valueOf(player.getMediaMetadata().title);
        // The host's network, validated as media3's download requirements ask; the host runs the download service.
        ConnectivityManager cm = e.get().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ServiceController<PodcastDownloadService> downloads = Robolectric.buildService(PodcastDownloadService.class).create();
        e.get().findViewById(R.id.download_btn).performClick();
        TextView state = e.get().findViewById(R.id.download_text);
        UiWait.until("saved", () -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && PodcastDownloadService.class.getName().equals(started.getComponent().getClassName())) {
                downloads.withIntent(started).startCommand(0, 1);
            }
            return state.getText().toString().equals(e.get().getString(R.string.text_complete));
        });
        e.pause().stop().destroy();
        p.pause().stop().destroy();

        api.server.stop();
        shownAndDeleted(saved, list -> {
            list.getChildAt(0).findViewById(R.id.container_my).performClick();
            UiWait.until("playing offline", () -> player.isPlaying() && saved.equals(String.valueOf(player.getMediaMetadata().title)));
        }, 2);
        downloads.destroy();
    }

    /** Plays the programme page's first episode and pauses it in the expanded player that opens. */
    private static ActivityController<PodcastPlayerExpandedActivity> pausedInExpandedPlayer(
            ServiceController<MiniMediaBrowserService> service, ActivityController<PodcastProgramActivity> p) {
        RecyclerView episodes = p.get().findViewById(R.id.program_episode_list);
        UiWait.until("episodes", () -> episodes.getAdapter().getItemCount() == 5);
        UiWait.layout(p.get());
        episodes.getChildAt(0).findViewById(R.id.container_episode).performClick();
        ActivityController<PodcastPlayerExpandedActivity> e = Robolectric.buildActivity(PodcastPlayerExpandedActivity.class,
                shadowOf(p.get()).getNextStartedActivity()).setup();
        Player player = service.get().getSessions().get(0).getPlayer();
        UiWait.until("playing", player::isPlaying);
        e.get().findViewById(R.id.podcast_media_button).performClick();
        UiWait.until("paused", () -> !player.isPlaying());
        return e;
    }

    private static ActivityController<PodcastProgramActivity> programme() {
        return Robolectric.buildActivity(PodcastProgramActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class).putExtra("bid", 1001L)).setup();
    }

    /** Opens My on the first of pages; each lists shown, is used, and edit, check all and delete empty it. */
    private static void shownAndDeleted(String shown, Consumer<RecyclerView> use, int... pages) {
        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class,
                MyActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), pages[0])).setup();
        ViewPager pager = c.get().findViewById(R.id.my_pager);
        for (int page : pages) {
            pager.setCurrentItem(page);
            View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            RecyclerView list = view.findViewById(R.id.my_list);
            UiWait.until("page " + page, () -> list.getAdapter().getItemCount() > 0);
            UiWait.layout(c.get());
            assertTrue(UiWait.texts(list).toString(), UiWait.texts(list).contains(shown));
            use.accept(list);
            view.findViewById(R.id.my_edit_btn).performClick();
            view.findViewById(R.id.check_all).performClick();
            view.findViewById(R.id.my_delete_btn).performClick();
            UiWait.until("asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            UiWait.until("deleted", () -> list.getAdapter().getItemCount() == 0
                    && view.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        }
        c.pause().stop().destroy();
    }
}
