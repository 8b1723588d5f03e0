package com.zalraren.mini.host;

import org.junit.runner.notification.RunListener;

/**
 * Host setting (surefire listener): a plain JVM has no default uncaught-exception handler, and
 * Crashlytics' handler, finding none to hand on to, ends the whole test JVM. This one prints the
 * exception as the JVM does without one. (AppsFlyer's launch event fails on a JVM thread: its
 * protected classes load only on Android.)
 */
public class UncaughtPrinter extends RunListener {
    public UncaughtPrinter() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
    }
}
