package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.data.MainInfo;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.ui.main.MainViewModel;
import com.zalraren.mini.ui.podcast.PodcastProgramActivity;
import com.zalraren.mini.ui.schedule.ScheduleActivity;
import com.zalraren.mini.ui.webview.WebViewActivity;
import com.zalraren.mini.utils.ad.NativeAdManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's dialogs: the on-air "more" menu, sharing the channel, the promotion popup, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages), so the app's singletons stay out of other classes.
@Config(instrumentedPackages = "com.zalraren.mini.view.dialog")
public class MainDialogsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void releasePlayer() {
        UiWait.releasePlayer();
    }

    @Test
    public void moreMenu_eachItemOpensItsPage() {
        MainActivity a = main();
        MainInfo onAir = onChannel(a, 2);

        tap(more(a), 0);
        Intent schedule = shadowOf(a).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(2, schedule.getIntExtra("extra_schedule_position", -1));

        tap(more(a), 1);
        Intent podcast = shadowOf(a).getNextStartedActivity();
        assertEquals(PodcastProgramActivity.class.getName(), podcast.getComponent().getClassName());
        assertEquals(Long.parseLong(onAir.getBid()), podcast.getLongExtra("bid", 0));

        DialogFragment more = more(a);
        tap(more, 3);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:#9001", sms.getData().getScheme() + ":" + sms.getData().getSchemeSpecificPart());

        tap(more, 4);
        assertWebPage(shadowOf(a).getNextStartedActivity(), "SNS", "https://www.radio.example/allthat/sns");
        tap(more(a), 5);
        assertWebPage(shadowOf(a).getNextStartedActivity(), "Homepage", "https://www.radio.example/allthat");
    }

    @Test
    public void channelSharedFromTheMoreMenu_toKakaoAndTwitter() {
        // Facebook is left out: its served SDK is not initialised in this build, and initialising it would call its servers.
        MainActivity a = main();
        MainInfo onAir = onChannel(a, 2);
        DialogFragment more = more(a);

        Intent kakao = share(a, more, R.id.kakao_btn);
        assertEquals(Intent.ACTION_VIEW, kakao.getAction()); // no KakaoTalk here: its web sharer
        assertTrue(kakao.getData().getQueryParameter("template_object").replace("\\/", "/")
                .contains("https://miniwebapp.zalraren.com/index?channel=chm"));

        Intent twitter = share(a, more, R.id.twitter_btn);
        String text = twitter.getData().getQueryParameter("text");
        assertTrue(text, text.startsWith("[MBC 올댓뮤직]\n" + onAir.getTitle() + "\n"));
        assertTrue(text, text.endsWith("https://link.radio-app.example/onair?channel=chm\n"));
    }

    @Test
    public void promotion_dontShowToday_keptForTheNextStartThatDay() {
        MainActivity a = main();
        View popup = popup(a).requireView();
        popup.findViewById(R.id.close_btn).performClick(); // past the popup ad to the promotion
        UiWait.until("promotion", () -> popup.findViewById(R.id.today_not_show_container).isShown());
        popup.findViewById(R.id.today_not_show_container).performClick();
        assertTrue(popup.findViewById(R.id.today_not_show_check_box).isSelected());
        popup.findViewById(R.id.close_btn).performClick();
        UiWait.until("closed", () -> a.getSupportFragmentManager().findFragmentByTag("PromotionAdDialog") == null);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get(); // the app opened again
        MainViewModel viewModel = new ViewModelProvider(again).get(MainViewModel.class);
        UiWait.until("promotions looked up", () -> viewModel.getPromotionList().getValue().isEmpty());
        UiWait.layout(again);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PromotionAdDialog"));
    }

    @Test
    public void backOnTheMainScreen_asksWithAnAd_cancelStays_finishCloses() {
        MainActivity a = main();
        NativeAdManager.getInstance().createEndingAd(a); // as the intro preloads it
        a.onBackPressed();
        View ending = ending(a);
        assertTrue(UiWait.texts(ending.findViewById(R.id.ad_view)).contains("Placeholder ad"));
        ending.findViewById(R.id.cancel_btn).performClick();
        UiWait.until("dismissed", () -> a.getSupportFragmentManager().findFragmentByTag("ENDING_DIALOG") == null);
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ending(a).findViewById(R.id.finish_btn).performClick();
        assertTrue(a.isFinishing());
    }

    /** The more menu's share item, then one target in the share sheet: what it starts. */
    private static Intent share(MainActivity a, DialogFragment more, int target) {
        tap(more, 2);
        UiWait.until("share sheet", () -> a.getSupportFragmentManager().findFragmentByTag("ShareDialog").requireView().isShown());
        a.getSupportFragmentManager().findFragmentByTag("ShareDialog").requireView().findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static DialogFragment popup(MainActivity a) {
        UiWait.until("popup", () -> ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PromotionAdDialog")).requireView().isShown());
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PromotionAdDialog");
    }

    private static View ending(MainActivity a) {
        UiWait.until("exit dialog", () -> ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ENDING_DIALOG")).requireView().isShown());
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ENDING_DIALOG")).requireView();
    }

    private static MainActivity main() {
        UiWait.player();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the channel in the drawer's channel list and waits for its programme on air. */
    private static MainInfo onChannel(MainActivity a, int position) {
        MainViewModel viewModel = new ViewModelProvider(a).get(MainViewModel.class);
        RecyclerView channels = a.findViewById(R.id.channel_list);
        UiWait.until("channels", () -> channels.findViewHolderForAdapterPosition(position) != null);
        channels.findViewHolderForAdapterPosition(position).itemView.performClick();
        UiWait.until("on air", () -> viewModel.getCurrentOnAirInfo().getValue().getPosition() == position);
        return viewModel.getCurrentOnAirInfo().getValue();
    }

    /** Taps the on-air sheet's "more" tab and returns the menu it opens. */
    private static DialogFragment more(MainActivity a) {
        a.findViewById(R.id.more_tab).performClick();
        Fragment content = a.getSupportFragmentManager().findFragmentByTag("/").getChildFragmentManager().findFragmentByTag("ONAIR_CONTENT");
        UiWait.until("more menu", () -> ((DialogFragment) content.getChildFragmentManager().findFragmentByTag("DIALOG_ONAIR_MORE")).getDialog().isShowing());
        return (DialogFragment) content.getChildFragmentManager().findFragmentByTag("DIALOG_ONAIR_MORE");
    }

    private static void tap(DialogFragment more, int position) {
        RecyclerView list = more.requireView().findViewById(R.id.more_list);
        UiWait.until("menu row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        UiWait.until("idle", () -> true);
    }

    private static void assertWebPage(Intent started, String title, String url) {
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        Bundle page = started.getBundleExtra("extra_webview_data");
        assertNotNull(page);
        assertEquals(title, page.getString("extra_webview_title"));
        assertEquals(url, page.getString("extra_webview_url"));
    }
}
