/*
 * Pushes a MainInfo and an on-air flag into the channel item's views through dirty-flag
 * bookkeeping. Each setter stores its value, ORs its own bit into mDirtyFlags and asks for a
 * rebind. executeBindings then snapshots and clears the flags under the lock and refreshes only
 * the views whose inputs changed. Bit 0x1 covers data, 0x2 covers isOnAir, and 0x4, set by
 * invalidateAll from the constructor, forces both groups to refresh.
 */
package com.zalraren.mini.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;

public class ItemMenuChannelBindingImpl extends ItemMenuChannelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemMenuChannelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a five-slot array: 0 is the root ConstraintLayout, 1 channelOn, 2
    // channelName, 3 channelTitle and 4 channelProgress, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemMenuChannelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // Clears the tags the views carried for lookup now that their references are held.
    this.channelName.setTag(null);
    this.channelOn.setTag(null);
    this.channelProgress.setTag(null);
    this.channelTitle.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass fills every view even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs, leaving only bit 0x4, which both refresh masks 0x5 and 0x6
        // include.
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
    // Variable IDs 2 and 7 route to setData and setIsOnAir; any other ID returns false so the
    // caller knows this layout has no such variable.
    if (2 == variableId) {
      setData((com.zalraren.mini.data.MainInfo) variable);
    }
    else if (7 == variableId) {
      setIsOnAir((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable com.zalraren.mini.data.MainInfo Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property 2 before scheduling the rebind; the views change only when executeBindings
    // runs.
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  public void setIsOnAir(@Nullable java.lang.Boolean IsOnAir) {
    this.mIsOnAir = IsOnAir;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the field count passed up is 0), so no field change ever
    // marks this binding dirty.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset under the lock the setters use, so a value set after this point adds a
    // fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zalraren.mini.data.MainInfo data = mData;
    java.lang.String dataTitle = null;
    java.lang.Boolean isOnAir = mIsOnAir;
    java.lang.String dataProgressIntContentDescriptionOut = null;
    int dataProgressInt = 0;
    java.lang.StringBuilder dataProgressIntContentDescriptionOutBuilder = null;
    java.lang.String dataChannelName = null;
    boolean isOnAirSafeUnbox = false;
    android.graphics.drawable.Drawable channelProgressAndroidDrawableDrawable = null;
    int isOnAirViewVISIBLEViewINVISIBLE = 0;

    // Data group, run for bit 0x1 or 0x4. With data null the texts become null, progress 0 and the
    // description "0%"; a progressInt of 42 gives progress 42 and description "42%".
    if ((dirtyFlags & 0x5L) != 0) {



        if (data != null) {
          // read data.title
          dataTitle = data.getTitle();
          // read data.channelName
          dataChannelName = data.getChannelName();
          // read data.progressInt
          dataProgressInt = data.getProgressInt();
        }
        // read data.progressInt + "%"
        dataProgressIntContentDescriptionOutBuilder = new java.lang.StringBuilder();
        dataProgressIntContentDescriptionOutBuilder.append(dataProgressInt);
        dataProgressIntContentDescriptionOutBuilder.append("%");
        dataProgressIntContentDescriptionOut = dataProgressIntContentDescriptionOutBuilder.toString();
    }
    if ((dirtyFlags & 0x6L) != 0) {



        // A null isOnAir unboxes to false, giving the off-air drawable and an INVISIBLE channelOn
        // that keeps its space in the layout.
        if (isOnAir != null) {
          // read isOnAir
          isOnAirSafeUnbox = isOnAir;
        }
        if ((dirtyFlags & 0x6L) != 0) {
          if (isOnAirSafeUnbox) {
              dirtyFlags |= 0x50L;
          }
          else {
              dirtyFlags |= 0x28L;
          }
        }


        // read isOnAir ? @drawable/bg_progress_menu_channel_on : @drawable/bg_progress_menu_channel
        channelProgressAndroidDrawableDrawable = AppCompatResources.getDrawable(channelProgress.getContext(), isOnAirSafeUnbox ? R.drawable.bg_progress_menu_channel_on : R.drawable.bg_progress_menu_channel);
        // read isOnAir ? View.VISIBLE : View.INVISIBLE
        isOnAirViewVISIBLEViewINVISIBLE = isOnAirSafeUnbox ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
    }
    if ((dirtyFlags & 0x5L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelName, dataChannelName);
        this.channelProgress.setProgress(dataProgressInt);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.channelTitle, dataTitle);
        if(getBuildSdkInt() >= 4) {
            this.channelProgress.setContentDescription(dataProgressIntContentDescriptionOut);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.channelOn.setVisibility(isOnAirViewVISIBLEViewINVISIBLE);
        this.channelProgress.setProgressDrawable(channelProgressAndroidDrawableDrawable);
    }
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4 at once.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): isOnAir
      flag 2 (0x4L): null
    flag mapping end*/
}
