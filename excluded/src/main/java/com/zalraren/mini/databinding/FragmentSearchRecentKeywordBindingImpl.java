package com.zalraren.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.mini.R;

/**
 * Binds the recent keywords page. The empty text shows while the view model's searchKeywords list
 * is empty or not loaded; RecentKeywordFragment fills the list itself.
 */
public class FragmentSearchRecentKeywordBindingImpl extends FragmentSearchRecentKeywordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the empty text, tagged for its expression; 2 and 3 are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recent_keyword_title, 2);
        sViewsWithIds.put(R.id.recent_keyword_list, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchRecentKeywordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSearchRecentKeywordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 watches viewModel.searchKeywords.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recentKeywordEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 17: viewModel
        if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchKeywords((androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.SearchKeyword>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchKeywords(androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.SearchKeyword>> ViewModelSearchKeywords, int fieldId) {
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
        androidx.lifecycle.LiveData<java.util.List<com.zalraren.mini.data.model.SearchKeyword>> viewModelSearchKeywords = null;
        java.util.List<com.zalraren.mini.data.model.SearchKeyword> viewModelSearchKeywordsGetValue = null;
        int viewModelSearchKeywordsSize = 0;
        boolean viewModelSearchKeywordsSizeInt0 = false;
        int viewModelSearchKeywordsSizeInt0ViewVISIBLEViewGONE = 0;
        com.zalraren.mini.ui.search.SearchViewModel viewModel = mViewModel;

        // 0x7: the keywords, the view model or a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.searchKeywords (the first read starts the load)
                    viewModelSearchKeywords = viewModel.getSearchKeywords();
                }
                updateLiveDataRegistration(0, viewModelSearchKeywords);

                if (viewModelSearchKeywords != null) {
                    // read viewModel.searchKeywords.getValue()
                    viewModelSearchKeywordsGetValue = viewModelSearchKeywords.getValue();
                }
                // A null list counts as size 0.
                if (viewModelSearchKeywordsGetValue != null) {
                    // read viewModel.searchKeywords.getValue().size()
                    viewModelSearchKeywordsSize = viewModelSearchKeywordsGetValue.size();
                }

                // read viewModel.searchKeywords.getValue().size() == 0
                viewModelSearchKeywordsSizeInt0 = (viewModelSearchKeywordsSize) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelSearchKeywordsSizeInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read viewModel.searchKeywords.getValue().size() == 0 ? View.VISIBLE : View.GONE
                viewModelSearchKeywordsSizeInt0ViewVISIBLEViewGONE = ((viewModelSearchKeywordsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.recentKeywordEmpty.setVisibility(viewModelSearchKeywordsSizeInt0ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchKeywords
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.searchKeywords.getValue().size() == 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.searchKeywords.getValue().size() == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
    //end
}
