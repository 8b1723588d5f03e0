/*
 * Reports whether the device appears rooted by trying three checks in order and stopping at the
 * first positive one. The checks are starting su, running a command through su and reading its
 * exit value, and looking for any of a fixed list of file paths. Each check swallows its
 * exceptions and counts them as a negative result. The instance is created lazily on the first
 * getInstance call.
 */
package com.zalraren.mini.utils.rooting;

import java.io.DataOutputStream;
import java.io.File;

public class RootingCheckUtil {
    private static RootingCheckUtil instance;

    public static RootingCheckUtil getInstance() {
        if (instance == null) instance = new RootingCheckUtil();
        return instance;
    }

    /**
     * Checking su
     */
    private boolean isRunSU() {
        // exec throws when su cannot be started, so the result is true only if the process
        // launched; it is destroyed without waiting for it.
        boolean result = false;

        try {
            Process process = Runtime.getRuntime().exec("su");
            result = true;
            process.destroy();
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Checking su plus
     */
    private boolean isRunSUPlus() {
        // Any exception, including su being absent, leaves the result false.
        boolean result = false;

        Process process = null;

        try {
            process = Runtime.getRuntime().exec("su");

            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("echo \"Do I bave Root\" >/system/sd/temporary.txt\n");
            // Writing "exit" lets the su shell end, so waitFor below can return.
            os.writeBytes("exit\n");
            os.flush();

            process.waitFor();

            // Any exit value other than 255 counts as root.
            if (255 != process.exitValue()) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Checking su binaries
     */
    private boolean findBinary() {
        // The loop stops at the first path that exists; if none does, the result is false.
        boolean found = false;
        String[] strArray = new String[]{"/system/bin/su", "/system/xbin/su",
                "/system/app/superuser.apk",
                "/data/data/com.noshufou.android.su", "/sbin/su",
                "/system/xbin/damonsu", "/system/xbin/sepolicy",
                "/system/etc/init.d/99SuperSUDaemon",
                "/system/99SuperSUDaemon", "/system/chattr",
                "/data/app/com.noshufou.android.su",
                "/data/app/eu.chainfire.supersu",
                "/system/xbin/busybox", "/system/app/su.apk",
                "/system/app/Spapasu.apk", "/system/app/SuperSu.apk",
                "/data/local/xbin/su", "/data/local/bin/su",
                "/system/bin/.ext", "/system/xbin/.ext",
                "/system/bin/.user/.su", "/system/bin/.ext/.su",
                "/system/usr/su-backup", "/system/su",
                "/system/xbin/mu", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};

        int i = 0;
        while (i < strArray.length) {
            String path = strArray[i];
            if (new File(path).exists()) {
                found = true;
                break;
            }
            i++;
        }

        return found;
    }

    public boolean isRooted() {
        boolean isRooted = isRunSU();
        // Each later check runs only if every earlier one returned false, so findBinary runs only
        // when both su checks fail.
        if (!isRooted) isRooted = isRunSUPlus();
        if (!isRooted) isRooted = findBinary();

        return isRooted;
    }
}
