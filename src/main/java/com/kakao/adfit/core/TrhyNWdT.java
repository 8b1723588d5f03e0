/*
 * Abstracts a millisecond clock behind millis() so callers read time through one interface. Two
 * singletons back it, one giving wall-clock time and one giving time since boot, and the accessor
 * object exposed as zGtMWpp_3 hands them out.
 */
package com.kakao.adfit.core;

import android.os.SystemClock;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface TrhyNWdT {
    zGtMWpp zGtMWpp_3 = zGtMWpp.zGtMWpp;

    long millis();

    final class zGtMWpp {
        static final zGtMWpp zGtMWpp = new zGtMWpp();
        private static final Lazy bLeA = LazyKt.lazy(com.kakao.adfit.FnscB.TrhyNWdT.zGtMWpp::zGtMWpp);

        private zGtMWpp() {}

        private static final bLeA zGtMWpp() {
            return new bLeA();
        }

        // SystemClock.elapsedRealtime() 기반
        public final TrhyNWdT XY() {
            // The names cross over: XY() returns the ikDK clock, and bLeA() returns the XY clock.
            return ikDK.bLeA;
        }

        // System.currentTimeMillis() 기반
        public final TrhyNWdT bLeA() {
            return XY.bLeA;
        }
    }

    final class bLeA implements TrhyNWdT {
        private long bLeA;

        @Override
        public long millis() {
            return bLeA;
        }
    }

    final class XY implements TrhyNWdT {
        public static final TrhyNWdT.XY bLeA = new TrhyNWdT.XY();

        private XY() {}

        @Override
        public long millis() {
            return System.currentTimeMillis();
        }
    }

    final class ikDK implements TrhyNWdT {
        public static final TrhyNWdT.ikDK bLeA = new TrhyNWdT.ikDK();

        private ikDK() {}

        @Override
        public long millis() {
            // Counts time since boot including deep sleep, and is not moved by changes to the wall
            // clock.
            return SystemClock.elapsedRealtime();
        }
    }
}
