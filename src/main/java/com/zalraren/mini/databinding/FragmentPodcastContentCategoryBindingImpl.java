/*
 * Connects fragment_podcast_content_category to a PodcastCategoryViewModel by watching its
 * sortType, dataLoading and sortOption LiveData and routing user input back to it. Changes arrive
 * through setViewModel or through onFieldChange for a registered LiveData, and each one ORs a bit
 * into mDirtyFlags. executeBindings takes and clears those bits under the lock, re-reads only the
 * LiveData whose masks they hit and updates the matching views. The click and checked-change
 * listeners are installed on the first pass after invalidateAll, and they look up mViewModel each
 * time they fire.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.BR;
import com.zalraren.mini.R;

/**
 * Implements both listener interfaces so the three listener objects can call back into
 * _internalCallbackOnClick and _internalCallbackOnCheckedChanged with their source ids.
 */
public class FragmentPodcastContentCategoryBindingImpl extends FragmentPodcastContentCategoryBinding implements com.zalraren.mini.generated.callback.OnClickListener.Listener, com.zalraren.mini.generated.callback.OnCheckedChangeListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 5 to 11 are views this class only exposes; the root at 0 and slots 1 to 4 (group, two
    // sort views, progress bar) are absent here and are the views it writes to.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.enter_btn, 5);
    sViewsWithIds.put(R.id.drama_btn, 6);
    sViewsWithIds.put(R.id.edu_btn, 7);
    sViewsWithIds.put(R.id.etc_btn, 8);
    sViewsWithIds.put(R.id.podcast_sort_type, 9);
    sViewsWithIds.put(R.id.podcast_list, 10);
    sViewsWithIds.put(R.id.emptyView, 11);
  }
  /**
   * The root is kept privately because the abstract class exposes no field for it.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Progress bar whose visibility follows viewModel.dataLoading.
   */
  @NonNull
  private final android.widget.ProgressBar mboundView4;
  @Nullable
  private final android.view.View.OnClickListener mCallback42;
  @Nullable
  private final android.widget.RadioGroup.OnCheckedChangeListener mCallback40;
  @Nullable
  private final android.view.View.OnClickListener mCallback41;

  public FragmentPodcastContentCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 slots: the root, four views without an id entry and seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentPodcastContentCategoryBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 3 is the number of LiveData slots; it matches cases 0 to 2 in onFieldChange and the three
    // updateLiveDataRegistration calls.
    super(bindingComponent, root, 3
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[7]
        , (com.zalraren.mini.view.empty.EmptyView) bindings[11]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioButton) bindings[8]
        , (android.widget.RadioGroup) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.LinearLayout) bindings[9]
        , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[2]
        , (com.zalraren.mini.view.podcast.PodcastSortView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Tags on the views this class drives are cleared once mapBindings has located them.
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.ProgressBar) bindings[4];
    this.mboundView4.setTag(null);
    this.podcastCategoryGroup.setTag(null);
    this.sortImp.setTag(null);
    this.sortTitle.setTag(null);
    setRootTag(root);
    // Each listener's int is the sourceId it reports back: 3 for sortTitle, 1 for the radio group
    // and 2 for sortImp, as attached in executeBindings.
    mCallback42 = new com.zalraren.mini.generated.callback.OnClickListener(this, 3);
    mCallback40 = new com.zalraren.mini.generated.callback.OnCheckedChangeListener(this, 1);
    mCallback41 = new com.zalraren.mini.generated.callback.OnClickListener(this, 2);
    // Replaces the all-ones initial flags with the listener-setup bit only; 0x10 lies in every
    // mask in executeBindings, so the first pass reads all three LiveData and installs the
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops pending bits without loss, since 0x10 alone triggers
        // every branch.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from any recorded change until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any other variable id, telling the caller this layout has no such
    // variable.
    boolean variableSet = true;
    // 17: id of the "viewModel" binding variable
    if (17 == variableId) {
      setViewModel((com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 falls in the 0x19, 0x1a and 0x1c masks, so a new view model re-reads and
        // re-registers all three LiveData, but the listeners are not installed again.
        mDirtyFlags |= 0x8L;
    }
    // Tells observers of this binding that the viewModel property changed, then schedules a rebind
    // instead of running one now.
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the base
    // class the binding is dirty so it schedules a rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelSortType((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 1 :
            return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 2 :
            return onChangeViewModelSortOption((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSortType(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSortType, int fieldId) {
    // Only a whole-value change (BR._all) counts; any other field id leaves the flags alone and
    // returns false, as in the two handlers below.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSortOption(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSortOption, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared in one locked step, so a change arriving during this pass sets
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelSortOptionGetValue = null;
    int viewModelDataLoadingViewVISIBLEViewGONE = 0;
    java.lang.String viewModelSortTypeGetValue = null;
    com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel viewModel = mViewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSortOption = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataLoading = null;
    java.lang.Boolean viewModelDataLoadingGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSortType = null;

    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x19 = listener setup 0x10 + viewModel 0x8 + sortType 0x1, so sortType is re-read on the
        // first pass, after a new view model, or when sortType changes.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sortType
                    viewModelSortType = viewModel.sortType;
                }
                // Registering slot 0 with the current LiveData, or null when there is no view
                // model, moves the observer to that object, so its later changes reach
                // onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelSortType);


                if (viewModelSortType != null) {
                    // read viewModel.sortType.getValue()
                    viewModelSortTypeGetValue = viewModelSortType.getValue();
                }
        }
        // 0x1a = 0x10 + 0x8 + dataLoading 0x2.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.dataLoading;
                }
                updateLiveDataRegistration(1, viewModelDataLoading);


                // safeUnbox below turns a null Boolean into false: a dataLoading value of true
                // gives VISIBLE, while false, null or a missing view model gives GONE.
                if (viewModelDataLoading != null) {
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingGetValue = viewModelDataLoading.getValue();
                }


                // read safeUnbox(viewModel.dataLoading.getValue())
                boolean viewModelDataLoadingSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoadingGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelDataLoadingSafeUnbox) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(viewModel.dataLoading.getValue()) ? View.VISIBLE : View.GONE
                viewModelDataLoadingViewVISIBLEViewGONE = ((viewModelDataLoadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x1c = 0x10 + 0x8 + sortOption 0x4.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.sortOption
                    viewModelSortOption = viewModel.sortOption;
                }
                updateLiveDataRegistration(2, viewModelSortOption);


                if (viewModelSortOption != null) {
                    // read viewModel.sortOption.getValue()
                    viewModelSortOptionGetValue = viewModelSortOption.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        // Written under the same mask as the read, so the visibility value is always freshly
        // computed here.
        this.mboundView4.setVisibility(viewModelDataLoadingViewVISIBLEViewGONE);
    }
    // Only on the listener-setup bit, i.e. after invalidateAll; swapping the view model needs no
    // reinstall because the callbacks read mViewModel when fired.
    if ((dirtyFlags & 0x10L) != 0) {
        this.sortImp.setOnClickListener(mCallback41);
        this.sortTitle.setOnClickListener(mCallback42);
        // A null inverse listener attaches only the checked-change callback, with no two-way
        // binding back into a property.
        androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.podcastCategoryGroup, mCallback40, (androidx.databinding.InverseBindingListener)null);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        // Both sort views receive the LiveData object itself rather than its value, and null when
        // no view model is set.
        com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.sortImp, viewModelSortType);
        com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortSelected(this.sortTitle, viewModelSortType);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // sortOption reaches both sort views the same way, on its own 0x1c mask.
        com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.sortImp, viewModelSortOption);
        com.zalraren.mini.utils.adapter.ViewBindingAdapter.setSortOption(this.sortTitle, viewModelSortOption);
    }
  }
  /**
   * Both click cases pass the clicked view's id and its selected state to updateSortType, which
   * lets the view model tell sortImp from sortTitle; nothing happens when no view model is set or
   * the view is null.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 3: {
        // localize variables for thread safety
        // ViewModel
        com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




            viewModel.updateSortType(callbackArg_0.getId(), callbackArg_0.isSelected());
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // ViewModel
        com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel viewModel = mViewModel;
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




            viewModel.updateSortType(callbackArg_0.getId(), callbackArg_0.isSelected());
        }
        break;
      }
    }
  }
  /**
   * sourceId is not checked because the radio group's listener is the only checked-change callback
   * created; the checked button id goes to updateCategory, skipped while no view model is set.
   */
  public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
    // localize variables for thread safety
    // ViewModel
    com.zalraren.mini.ui.podcast_subscribe.PodcastCategoryViewModel viewModel = mViewModel;
    // ViewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // ViewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {



        viewModel.updateCategory(callbackArg_1);
    }
  }
  /**
   * Starts all-ones, but invalidateAll in the constructor replaces it with 0x10 before any pass;
   * every later read or write happens inside synchronized(this).
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.sortType
      flag 1 (0x2L): viewModel.dataLoading
      flag 2 (0x4L): viewModel.sortOption
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): listener setup
      flag 5 (0x20L): viewModel.dataLoading.getValue() is false
      flag 6 (0x40L): viewModel.dataLoading.getValue() is true
    flag mapping end*/
}
