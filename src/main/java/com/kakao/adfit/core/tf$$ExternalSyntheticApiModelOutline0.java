/*
 * Static forwarders, each making one call to an Android framework or widget method and returning
 * its result. The overloads differ by parameter types, and m$1 has its own name because its
 * parameters match another overload. Every forwarded method exists only from API level 26 on, so
 * callers must reach these only on devices that provide them.
 */
package com.kakao.adfit.core;

import android.media.AudioFocusRequest;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.naver.gfpsdk.GfpAdMuteView;

public final class tf$$ExternalSyntheticApiModelOutline0 {
    public static AudioFocusRequest.Builder m(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static AutofillId m(TextInputLayout layout) {
        return layout.getAutofillId();
    }

    public static void m() {}

    public static void m(NavigationBarItemView view, boolean enabled) {
        view.setDefaultFocusHighlightEnabled(enabled);
    }

    /**
     * Passes the four offsets on unchanged, in left, top, right, bottom order.
     */
    public static void m(SearchBar bar, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        bar.setHandwritingBoundsOffsets(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public static void m(SearchBar bar, Runnable runnable) {
        bar.setHandwritingDelegatorCallback(runnable);
    }

    public static void m(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillStructure(structure, flags);
    }

    public static void m(GfpAdMuteView view, int mode) {
        view.setImportantForAutofill(mode);
    }

    public static void m$1(TextInputLayout layout, ViewStructure structure, int flags) {
        layout.onProvideAutofillVirtualStructure(structure, flags);
    }
}
