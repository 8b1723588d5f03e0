/*
 * Supplies the two on-air pager pages as ContentListFragment instances, the message page at 0 and
 * the song page at 1. Each time a page becomes primary, setPrimaryItem enables nested scrolling on
 * that page's view tagged "nested". It disables nested scrolling on that view in every other
 * fragment held by the same manager, then requests a new layout of the pager container.
 */
package com.zalraren.mini.ui.onair;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class OnAirContentAdapter extends FragmentStatePagerAdapter {
    
    public final static int POSITION_MESSAGE = 0;
    public final static int POSITION_SONG = 1;
    
    /**
     * Matches the two POSITION constants; getItem is asked only for 0 and 1.
     */
    private final static int PAGER_SIZE = 2;
    
    public OnAirContentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }
    
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment each call; the state adapter calls getItem only when it holds no
        // fragment or saved state for that page.
        return ContentListFragment.newInstance(position);
    }
    
    @Override
    public int getCount() {
        return PAGER_SIZE;
    }
    
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        
        Fragment fragment = (Fragment) object;
        String tag = fragment.getTag();
        
        View view = fragment.getView();
        if (view != null) {
            // Pages whose view lacks a "nested" view, or whose tagged view is not a
            // NestedScrollView, are left unchanged.
            View nested = view.findViewWithTag("nested");
            if (nested != null && nested instanceof NestedScrollView) {
                ((NestedScrollView) nested).setNestedScrollingEnabled(true);
            }
            
        }
        
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // This covers every fragment of the parent manager, not only the pager's pages; fragments
        // without a view are skipped.
        List<Fragment> list = fragmentManager.getFragments();
        
        for (Fragment f : list) {
            // Pages are told apart by fragment instance, since the adapter adds them without a tag.
            if (f != fragment) {
                View v = f.getView();
                if (v != null) {
                    View u_v = v.findViewWithTag("nested");
                    if (u_v != null && u_v instanceof NestedScrollView) {
                        ((NestedScrollView) u_v).setNestedScrollingEnabled(false);
                    }
                }
            }
        }
        container.requestLayout();
    }
}
