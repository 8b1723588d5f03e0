package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.zalraren.mini.R;

/**
 * View binding for adpopcorn_native_ad: the AdPopcorn native ad view at the root and, inside it,
 * the view whose id the ad's NAM view binder is built with (gfp_native_simple_ad).
 */
public final class AdpopcornNativeAdBinding implements ViewBinding {
  @NonNull
  private final AdPopcornSSPNativeAd rootView;

  @NonNull
  public final View gfpNativeSimpleAd;

  private AdpopcornNativeAdBinding(@NonNull AdPopcornSSPNativeAd rootView,
      @NonNull View gfpNativeSimpleAd) {
    this.rootView = rootView;
    this.gfpNativeSimpleAd = gfpNativeSimpleAd;
  }

  @Override
  @NonNull
  public AdPopcornSSPNativeAd getRoot() {
    return rootView;
  }

  @NonNull
  public static AdpopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdpopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root returned is this layout's own; it is added to the parent
    // afterwards when asked.
    View root = inflater.inflate(R.layout.adpopcorn_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdpopcornNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gfp_native_simple_ad;
      View gfpNativeSimpleAd = ViewBindings.findChildViewById(rootView, id);
      if (gfpNativeSimpleAd == null) {
        break missingId;
      }

      return new AdpopcornNativeAdBinding((AdPopcornSSPNativeAd) rootView, gfpNativeSimpleAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
