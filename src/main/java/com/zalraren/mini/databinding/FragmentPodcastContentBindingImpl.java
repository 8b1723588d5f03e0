/*
 * Concrete binding for fragment_podcast_content that finds the layout's views and keeps the
 * dirty-flag bookkeeping of ViewDataBinding. The layout has no binding expressions.
 * executeBindings therefore only clears the flags, and setViewModel stores the view model without
 * scheduling any update. Construction maps view ids to slots, passes the located views up, clears
 * the root's tag and invalidates once so a first pass runs.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class FragmentPodcastContentBindingImpl extends FragmentPodcastContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.line_tab, 1);
    sViewsWithIds.put(R.id.tabLayout_podcast, 2);
    sViewsWithIds.put(R.id.search_btn, 3);
    sViewsWithIds.put(R.id.podcast_content_pager, 4);
  }

  public FragmentPodcastContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: the root at 0 plus the four id-mapped views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentPodcastContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observed fields, since nothing in this layout watches LiveData or observables.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (com.zalraren.mini.view.pager.BottomSheetViewPager) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (com.zalraren.mini.view.tab.PodcastTabLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // The root's tag is cleared once mapBindings has located it.
    this.viewPodcast.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets a single bit so hasPendingBindings reports true until the next executeBindings.
        mDirtyFlags = 0x2L;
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
    // 17: id of the "viewModel" binding variable
    if (17 == variableId) {
      setViewModel((com.zalraren.mini.ui.main.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalraren.mini.ui.main.MainViewModel ViewModel) {
    // Only stores the reference: no flag is set and no rebind is requested, because no view reads
    // the view model.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts all-ones, but the constructor's invalidateAll overwrites it with 0x2 before any pass
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
