package com.zalraren.mini.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity the user sees. The application registers it once with
 * init(Application); getCurrentActivity() is null while no activity of the app is started.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private static boolean registered;

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        if (!registered) {
            application.registerActivityLifecycleCallbacks(instance);
            registered = true;
        }
        return instance;
    }

    /**
     * Usable before init: the tracker then simply reports no activity.
     */
    public static synchronized Foreground getInstance() {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean isForeground() {
        return currentActivity.get() != null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Another activity of the app may already have started; only the stopped one is cleared.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
