/*
 * Base for a loaded simple native ad, binding it to a GfpNativeSimpleAdView. trackView keeps a
 * weak reference to the view, collects the friendly obstruction views that are still alive and
 * hands them, with the local extras, to the tracker from getTracker. It then reports progress
 * through Callback. untrackView reverses this and clears the extras and obstructions. Views are
 * held only weakly, so this object does not keep them alive. The optional asset getters default to
 * null.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.AdStyleOption;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpMediaData;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.GfpNativeSimpleAdView;
import com.naver.gfpsdk.Image;
import com.naver.gfpsdk.LabelOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class NativeSimpleApi implements NativeSimpleAssetProvider {
    public static final String nativeLogTag = NativeSimpleApi.class.getSimpleName();

    protected final GfpNativeSimpleAdOptions nativeSimpleAdOptions;
    protected final NativeSimpleApi.Callback callback;

    @Nullable
    public String inspectorEventId = null;

    /**
     * Weak, so a discarded view can still be garbage collected. Read it through getTrackedAdView.
     */
    @Nullable
    public WeakReference<GfpNativeSimpleAdView> trackedAdView = null;
    /**
     * Registered views are held weakly, and the list is emptied after every untrackView.
     */
    public final List<WeakReference<View>> friendlyObstructionViews = new ArrayList<>();

    /**
     * Passed to the tracker on trackView and cleared by a successful untrackView.
     */
    public Map<String, Object> localExtras = new HashMap<>();

    public NativeSimpleApi(final GfpNativeSimpleAdOptions nativeSimpleAdOptions,
                           final NativeSimpleApi.Callback callback) {
        this.nativeSimpleAdOptions = nativeSimpleAdOptions;
        this.callback = callback;
    }

    public abstract boolean isAdInvalidated();

    public abstract GfpMediaData getMediaData();

    public abstract String getMediaAltText();

    @Nullable
    public abstract NativeSimpleAdTracker getTracker();

    @Nullable
    @Override
    public AdStyleOption getAdStyleOption() {
        return null;
    }

    @Nullable
    public String getVisualKey() {
        return null;
    }

    @Nullable
    @Override
    public String getExtraText(@Nullable final String key) {
        return null;
    }

    @Nullable
    @Override
    public Image getExtraImage(@Nullable final String key) {
        return null;
    }

    @Nullable
    @Override
    public LabelOption getExtraTextWithOption(@Nullable final String key) {
        return null;
    }

    @Nullable
    public GfpNativeSimpleAdView getTrackedAdView() {
        return trackedAdView != null ? trackedAdView.get() : null;
    }

    public void registerFriendlyObstructionView(@NonNull final View view) {
        friendlyObstructionViews.add(new WeakReference<>(view));
    }

    /**
     * Skips views that have already been collected. The set holds each view once, so duplicate
     * registrations collapse.
     */
    @NonNull
    private Set<View> collectFriendlyObstructionViews() {
        final Set<View> obstructions = new HashSet<>();
        for (final WeakReference<View> viewRef : friendlyObstructionViews) {
            final View view = viewRef.get();
            if (view != null) {
                obstructions.add(view);
            }
        }
        return obstructions;
    }

    /**
     * Copies the entries into the existing map rather than keeping the caller's map.
     */
    public void setLocalExtras(@NonNull Map<String, Object> localExtras) {
        this.localExtras.clear();
        this.localExtras.putAll(localExtras);
    }

    /**
     * A second tracked view only logs a warning and replaces the first. Any exception in these
     * steps, including one from the tracker, is reported as GFP_FAILED_TO_RENDER_NATIVE_AD. In
     * that case onTrackViewSuccess is skipped, though onStartTrackingView may already have fired.
     */
    public void trackView(@NonNull GfpNativeSimpleAdView adView) {
        try {
            if (getTrackedAdView() != null) {
                NasLogger.w(nativeLogTag, "A 'GfpNativeSimpleAdView' already exists that has been tracked.");
            }
            trackedAdView = new WeakReference<>(adView);
            callback.onStartTrackingView();
            getTracker().trackView(adView, collectFriendlyObstructionViews(), localExtras);
            callback.onTrackViewSuccess(adView);
        } catch (final Exception e) {
            callback.onApiError(
                    GfpError.invoke(GfpErrorType.NATIVE_RENDERING_ERROR,
                            "GFP_FAILED_TO_RENDER_NATIVE_AD",
                            e.getMessage()));
        }
    }

    /**
     * A mismatched view only logs a warning, and the tracked reference is cleared either way.
     * Obstruction views are cleared even when untracking fails, but local extras are cleared only
     * on success.
     */
    public void untrackView(@NonNull GfpNativeSimpleAdView adView) {
        try {
            if (getTrackedAdView() != adView) {
                NasLogger.w(nativeLogTag, "Attempt to 'untrackView' with a different View than previously tracked.");
            }
            trackedAdView = null;
            getTracker().untrackView(adView);
            callback.onUntrackView();
            localExtras.clear();
        } catch (final Exception e) {
            callback.onApiError(GfpError.invoke(GfpErrorType.NATIVE_RENDERING_ERROR,
                    "GFP_FAILED_TO_UNTRACK",
                    e.getMessage()));
        }
        friendlyObstructionViews.clear();
    }

    public interface Callback {

        void onPrepared(@NonNull NativeSimpleApi nativeApi);

        void onStartTrackingView();

        void onTrackViewSuccess(@NonNull View adView);

        void onApiError(@NonNull GfpError error);

        void onUntrackView();
    }
}
