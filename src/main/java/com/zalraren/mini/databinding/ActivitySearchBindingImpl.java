package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Binds the search screen. The search field shows the view model's searchText and writes each
 * edit back to it; the player container shows once isPlayerVisibility is true, and the fragment
 * container then keeps the player's height free at its bottom.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; 1 to 8 are found by id, the bound views included.
        // banner_container is the included view_banner_ad, a view binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_container, 1);
        sViewsWithIds.put(R.id.container_search, 2);
        sViewsWithIds.put(R.id.back_btn, 3);
        sViewsWithIds.put(R.id.search_edit, 4);
        sViewsWithIds.put(R.id.search_btn, 5);
        sViewsWithIds.put(R.id.close_btn, 6);
        sViewsWithIds.put(R.id.view_search, 7);
        sViewsWithIds.put(R.id.view_player, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener searchEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.getValue()
            //         is viewModel.searchText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEdit);
            // localize variables for thread safety
            com.zalraren.mini.ui.search.SearchViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;

            // With no view model, or no LiveData, the edit is not written anywhere.
            if ((viewModel) != (null)) {
                // read viewModel.searchText
                viewModelSearchText = viewModel.getSearchText();
                if ((viewModelSearchText) != (null)) {
                    viewModelSearchText.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches viewModel.searchText.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (bindings[1] != null) ? com.zalraren.mini.databinding.ViewBannerAdBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; every mask below includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8: isPlayerVisibility
        if (8 == variableId) {
            setIsPlayerVisibility((java.lang.Boolean) variable);
        }
        // 17: viewModel
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPlayerVisibility(@Nullable java.lang.Boolean IsPlayerVisibility) {
        this.mIsPlayerVisibility = IsPlayerVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchText = null;
        java.lang.String viewModelSearchTextGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = false;
        int isPlayerVisibilityViewVISIBLEViewINVISIBLE = 0;
        float isPlayerVisibilityViewSearchAndroidDimenPodcastPlayerHeight = 0f;
        java.lang.Boolean isPlayerVisibility = mIsPlayerVisibility;
        com.zalraren.mini.ui.search.SearchViewModel viewModel = mViewModel;

        // 0xd: the search text, the view model or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                updateLiveDataRegistration(0, viewModelSearchText);

                if (viewModelSearchText != null) {
                    // read viewModel.searchText.getValue()
                    viewModelSearchTextGetValue = viewModelSearchText.getValue();
                }
        }
        // 0xa: isPlayerVisibility or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisibility)
                androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isPlayerVisibility);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
                isPlayerVisibilityViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read isPlayerVisibility ? @dimen/podcast_player_height : 0
                isPlayerVisibilityViewSearchAndroidDimenPodcastPlayerHeight = ((androidxDatabindingViewDataBindingSafeUnboxIsPlayerVisibility) ? (viewSearch.getResources().getDimension(R.dimen.podcast_player_height)) : (0f));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setText skips an equal value, so writing back an edit does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.viewPlayer.setVisibility(isPlayerVisibilityViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.viewSearch, isPlayerVisibilityViewSearchAndroidDimenPodcastPlayerHeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchText
        flag 1 (0x2L): isPlayerVisibility
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): isPlayerVisibility ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): isPlayerVisibility ? @dimen/podcast_player_height : 0
        flag 7 (0x80L): isPlayerVisibility ? @dimen/podcast_player_height : 0
    flag mapping end*/
    //end
}
