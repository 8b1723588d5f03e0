/*
 * Tab layout that labels its tabs for accessibility: after every measure pass, it gives each tab
 * view the content description string at the same position in a fixed three-entry resource array.
 */
package com.zalraren.mini.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.zalraren.mini.R;

/**
 * 팟캐스트 탭 레이아웃
 **/
public class PodcastTabLayout extends TabLayout {
    /**
     * The order must match the tab order, and the strip must hold no more tabs than this array has
     * entries.
     */
    int[] contentDescriptions = {R.string.podcast_tab_main, R.string.podcast_tab_channel, R.string.podcast_tab_category};
    public PodcastTabLayout(Context context) {
        this(context, null);
    }
    public PodcastTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child 0 is taken as the strip holding the tabs, and each of its children must be a
        // TabLayout.TabView.
        ViewGroup tabBar = (ViewGroup) getChildAt(0);
        int subItemCount = tabBar.getChildCount();
        if(subItemCount != 0) {
            for (int i = 0; i < subItemCount; i++) {
                TabLayout.TabView tab = (TabLayout.TabView)tabBar.getChildAt(i);
                tab.setContentDescription(getContext().getResources().getString(contentDescriptions[i]));
            }
        }
    }
}
