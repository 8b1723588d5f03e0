/*
 * Provides three channel pages, creating a new ScheduleListFragment for each position.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach onResume, so only that
 * page runs its on-air scroll there.
 */
package com.zalraren.mini.ui.schedule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SchedulePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles and channel codes match by index, and the page count comes from titles, so both
     * arrays must keep the same length and order.
     */
    private final String[] titles = new String[]{"표준FM", "FM4U", "올댓뮤직"};
    private final String[] channels = new String[]{"stfm", "fm4u", "cham"};

    public SchedulePagerAdapter(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ScheduleListFragment.newInstance(channels[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
