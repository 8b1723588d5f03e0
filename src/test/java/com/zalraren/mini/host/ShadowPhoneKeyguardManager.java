package com.zalraren.mini.host;

import android.app.Activity;
import android.app.KeyguardManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;

/**
 * The host's keyguard as a phone has it: a dismiss request with no callback is allowed (the
 * platform accepts null there; Robolectric's own shadow would throw).
 */
@Implements(KeyguardManager.class)
public class ShadowPhoneKeyguardManager extends ShadowKeyguardManager {
    @Implementation
    @Override
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (callback != null) super.requestDismissKeyguard(activity, callback);
    }
}
