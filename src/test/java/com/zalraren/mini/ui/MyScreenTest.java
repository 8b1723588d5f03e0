package com.zalraren.mini.ui;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.R;
import com.zalraren.mini.ui.my.MyActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My: a programme subscribed on its page shows in My's subscriptions; edit, check all, delete. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of their own (instrumentedPackages), so the Dalvik name below stays out of other tests.
@Config(instrumentedPackages = "retrofit2")
public class MyScreenTest {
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
    public void subscriptionShownEditedAndDeleted() {
        api.login("listener2", "radio-5678");
        UiWait.player();
        Intent program = new Intent(RuntimeEnvironment.getApplication(), PodcastProgramActivity.class).putExtra("bid", 1001L);
        ActivityController<PodcastProgramActivity> p = Robolectric.buildActivity(PodcastProgramActivity.class, program).setup();
        UiWait.until("programme", () -> p.get().getViewModel().getProgramData().getValue() != null);
        p.get().findViewById(R.id.subscribe_btn).performClick();
        UiWait.until("subscribed", () -> p.get().findViewById(R.id.subscribe_btn).isSelected());
        p.pause().stop().destroy();

        ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class,
                MyActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), 1)).setup();
        MyActivity a = c.get();
        ViewPager pager = a.findViewById(R.id.my_pager);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = page.findViewById(R.id.my_list);
        UiWait.until("subscriptions", () -> list.getAdapter().getItemCount() == 1);
        UiWait.layout(a);
        assertTrue(UiWait.texts(list).toString(), UiWait.texts(list).contains("아침의 창"));

        page.findViewById(R.id.my_edit_btn).performClick();
        page.findViewById(R.id.check_all).performClick();
        page.findViewById(R.id.my_delete_btn).performClick();
        UiWait.until("asked", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiWait.until("deleted", () -> list.getAdapter().getItemCount() == 0
                && page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        c.pause().stop().destroy();
    }
}
