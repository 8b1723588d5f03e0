/*
 * Shows the schedule screen: a ViewPager of schedule pages joined to a TabLayout, with a banner
 * ad, and back and close buttons that finish the screen with different result codes. The starting
 * page comes from the "extra_schedule_position" intent extra. Selecting a tab restyles its label
 * font and sends a log with the page title. Each time the screen resumes, every
 * ScheduleListFragment held by the fragment manager refreshes its schedule.
 */
package com.zalraren.mini.ui.schedule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;
import com.zalraren.mini.databinding.ActivityScheduleBinding;
import com.zalraren.mini.ui.BaseActivity;
import com.zalraren.mini.ui.menu.MenuFragment;
import com.zalraren.mini.utils.Log.NetThruLogger;
import com.zalraren.mini.utils.ad.BannerAdManager;

import java.util.List;

public class ScheduleActivity extends BaseActivity<ActivityScheduleBinding> implements View.OnClickListener
{
    private SchedulePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Clicks from the layout's back and close buttons are routed to onClick below.
        getBinding().setListener(this::onClick);


        Intent intent = getIntent();
        int extra = intent.getIntExtra("extra_schedule_position", 0);
        int currentPage = 0;
        // An extra of 3 or more falls back to the first page.
        if(extra < 3) currentPage = extra;


        adapter = new SchedulePagerAdapter(getSupportFragmentManager());
        getBinding().schedulePager.setAdapter(adapter);
        getBinding().schedulePager.setCurrentItem(currentPage);
        // Keeps up to three pages on each side of the current one alive, so their fragments stay
        // in the fragment manager that the refresh on resume walks through.
        getBinding().schedulePager.setOffscreenPageLimit(3);
        // The tabs are created from the adapter's pages and titles, and tab selection stays in
        // sync with swipes.
        getBinding().tabLayoutSchedule.setupWithViewPager(getBinding().schedulePager);
        getBinding().tabLayoutSchedule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                changeTab(tab.getPosition(), true);
                NetThruLogger.INSTANCE.sendScheduleTableLog(adapter.getPageTitle(tab.getPosition()).toString());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                // The tab losing selection gets the unselected font back.
                changeTab(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        // The listener is added after the starting page was set, so it never fires for that page.
        // The first page is therefore logged and styled here directly.
        NetThruLogger.INSTANCE.sendScheduleTableLog(adapter.getPageTitle(currentPage).toString());
        changeTab(currentPage, true);
        BannerAdManager.setupBannerAd(this, getBinding().bannerContainer.getRoot());

    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshCurrentScheduleTab();
    }

    /**
     * Refreshes every ScheduleListFragment currently held by the fragment manager, not only the
     * visible one.
     */
    private void refreshCurrentScheduleTab() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ScheduleListFragment) {
               ((ScheduleListFragment) fragment).refreshCurrentSchedule();
            }
        }
    }

    /**
     * Reaches into TabLayout's own view tree: child 0 is the tab strip, each tab is a
     * LinearLayout, and its child 1 is taken as the label. It uses font_mbc_m when selected and
     * font_mbc_l otherwise. Any cast or index failure is caught, and the font is then left
     * unchanged.
     */
    private void changeTab(int tabPosition, boolean isSelected)
    {
        try
        {
            Typeface typeface = isSelected ? ResourcesCompat.getFont(this, R.font.font_mbc_m) : ResourcesCompat.getFont(this, R.font.font_mbc_l);
            ViewGroup tabLayoutGroup = (ViewGroup) getBinding().tabLayoutSchedule.getChildAt(0);
            LinearLayout tabLayout = (LinearLayout) tabLayoutGroup.getChildAt(tabPosition);
            TextView textView = (TextView) tabLayout.getChildAt(1);
            if (textView != null)
            {
                textView.setTypeface(typeface);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn: {
                // Back and close return different results, so the caller can tell which button
                // ended the screen.
                setResult(MenuFragment.RESULT_BACK);
                finish();
                break;
            }

            case R.id.close_btn: {
                setResult(MenuFragment.RESULT_CLOSE);
                finish();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }
}
