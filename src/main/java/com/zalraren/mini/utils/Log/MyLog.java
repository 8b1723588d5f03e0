/*
 * Defines log level numbers from VERBOSE = 2 up to ASSERT = 7, and print overloads whose bodies
 * are empty, so every logging call made through them is dropped.
 */
package com.zalraren.mini.utils.Log;

public class MyLog {

    public static final int VERBOSE = 2;
    public static final int DEBUG = VERBOSE + 1;
    public static final int INFO = DEBUG + 1;
    public static final int WARN = INFO + 1;
    public static final int ERROR = WARN + 1;
    public static final int ASSERT = ERROR + 1;

    public static final boolean USE_LOG = false;

    /**
     * Always returns false and ignores its arguments.
     */
    public static boolean print(String cls, String mtd, String message) {
        return false;
    }

    public static void print(int lv, String cls, String mtd, String message) {
    }

    public static void print(String... params) {
    }
}
