package com.zalraren.mini.player;

import com.google.firebase.Firebase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.KeyValueBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Crash reporting has no back end in the tests (no FirebaseApp is set up): the Kotlin calls the
 * app makes on it (Firebase.crashlytics.setCustomKeys { ... }) are taken and dropped, so the code
 * that logs runs as it does in the app.
 */
@Implements(className = "com.google.firebase.crashlytics.FirebaseCrashlyticsKt")
public class ShadowCrashlytics {
    @Implementation
    public static FirebaseCrashlytics getCrashlytics(Firebase firebase) {
        return null;
    }

    @Implementation
    public static void setCustomKeys(FirebaseCrashlytics crashlytics, Function1<? super KeyValueBuilder, Unit> init) {
    }
}
