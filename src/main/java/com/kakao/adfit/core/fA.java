/*
 * Holds one value together with the boot-clock time it was stored, and returns it only while that
 * time is recent. The AtomicReference swaps whole entries, so a reader sees the value and its
 * timestamp as one pair.
 */
package com.kakao.adfit.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 저장 후 500ms 가 지나면 만료되는 값.
 */
public final class fA {
    private final AtomicReference zGtMWpp = new AtomicReference<>();

    public final Object zGtMWpp() {
        zGtMWpp entry = (zGtMWpp) zGtMWpp.get();
        if (entry == null) {
            return null;
        }
        // The limit is inclusive: a value stored at 10000 ms is still returned by a read at 10500,
        // but a read at 10501 gets null.
        if (TrhyNWdT.zGtMWpp_3.XY().millis() - entry.zGtMWpp() > 500L) {
            return null;
        }
        return entry.bLeA();
    }

    public final void zGtMWpp(Object value) {
        zGtMWpp entry = new zGtMWpp(value);
        zGtMWpp.set(entry);
    }

    private static final class zGtMWpp {
        private final Object zGtMWpp;
        private final long bLeA;

        public zGtMWpp(Object value) {
            zGtMWpp = value;
            bLeA = TrhyNWdT.zGtMWpp_3.XY().millis();
        }

        public final Object bLeA() {
            return zGtMWpp;
        }

        public final long zGtMWpp() {
            return bLeA;
        }
    }
}
