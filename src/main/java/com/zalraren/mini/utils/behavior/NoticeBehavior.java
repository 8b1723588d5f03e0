package com.zalraren.mini.utils.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalraren.mini.R;

public class NoticeBehavior extends CoordinatorLayout.Behavior {

    public NoticeBehavior() {}

    public NoticeBehavior(Context context) {
        this(context, null);
    }

    public NoticeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Returns true if this view should listen for dependency changes with depending. If it returns true,
    // it should adjust its position in onDependentViewChanged(CoordinatorLayout, View, View) in response to the dependency's change.
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Any FrameLayout sibling counts as a dependency.
        return dependency instanceof FrameLayout;
    }

    // Respond to changes in the dependent view
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Shift the child by the notice height in proportion to the dependency's position.
        int noticeHeight = (int) child.getContext().getResources().getDimension(R.dimen.main_notice_height);
        // Example: parent 1000, child 600, notice 100 gives 500.
        int ccOffsetHeight = parent.getHeight() - (child.getHeight() - noticeHeight);
        // Dependency y at 500 gives 0, y at 250 gives 50, and y at 0 gives the full 100.
        float translation = (1.0f - (dependency.getY() / ccOffsetHeight)) * noticeHeight;
        child.setTranslationY(translation);
        return true;
    }
}
