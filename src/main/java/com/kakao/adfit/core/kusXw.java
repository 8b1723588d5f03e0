/*
 * Singleton holding two clock functions as Function0 values, one reading wall-clock time and one
 * reading time since boot; only the boot-time one is exposed, through XY().
 */
package com.kakao.adfit.core;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;

public final class kusXw {
    public static final kusXw zGtMWpp = new kusXw();
    private static final Function0 bLeA = kusXw::zGtMWpp;
    private static final Function0 XY = kusXw::bLeA;

    private kusXw() {}

    private static final long bLeA() {
        return SystemClock.elapsedRealtime();
    }

    private static final long zGtMWpp() {
        return System.currentTimeMillis();
    }

    // SystemClock.elapsedRealtime() 를 반환하는 함수
    public final Function0 XY() {
        return XY;
    }
}
