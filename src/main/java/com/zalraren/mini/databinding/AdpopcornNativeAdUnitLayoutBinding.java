/*
 * Binds the inflated Adpopcorn native ad layout to typed fields. inflate turns the layout resource
 * into a view tree, and bind looks up each required child by ID and passes them to the private
 * constructor. The root must be a FrameLayout, and it is stored twice, as rootView and as
 * namAssetsContainer. Lookups run in a fixed order and stop at the first missing child, which ends
 * in a NullPointerException naming that ID. Instances are created only through bind, so every
 * field is set once and never null.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalraren.mini.R;
import com.naver.gfpsdk.GfpAdChoicesView;
import com.naver.gfpsdk.GfpMediaView;

/**
 * Holds view references only; it keeps no other state and fills in no ad content itself.
 */
public final class AdpopcornNativeAdUnitLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView namAdAdvertiser;

  @NonNull
  public final ImageView namAdAppIcon;

  @NonNull
  public final TextView namAdBody;

  @NonNull
  public final Button namAdCallToAction;

  @NonNull
  public final GfpAdChoicesView namAdChoicesView;

  @NonNull
  public final TextView namAdHeadline;

  @NonNull
  public final GfpMediaView namAdMedia;

  @NonNull
  public final TextView namAdSocialContext;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final FrameLayout namAssetsContainer;

  private AdpopcornNativeAdUnitLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView namAdAdvertiser, @NonNull ImageView namAdAppIcon,
      @NonNull TextView namAdBody, @NonNull Button namAdCallToAction,
      @NonNull GfpAdChoicesView namAdChoicesView, @NonNull TextView namAdHeadline,
      @NonNull GfpMediaView namAdMedia, @NonNull TextView namAdSocialContext,
      @NonNull FrameLayout namAssetsContainer) {
    this.rootView = rootView;
    this.namAdAdvertiser = namAdAdvertiser;
    this.namAdAppIcon = namAdAppIcon;
    this.namAdBody = namAdBody;
    this.namAdCallToAction = namAdCallToAction;
    this.namAdChoicesView = namAdChoicesView;
    this.namAdHeadline = namAdHeadline;
    this.namAdMedia = namAdMedia;
    this.namAdSocialContext = namAdSocialContext;
    this.namAssetsContainer = namAssetsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdpopcornNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdpopcornNativeAdUnitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards. This keeps
    // root as the layout's own root view, since with true inflate would return the parent instead,
    // and bind can then cast it to FrameLayout.
    View root = inflater.inflate(R.layout.adpopcorn_native_ad_unit_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdpopcornNativeAdUnitLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the ID that failed, and control falls
    // through to the throw below; success returns from inside the block.
    missingId: {
      id = R.id.nam_ad_advertiser;
      TextView namAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (namAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.nam_ad_app_icon;
      ImageView namAdAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (namAdAppIcon == null) {
        break missingId;
      }

      id = R.id.nam_ad_body;
      TextView namAdBody = ViewBindings.findChildViewById(rootView, id);
      if (namAdBody == null) {
        break missingId;
      }

      id = R.id.nam_ad_call_to_action;
      Button namAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (namAdCallToAction == null) {
        break missingId;
      }

      id = R.id.nam_ad_choices_view;
      GfpAdChoicesView namAdChoicesView = ViewBindings.findChildViewById(rootView, id);
      if (namAdChoicesView == null) {
        break missingId;
      }

      id = R.id.nam_ad_headline;
      TextView namAdHeadline = ViewBindings.findChildViewById(rootView, id);
      if (namAdHeadline == null) {
        break missingId;
      }

      id = R.id.nam_ad_media;
      GfpMediaView namAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (namAdMedia == null) {
        break missingId;
      }

      id = R.id.nam_ad_social_context;
      TextView namAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (namAdSocialContext == null) {
        break missingId;
      }

      // The root view itself is the assets container.
      FrameLayout namAssetsContainer = (FrameLayout) rootView;

      // A root that is not a FrameLayout fails here with a ClassCastException rather than the
      // missing-view message.
      return new AdpopcornNativeAdUnitLayoutBinding((FrameLayout) rootView, namAdAdvertiser,
          namAdAppIcon, namAdBody, namAdCallToAction, namAdChoicesView, namAdHeadline, namAdMedia,
          namAdSocialContext, namAssetsContainer);
    }
    // Turns the numeric ID into its full resource name for the message, for example
    // "com.zalraren.mini:id/nam_ad_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
