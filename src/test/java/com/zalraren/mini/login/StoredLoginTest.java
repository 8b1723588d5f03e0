/*
 * Checks that LoginManager saves a successful login with auto-login on, that a fresh read through
 * the login repository returns the id and an encrypted password, and that logout clears the stored
 * info. An observer registered on the manager collects each AuthResult code in arrival order, so
 * the test can assert the exact sequence of notifications. The observer is removed in a finally
 * block because the manager is obtained through getInstance and is shared.
 */
package com.zalraren.mini.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalraren.mini.login.data.model.AuthResult;
import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.utils.Encryptor;
import com.zalraren.mini.login.utils.Injection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** The login layer keeps the login across a restart and forgets it on logout. */
@RunWith(RobolectricTestRunner.class)
public class StoredLoginTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsKeptRestoredAndClearedOnLogout() {
        List<Integer> codes = new ArrayList<>();
        // Each notification's argument is cast to AuthResult, so a notification with any other
        // argument type would throw inside the observer.
        Observer observer = (o, arg) -> codes.add(((AuthResult) arg).code);
        LoginManager manager = LoginManager.getInstance();
        manager.addObserver(observer);
        try {
            manager.setAutoLogin(context, true);
            manager.loginSuccess(context, new IMBCLoginInfo("0", "listener1", "secret-pw"));
            assertTrue(manager.isLogin(context));

            // What a fresh start reads back from the stored preferences.
            IMBCLoginInfo restored = Injection.provideLoginRepository(context).getLoginInfo();
            assertEquals("listener1", restored.getId());
            // The stored password is passed through decryptNoSalt with the KEY_ENCRYPT instance
            // before comparing, so this holds only if the repository keeps the encrypted form of
            // the entered text.
            assertEquals("secret-pw",
                    Encryptor.getInstance(Encryptor.KEY_ENCRYPT).decryptNoSalt(restored.getPassword()));
            assertTrue(manager.isAutoLogin(context));

            manager.logout(context);
            assertFalse(manager.isLogin(context));
            assertNull(Injection.provideLoginRepository(context).getLoginInfo());
            // Exactly two codes are expected, login success then logout; a duplicate or missing
            // notification fails this list comparison.
            assertEquals(List.of(LoginManager.RC_LOGIN_SUCCESS, LoginManager.RC_LOGOUT_SUCCESS), codes);
        } finally {
            // Without removal, the shared manager would keep calling this observer in later tests
            // and keep appending to a list nobody checks.
            manager.deleteObserver(observer);
        }
    }
}
