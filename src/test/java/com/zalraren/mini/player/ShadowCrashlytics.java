package com.zalraren.mini.player;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Crash reporting has no back end in the tests (no FirebaseApp is set up): its calls are taken
 * and dropped, so code that logs to it runs as it does in the app.
 */
@Implements(FirebaseCrashlytics.class)
public class ShadowCrashlytics {
    @Implementation
    public static FirebaseCrashlytics getInstance() {
        return ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                ClassParameter.from(CrashlyticsCore.class, null));
    }

    @Implementation
    protected void setCustomKeys(CustomKeysAndValues keysAndValues) {
    }

    @Implementation
    protected void setCustomKey(String key, String value) {
    }

    @Implementation
    protected void log(String message) {
    }
}
