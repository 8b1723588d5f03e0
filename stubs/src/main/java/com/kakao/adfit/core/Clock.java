// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
package com.kakao.adfit.core;

import android.os.SystemClock;

/** The SDK's clocks in milliseconds. */
public final class Clock {
    public static final Clock CLOCK = new Clock();

    public interface Time {
        long millis();
    }

    public Time elapsedClock() {
        return SystemClock::elapsedRealtime;
    }

    public Time wallClock() {
        return System::currentTimeMillis;
    }

    public Time now() {
        return wallClock();
    }
}
