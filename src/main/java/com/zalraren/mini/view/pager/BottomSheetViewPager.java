package com.zalraren.mini.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager for the inside of a bottom sheet. BottomSheetBehavior looks for its scrolling child
 * depth-first from child 0, so a plain ViewPager always hands it the first page's list. Here the
 * shown page and child 0 swap indexes (every child is still reached once), and every page change
 * asks for a new layout so the behaviour looks again.
 */
public class BottomSheetViewPager extends ViewPager {

    private static Field positionField;

    static {
        try {
            positionField = ViewPager.LayoutParams.class.getDeclaredField("position");
            positionField.setAccessible(true);
        } catch (Exception e) {
            positionField = null;
        }
    }

    public BottomSheetViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BottomSheetViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                post(BottomSheetViewPager.this::requestLayout);
            }
        });
    }

    @Override
    public View getChildAt(int index) {
        int currentIndex = findCurrentIndex();
        if (currentIndex > 0) {
            if (index == 0) return super.getChildAt(currentIndex);
            if (index == currentIndex) return super.getChildAt(0);
        }
        return super.getChildAt(index);
    }

    /**
     * Index among the children of the page shown now, or -1 when it is not found.
     */
    private int findCurrentIndex() {
        if (positionField == null) return -1;
        int current = getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View child = super.getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            try {
                if (!params.isDecor && positionField.getInt(params) == current) {
                    return i;
                }
            } catch (IllegalAccessException e) {
                return -1;
            }
        }
        return -1;
    }
}
