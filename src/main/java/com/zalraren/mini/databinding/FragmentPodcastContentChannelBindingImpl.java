/*
 * Binds the podcast channel layout's views to a PodcastChannelViewModel and a click listener. Each
 * of six LiveData fields on the view model is observed in its own slot, and a change sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits and
 * updates only the views whose masks match. The variable setters set their own bits, and
 * invalidateAll sets bit 0x100, which every mask includes, so the first pass rebinds everything
 * and attaches the click handlers. Clicks arrive through _internalCallbackOnClick, which reads the
 * current listener and view model at click time.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so the five per-view click wrappers can route back here with
 * their source id.
 */
public class FragmentPodcastContentChannelBindingImpl extends FragmentPodcastContentChannelBinding implements OnClickListener.Listener {

    /**
     * This layout has no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry an id but no binding expression to their slots in the bindings array:
     * 9 for the sort bar, 10 for the list and 11 for the empty view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.podcast_sort_type, 9);
        sViewsWithIds.put(R.id.podcast_list, 10);
        sViewsWithIds.put(R.id.emptyView, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The loading indicator at slot 8 is reached only through this field, since the base class has
     * no field for it.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    /**
     * These click wrappers are created once in the constructor, and the number in each name
     * differs from its source id; for example, mCallback39 carries source id 5 and is attached to
     * sortTitle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    /**
     * Walks the inflated tree once, collecting 12 views (slots 0 to 11) through their tags and the
     * sViewsWithIds ids, then hands the array to the private constructor.
     */
    public FragmentPodcastContentChannelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order fixes which view each field gets: 0 is the root, 1 optionBroadState, 2
     * broadStateValue, 3 optionSubCategory, 4 subCategory, 5 to 7 the three sort views, 8 the
     * progress bar, and 9 to 11 the id-only views.
     */
    private FragmentPodcastContentChannelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observation slots, matching localFieldId 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[2]
            , (com.zalraren.mini.view.empty.EmptyView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[5]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[6]
            , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The binding tags were needed only for the lookup in mapBindings, so each is cleared once
        // its view is captured.
        this.broadStateValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.optionBroadState.setTag(null);
        this.optionSubCategory.setTag(null);
        this.sortImp.setTag(null);
        this.sortTime.setTag(null);
        this.sortTitle.setTag(null);
        this.subCategory.setTag(null);
        // Stores this binding on the root so that a later lookup from the same view finds it.
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 5);
        // Source ids 1 to 5 are what _internalCallbackOnClick switches on; the setOnClickListener
        // calls in executeBindings fix which view each id belongs to.
        mCallback37 = new OnClickListener(this, 3);
        mCallback35 = new OnClickListener(this, 1);
        mCallback38 = new OnClickListener(this, 4);
        mCallback36 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with 0x100 and schedules the first
        // binding pass.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing them, so pending bits are dropped; every view is
     * still rebound because every mask tested in executeBindings contains 0x100.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, meaning after any setter, LiveData change or
     * invalidateAll, until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by id: 10 routes to setListener and 17 to setViewModel. Any other id leaves
     * the binding unchanged and returns false, so the caller knows this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x40 and notifies property 10. No mask in executeBindings contains 0x40, so no view
     * is reassigned; the new listener takes effect because click handling reads mListener when a
     * click arrives.
     */
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Sets bit 0x80, which is in every LiveData mask, so the next pass re-reads all six LiveData
     * fields from the new view model and moves each observation slot onto them.
     */
    @Override
    public void setViewModel(@Nullable com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData reports a change; slot n maps to one view-model field and
     * dirty bit 1<<n, from 0x1 for sortType up to 0x20 for sortOption. Returning true means a bit
     * was set and a rebind is due; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSortType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsStartTimeVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSubCategoryID((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelBroadStateID((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSortOption((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSortType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSortType, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the sort type dirty; any other id is
        // ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsStartTimeVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsStartTimeVisible, int fieldId) {
        // Bit 0x2 drives only the visibility of sortTime.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        // Bit 0x4 drives only the visibility of the progress bar.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubCategoryID(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubCategoryID, int fieldId) {
        // Bit 0x8 drives both the visibility of optionSubCategory and the subCategory text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBroadStateID(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBroadStateID, int fieldId) {
        // Bit 0x10 drives only the broadStateValue text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortOption(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSortOption, int fieldId) {
        // Bit 0x20 drives setSortOption on all three sort views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // updating sets a fresh bit for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSubCategoryID = null;
        int viewModelDataLoadingViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataLoading = null;
        java.lang.String viewModelBroadStateID = null;
        int viewModelSubCategoryIDNullViewINVISIBLEViewVISIBLE = 0;
        int viewModelIsStartTimeVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSortOption = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsStartTimeVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSortType = null;
        // Reads the view model once into a local, so every branch works from the same instance
        // even if setViewModel runs during the pass.
        com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBroadStateID1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSortOption1 = null;
        java.lang.String viewModelSortTypeGetValue = null;
        java.lang.String viewModelSubCategoryIDGetValue = null;
        java.lang.Boolean viewModelDataLoadingGetValue = null;
        boolean viewModelDataLoadingGetValueBoolean = false;
        java.lang.Boolean viewModelIsStartTimeVisibleGetValue = null;
        boolean viewModelIsStartTimeVisibleGetValueBoolean = false;
        android.view.View.OnClickListener listener = mListener;

        // 0x1bf covers every LiveData bit plus 0x80 and 0x100 and leaves out only the listener bit
        // 0x40, so a listener-only change skips all view-model reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Example: a sortType change sets only 0x1. Since 0x1 & 0x181 is nonzero, this block
            // re-reads sortType, while 0x1 & 0x182 and the other masks give zero and those fields
            // are not read.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortType
                        viewModelSortType = viewModel.sortType;
                    }
                    // Moves slot 0 onto the current sortType LiveData, replacing whatever it
                    // observed before; with a null view model the slot is given null.
                    updateLiveDataRegistration(0, viewModelSortType);


                    if (viewModelSortType != null) {
                        // read viewModel.sortType.getValue()
                        viewModelSortTypeGetValue = viewModelSortType.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so an unset isStartTimeVisible value
            // hides sortTime with GONE.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isStartTimeVisible
                        viewModelIsStartTimeVisible = viewModel.isStartTimeVisible;
                    }
                    updateLiveDataRegistration(1, viewModelIsStartTimeVisible);


                    if (viewModelIsStartTimeVisible != null) {
                        // read viewModel.isStartTimeVisible.getValue()
                        viewModelIsStartTimeVisibleGetValue = viewModelIsStartTimeVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStartTimeVisible.getValue())
                    viewModelIsStartTimeVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStartTimeVisibleGetValue);
                // The inner test repeats the outer one and so always passes here. It records in
                // the local copy which visibility branch was taken, 0x4000 for visible and 0x2000
                // for gone; these bits are not stored back to mDirtyFlags.
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelIsStartTimeVisibleGetValueBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStartTimeVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsStartTimeVisibleViewVISIBLEViewGONE = ((viewModelIsStartTimeVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Follows the same pattern for dataLoading: a null or false value gives the progress
            // bar GONE, and true gives VISIBLE.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataLoading
                        viewModelDataLoading = viewModel.dataLoading;
                    }
                    updateLiveDataRegistration(2, viewModelDataLoading);


                    if (viewModelDataLoading != null) {
                        // read viewModel.dataLoading.getValue()
                        viewModelDataLoadingGetValue = viewModelDataLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue())
                    viewModelDataLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
                // Records the branch as 0x400 for visible or 0x200 for gone, in the local copy
                // only.
                if((dirtyFlags & 0x184L) != 0) {
                    if(viewModelDataLoadingGetValueBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelDataLoadingViewVISIBLEViewGONE = ((viewModelDataLoadingGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subCategoryID
                        viewModelSubCategoryID = viewModel.subCategoryID;
                    }
                    updateLiveDataRegistration(3, viewModelSubCategoryID);


                    if (viewModelSubCategoryID != null) {
                        // read viewModel.subCategoryID.getValue()
                        viewModelSubCategoryIDGetValue = viewModelSubCategoryID.getValue();
                    }


                    // read viewModel.subCategoryID.getValue() == null
                    boolean viewModelSubCategoryIDGetValueNull = false;
                    // A null subCategoryID value makes optionSubCategory INVISIBLE, which keeps
                    // its space in the layout, unlike the GONE used for the other two flags; any
                    // non-null string, even an empty one, shows it.
                    viewModelSubCategoryIDGetValueNull = (viewModelSubCategoryIDGetValue) == (null);
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelSubCategoryIDGetValueNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.subCategoryID.getValue() == null ? View.INVISIBLE : View.VISIBLE
                    viewModelSubCategoryIDNullViewINVISIBLEViewVISIBLE = ((viewModelSubCategoryIDGetValueNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // Slot 4 follows broadStateID; setStateText below receives the LiveData object, not
            // its value.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.broadStateID
                        viewModelBroadStateID1 = viewModel.broadStateID;
                    }
                    updateLiveDataRegistration(4, viewModelBroadStateID1);


                    if (viewModelBroadStateID1 != null) {
                        // read viewModel.broadStateID.getValue()
                        viewModelBroadStateID = viewModelBroadStateID1.getValue();
                    }
            }
            // Slot 5 follows sortOption; like broadStateID, the three setSortOption calls below
            // receive the LiveData object.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortOption
                        viewModelSortOption1 = viewModel.sortOption;
                    }
                    updateLiveDataRegistration(5, viewModelSortOption1);


                    if (viewModelSortOption1 != null) {
                        // read viewModel.sortOption.getValue()
                        viewModelSortOption = viewModelSortOption1.getValue();
                    }
            }
        }
        // Each view update runs only when its own mask matches; with dirtyFlags 0x10, only
        // broadStateValue is rewritten.
        if ((dirtyFlags & 0x190L) != 0) {

            com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel.setStateText(this.broadStateValue, viewModelBroadStateID1);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.mboundView8.setVisibility(viewModelDataLoadingViewVISIBLEViewGONE);
        }
        // Only the full-invalidation bit attaches the click handlers, so they are set on the first
        // pass and after invalidateAll, not when a new view model or listener is set.
        if ((dirtyFlags & 0x100L) != 0) {

            this.optionBroadState.setOnClickListener(mCallback35);
            this.optionSubCategory.setOnClickListener(mCallback36);
            this.sortImp.setOnClickListener(mCallback37);
            this.sortTime.setOnClickListener(mCallback38);
            this.sortTitle.setOnClickListener(mCallback39);
        }
        // The visibility and text of the subcategory come from the same LiveData and update
        // together.
        if ((dirtyFlags & 0x188L) != 0) {

            this.optionSubCategory.setVisibility(viewModelSubCategoryIDNullViewINVISIBLEViewVISIBLE);
            com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel.setStateText(this.subCategory, viewModelSubCategoryID);
        }
        // All three sort views receive the same sortType LiveData, so one change updates each of
        // them.
        if ((dirtyFlags & 0x181L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.sortImp, viewModelSortType);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.sortTime, viewModelSortType);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.sortTitle, viewModelSortType);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.sortImp, viewModelSortOption1);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.sortTime, viewModelSortOption1);
            com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.sortTitle, viewModelSortOption1);
        }
        // Only sortTime depends on isStartTimeVisible; this binding does not set the visibility of
        // sortImp or sortTitle.
        if ((dirtyFlags & 0x182L) != 0) {

            this.sortTime.setVisibility(viewModelIsStartTimeVisibleViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel viewModel = mViewModel;
        android.view.View.OnClickListener listener = mListener;
        // Source ids 1 and 2 (optionBroadState, optionSubCategory) go to the listener, and 3 to 5
        // (sortImp, sortTime, sortTitle) go to the view model; a null target makes the click a
        // no-op.
        switch(sourceId) {
            case 1: {
                // listener != null
                boolean listenerOnClick = false;



                listenerOnClick = (listener != null);
                if (listenerOnClick) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // listener != null
                boolean listenerOnClick = false;



                listenerOnClick = (listener != null);
                if (listenerOnClick) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // view != null
                boolean viewJavaLangObjectNull = false;
                // viewModel
                com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel viewModel1 = null;
                // view.getId()
                int viewGetId = 0;
                // view.isSelected()
                boolean viewIsSelected = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                viewJavaLangObjectNull = (callbackArg_0) != (null);
                // Example: tapping sortTime calls updateSortType with sortTime's view id and its
                // selected state as it is at the moment of the click.
                if (viewModelJavaLangObjectNull && viewJavaLangObjectNull) {


                    viewModel1 = viewModel;

                    viewGetId = callbackArg_0.getId();
                    viewIsSelected = callbackArg_0.isSelected();

                    viewModel1.updateSortType(viewGetId, viewIsSelected);
                }
                break;
            }
            // Cases 4 and 5 repeat case 3 for sortTime and sortTitle, so all three sort views
            // share one update path keyed by view id.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // view != null
                boolean viewJavaLangObjectNull = false;
                // viewModel
                com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel viewModel2 = null;
                // view.getId()
                int viewGetId = 0;
                // view.isSelected()
                boolean viewIsSelected = false;



                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                viewJavaLangObjectNull = (callbackArg_0) != (null);
                if (viewModelJavaLangObjectNull1 && viewJavaLangObjectNull) {


                    viewModel2 = viewModel;

                    viewGetId = callbackArg_0.getId();
                    viewIsSelected = callbackArg_0.isSelected();

                    viewModel2.updateSortType(viewGetId, viewIsSelected);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;
                // view != null
                boolean viewJavaLangObjectNull = false;
                // viewModel
                com.zalraren.mini.ui.podcast_subscribe.PodcastChannelViewModel viewModel3 = null;
                // view.getId()
                int viewGetId = 0;
                // view.isSelected()
                boolean viewIsSelected = false;



                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                viewJavaLangObjectNull = (callbackArg_0) != (null);
                if (viewModelJavaLangObjectNull1 && viewJavaLangObjectNull) {


                    viewModel3 = viewModel;

                    viewGetId = callbackArg_0.getId();
                    viewIsSelected = callbackArg_0.isSelected();

                    viewModel3.updateSortType(viewGetId, viewIsSelected);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sortType
        flag 1 (0x2L): viewModel.isStartTimeVisible
        flag 2 (0x4L): viewModel.dataLoading
        flag 3 (0x8L): viewModel.subCategoryID
        flag 4 (0x10L): viewModel.broadStateID
        flag 5 (0x20L): viewModel.sortOption
        flag 6 (0x40L): listener
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.GONE
        flag 10 (0x400L): safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.subCategoryID.getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 12 (0x1000L): viewModel.subCategoryID.getValue() == null ? View.INVISIBLE : View.VISIBLE
        flag 13 (0x2000L): safeUnbox(viewModel.isStartTimeVisible.getValue()) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): safeUnbox(viewModel.isStartTimeVisible.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
