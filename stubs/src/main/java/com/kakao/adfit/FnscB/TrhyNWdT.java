// Stand-in for the Kakao AdFit SDK core (com.kakao.adfit), written from the SDK files' calls only.
// Stands in for a missing obfuscated class that core/TrhyNWdT.java refers to by name; its value is never read.
package com.kakao.adfit.FnscB;

public interface TrhyNWdT {
    final class zGtMWpp {
        public static Object zGtMWpp() {
            return new Object();
        }
    }
}
