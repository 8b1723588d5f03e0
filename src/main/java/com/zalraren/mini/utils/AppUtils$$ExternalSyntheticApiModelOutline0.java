/*
 * Static forwarders that call stopForeground(int) on the media browser service, and
 * setShowWhenLocked and setTurnScreenOn on the intro activity, passing each argument straight
 * through.
 */
package com.zalraren.mini.utils;

import com.zalraren.mini.player.MiniMediaBrowserService;
import com.zalraren.mini.ui.intro.IntroActivity;

public final class AppUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m(MiniMediaBrowserService miniMediaBrowserService, int i) {
        miniMediaBrowserService.stopForeground(i);
    }

    public static /* synthetic */ void m(IntroActivity introActivity, boolean z) {
        introActivity.setShowWhenLocked(z);
    }

    public static /* synthetic */ void m$1(IntroActivity introActivity, boolean z) {
        introActivity.setTurnScreenOn(z);
    }
}
