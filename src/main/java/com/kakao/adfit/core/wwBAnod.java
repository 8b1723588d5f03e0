/*
 * Turns two fixed tables of encoded character codes into strings and returns one of them according
 * to a flag. The nested holder class decodes both tables once, when zGtMWpp(boolean) first touches
 * it, and keeps the results as static constants.
 */
package com.kakao.adfit.core;

public abstract class wwBAnod {
    private static final int[] zGtMWpp_3 = {27, 7, 7, 3, 0, 73, 92, 92, 24, 6, 26, 23, 94, 3, 1, 28, 5, 26, 23, 22, 1,
            94, 3, 6, 17, 31, 26, 16, 93, 0, 18, 29, 23, 17, 28, 11, 93, 28, 29, 24, 18, 24, 18, 28, 93, 29, 22, 7, 92,
            18, 3, 26, 92, 3, 6, 17, 31, 26, 16, 92, 24, 6, 26, 23, 92};
    private static final int[] bLeA = {27, 7, 7, 3, 0, 73, 92, 92, 24, 6, 26, 23, 94, 3, 1, 28, 5, 26, 23, 22, 1, 93,
            23, 0, 93, 24, 18, 24, 18, 28, 93, 16, 28, 30, 92, 18, 3, 26, 92, 3, 6, 17, 31, 26, 16, 92, 24, 6, 26, 23,
            92};

    // 각 값을 0x73 과 XOR 하여 문자열로 복원
    private static String bLeA(int[] codes) {
        char[] chars = new char[codes.length];
        for (int i = 0; i < codes.length; i++) {
            chars[i] = (char) (codes[i] ^ 0x73);
        }
        return new String(chars);
    }

    /**
     * true returns the string from the first table, and false returns the string from the second.
     */
    public static String zGtMWpp(boolean selectFirst) {
        if (selectFirst) {
            return zGtMWpp.zGtMWpp;
        }
        return zGtMWpp.bLeA;
    }

    private abstract static class zGtMWpp {
        static final String zGtMWpp = wwBAnod.bLeA(wwBAnod.zGtMWpp_3);
        static final String bLeA = wwBAnod.bLeA(wwBAnod.bLeA);
    }
}
