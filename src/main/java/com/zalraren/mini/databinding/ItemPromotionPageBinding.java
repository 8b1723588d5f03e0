/*
 * Holds the views of the item_promotion_page layout: a FrameLayout root containing a shaped
 * promotion image and a shimmer placeholder. inflate creates the layout and passes its root to
 * bind. bind looks up each required child by id and fails with the missing id's resource name if
 * either is absent.
 */
package com.zalraren.mini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalraren.mini.R;

/**
 * Final and without bindable variables, it only caches view lookups.
 */
public final class ItemPromotionPageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapeableImageView promotionImage;

    @NonNull
    public final ShimmerFrameLayout promotionShimmerLayout;

    /**
     * Private, so bind is the only way to obtain an instance once both views are found.
     */
    private ItemPromotionPageBinding(@NonNull FrameLayout rootView,
                                     @NonNull ShapeableImageView promotionImage, @NonNull ShimmerFrameLayout promotionShimmerLayout) {
        this.rootView = rootView;
        this.promotionImage = promotionImage;
        this.promotionShimmerLayout = promotionShimmerLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromotionPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, otherwise addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ItemPromotionPageBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so parent still supplies layout
        // parameters and the attach happens in one explicit step.
        View root = inflater.inflate(R.layout.item_promotion_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPromotionPageBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was not
        // found, so the exception names exactly that view.
        missingId: {
            id = R.id.promotion_image;
            ShapeableImageView promotionImage = ViewBindings.findChildViewById(rootView, id);
            if (promotionImage == null) {
                break missingId;
            }

            id = R.id.promotion_shimmer_layout;
            ShimmerFrameLayout promotionShimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (promotionShimmerLayout == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ItemPromotionPageBinding((FrameLayout) rootView, promotionImage,
                    promotionShimmerLayout);
        }
        // Turns the numeric id into its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
