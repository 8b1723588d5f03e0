/*
 * Shows a Menu's title and icon in the list item, tracking changes with two dirty bits: 0x1 for
 * menu and 0x2 for the full refresh set by invalidateAll. setMenu stores the value, sets 0x1 and
 * schedules a rebind. executeBindings snapshots and clears the flags, then pushes both fields into
 * the views.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemMenuListBindingImpl extends ItemMenuListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // mapBindings locates the divider by this ID and puts it in slot 3; the root, icon and title
    // take slots 0, 1 and 2.
    sViewsWithIds.put(R.id.divider, 3);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemMenuListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemMenuListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // Only the bound views have their lookup tags cleared; the divider is left as it is.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.menuIcon.setTag(null);
    this.menuTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Variable ID 11 is the only one this layout accepts; other IDs return false.
    if (11 == variableId) {
      setMenu((com.zalraren.mini.ui.menu.Menu) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMenu(@Nullable com.zalraren.mini.ui.menu.Menu Menu) {
    this.mMenu = Menu;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Read and clear under the lock setMenu uses, so a later setMenu sets a new bit and
      // schedules another pass.
      mDirtyFlags = 0;
    }
    com.zalraren.mini.ui.menu.Menu menu = mMenu;
    java.lang.String menuTitle = null;
    android.graphics.drawable.Drawable menuIcon = null;

    // Mask 0x3 matches a menu change or a full refresh; a null menu leaves the title and icon
    // null, which clears both views.
    if ((dirtyFlags & 0x3L) != 0) {



        if (menu != null) {
          // read menu.title
          menuTitle = menu.getTitle();
          // read menu.icon
          menuIcon = menu.getIcon();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.menuIcon, menuIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuTitle, menuTitle);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): menu
      flag 1 (0x2L): null
    flag mapping end*/
}
