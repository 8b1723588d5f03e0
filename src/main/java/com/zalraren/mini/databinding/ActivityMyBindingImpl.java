/*
 * Implements the My screen binding by mapping the twelve view slots from the layout and tracking
 * which inputs changed in a bit set. It then applies the changes to views in executeBindings,
 * which the framework runs after requestRebind. Bit 0x1 marks a new handler, bit 0x2 a new
 * player-visibility value, and bit 0x4 a full invalidation. The back and close buttons share one
 * callback path that forwards to the handler's back() or close(). The player container's
 * visibility and the pager's bottom padding both derive from the visibility flag.
 */
package com.zalraren.mini.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

public class ActivityMyBindingImpl extends ActivityMyBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view IDs to slots 5 to 11 of the bindings array; slots 0 to 4 hold the tagged views
        // that the binding writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_container, 5);
        sViewsWithIds.put(R.id.container_toolbar, 6);
        sViewsWithIds.put(R.id.tabLayout_my_container, 7);
        sViewsWithIds.put(R.id.line_tab, 8);
        sViewsWithIds.put(R.id.tabLayout_my, 9);
        sViewsWithIds.put(R.id.glow_start, 10);
        sViewsWithIds.put(R.id.glow_end, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final ImageView closeBtn;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots are enough for indices 0 to 11; sIncludes is null, so the banner layout is
        // only looked up by ID and bound here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices match the layout: 0 is the root, 1 the back button, 2 the close button, 3 the
        // pager, 4 the player frame, and 5 to 11 come from sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (bindings[5] != null) ? com.zalraren.mini.databinding.ViewBannerAdBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (com.zalraren.mini.view.pager.TouchViewPager) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the views.
        this.backBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeBtn = (android.widget.ImageView) bindings[2];
        this.closeBtn.setTag(null);
        this.myPager.setTag(null);
        this.viewPlayer.setTag(null);
        // Records this binding on the root view so later lookups of the binding for this view can
        // find it.
        setRootTag(root);
        // The integer is the sourceId that _internalCallbackOnClick switches on: 1 for back, 2 for
        // close.
        mCallback1 = new com.zalraren.mini.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer, so the all-ones default is replaced before any binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending 0x1 or 0x2 bits are dropped, but 0x4 already
                // forces the visibility branch that reads both current values.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, including the temporary ones executeBindings sets on a local copy, counts
            // as pending, but only mDirtyFlags is checked here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for unknown IDs, so callers can try several bindings with one variable.
        boolean variableSet = true;
        // 4: handler
        if (4 == variableId) {
            setHandler((com.zalraren.mini.ui.my.MyActivity) variable);
        }
        // 8: isPlayerVisibility
        else if (8 == variableId) {
            setIsPlayerVisibility((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.zalraren.mini.ui.my.MyActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The lock keeps this bit from being lost if executeBindings reads and clears the
            // flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsPlayerVisibility(@Nullable Boolean IsPlayerVisibility) {
        this.mIsPlayerVisibility = IsPlayerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count is 0), so there are never field
        // changes to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it in one locked step; a change made after this point
            // sets new bits and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalraren.mini.ui.my.MyActivity handler = mHandler;
        boolean isPlayerVisibilityViewPlayerAndroidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = false;
        int isPlayerVisibilityViewPlayerInvisibleViewVISIBLE = 0;
        float myPagerAndroidDimenPodcast_player_height_myMyPagerResources = 0;
        java.lang.Boolean isPlayerVisibility = mIsPlayerVisibility;

        // Recomputes when visibility changed (0x2) or on full invalidation (0x4); a handler change
        // alone (0x1) updates no view.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisibility)
                    isPlayerVisibilityViewPlayerAndroidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisibility);
                if((dirtyFlags & 0x6L) != 0) {
                    if(isPlayerVisibilityViewPlayerAndroidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
                    isPlayerVisibilityViewPlayerInvisibleViewVISIBLE = ((isPlayerVisibilityViewPlayerAndroidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read (isPlayerVisibility ? @dimen/podcast_player_height_my : 0)
                    myPagerAndroidDimenPodcast_player_height_myMyPagerResources = ((isPlayerVisibilityViewPlayerAndroidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) ? (myPager.getResources().getDimension(R.dimen.podcast_player_height_my)) : (0f));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are set only on full invalidation, because the callbacks read mHandler at
            // click time and need no rebinding when it changes.
            this.backBtn.setOnClickListener(mCallback1);
            this.closeBtn.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.myPager, myPagerAndroidDimenPodcast_player_height_myMyPagerResources);
            this.viewPlayer.setVisibility(isPlayerVisibilityViewPlayerInvisibleViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field when the click happens, so a handler set later takes effect without
        // rebinding, and with no handler a click does nothing.
        com.zalraren.mini.ui.my.MyActivity handler = mHandler;

        switch(sourceId) {
            case 1: {
                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {
                    handler.back();
                }
                break;
            }
            case 2: {
                boolean handlerJavaLangObjectNull = false;
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);

                if (handlerJavaLangObjectNull) {
                    handler.close();
                }


                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
