/*
 * Holds the image and title views and the bound PodcastProgram for the item_podcast_program
 * layout. It also provides static helpers that inflate the layout or bind an existing view. The
 * view fields are set once in the constructor. setProgram is implemented by the concrete class,
 * which writes mProgram for getProgram to return.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.mini.R;
import com.zalraren.mini.data.model.PodcastProgram;

public abstract class ItemPodcastProgramBinding extends ViewDataBinding {
  @NonNull
  public final ImageView programImage;

  @NonNull
  public final TextView programTitle;

  /**
   * This is the bindable property behind getProgram; it is null until setProgram runs.
   */
  @Bindable
  protected PodcastProgram mProgram;

  protected ItemPodcastProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView programImage, TextView programTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.programImage = programImage;
    this.programTitle = programTitle;
  }

  public abstract void setProgram(@Nullable PodcastProgram program);

  @Nullable
  public PodcastProgram getProgram() {
    return mProgram;
  }

  @NonNull
  public static ItemPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_podcast_program under the given parent, and attaches it only when attachToRoot
    // is true.
    return ViewDataBinding.<ItemPodcastProgramBinding>inflateInternal(inflater, R.layout.item_podcast_program, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPodcastProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ItemPodcastProgramBinding>inflateInternal(inflater, R.layout.item_podcast_program, null, false, component);
  }

  @NonNull
  public static ItemPodcastProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPodcastProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of an item_podcast_program layout.
    return (ItemPodcastProgramBinding)bind(component, view, R.layout.item_podcast_program);
  }
}
