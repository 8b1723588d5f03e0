/*
 * Drives login through real activities on a PhoneHost. The shared helper opens the main screen,
 * taps away the popup ad and opens the drawer. The first test logs in with a wrong and then a
 * right password, subscribes a programme while logged in, and logs out, checking that the stored
 * login and the subscription are both gone. The second test seeds a stored login and clears
 * LoginManager's private static instance by reflection, so the name can only appear through
 * auto-login at start. The PhoneHost is closed after each test.
 */
package com.zalraren.mini.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.R;
import com.zalraren.mini.data.model.Result;
import com.zalraren.mini.data.model.SubscribeProgram;
import com.zalraren.mini.data.source.PodcastRepository;
import com.zalraren.mini.host.PhoneHost;
import com.zalraren.mini.login.LoginManager;
import com.zalraren.mini.login.utils.Injection;
import com.zalraren.mini.ui.login.LoginActivity;
import com.zalraren.mini.ui.main.MainActivity;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Login from the drawer (its screen in plain words; a bad and a good password), auto-login at
 * start, logout from the drawer (no subscriptions kept).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (instrumentedPackages): the player connection and the login state stay out of other tests.
@Config(instrumentedPackages = "com.zalraren.mini.ui.login")
public class LoginScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PhoneHost phone = new PhoneHost();

    @Rule
    public final ApiServerRule api = new ApiServerRule();

    @After
    public void close() {
        phone.close();
    }

    private MainActivity openDrawer() {
        phone.open(new Intent(app, MainActivity.class));
        MainActivity main = phone.await(MainActivity.class, 10_000);
        // runUntil keeps trying to tap the × close control for up to 5 seconds. Its result is
        // ignored, so a start without the popup still goes on to the drawer.
        phone.runUntil(() -> phone.tap("×"), 5_000); // the popup ad
        UiWait.openDrawer(main);
        return main;
    }

    @Test
    public void badPasswordShowsTheServersMessage_goodOneLogsIn_logoutFromTheDrawer() {
        MainActivity main = openDrawer();
        main.findViewById(R.id.login_off).performClick();
        LoginActivity login = phone.await(LoginActivity.class, 5_000);
        assertEquals("Log in", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
        // None of the screen's texts may still contain HTML markup.
        assertFalse("no markup shown", phone.texts().toString().contains("<b>"));
        ((EditText) login.findViewById(R.id.login_edit_id)).setText("listener1");
        ((EditText) login.findViewById(R.id.login_edit_password)).setText("wrong-password");
        login.findViewById(R.id.login_btn).performClick();
        // The dump of all screen texts is the failure message, so a timeout shows what was on
        // screen instead of the expected error text.
        assertTrue(phone.texts().toString(), phone.runUntil(() -> phone.texts().contains("아이디 또는 비밀번호가 일치하지 않습니다."), 5_000));
        // The error dialog's confirm button has to be found and tapped before the second attempt.
        assertTrue(phone.tap("확인"));

        ((EditText) login.findViewById(R.id.login_edit_password)).setText("radio-1234");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login closes LoginActivity and leaves this MainActivity on top.
        assertTrue(phone.runUntil(() -> phone.top() == main, 5_000));
        UiWait.until("name", () -> "청취자하나".contentEquals(((TextView) main.findViewById(R.id.login_name)).getText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_on).getVisibility());

        PodcastRepository podcasts = RepositoryInjection.providePodcastRepository(app);
        // The subscription is made while logged in, so the logout check below has something that
        // must be removed.
        SubscribeProgram programme = new SubscribeProgram("1001", "20261217103000000", "아침의 창", "", "", "");
        programme.setCheck(true);
        assertTrue(Async.<Result>load(cb -> podcasts.subscribeProgram(programme, cb)).isSuccess());

        main.findViewById(R.id.logout_btn).performClick();
        UiWait.until("logged out", () -> main.findViewById(R.id.login_off).getVisibility() == View.VISIBLE);
        assertFalse(LoginManager.getInstance().isLogin(app));
        assertNull(Injection.provideLoginRepository(app).getLoginInfo());
        // A null answer for programme 1001 means logout left no subscription behind.
        assertNull("no subscriptions kept after logout", Async.<SubscribeProgram>load(cb -> podcasts.isSubscribedProgram("1001", cb)));
    }

    @Test
    public void autoLoginAtStartShowsTheName() throws Exception {
        api.login("listener1", "radio-1234"); // kept from an earlier run of the app, auto-login on
        java.lang.reflect.Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field drops the manager created by earlier code, so the logged-in
        // state below must come from the start-up auto-login.
        instance.set(null, null); // a fresh process: nobody logged in yet
        MainActivity main = openDrawer();
        UiWait.until("name", () -> "청취자하나".contentEquals(((TextView) main.findViewById(R.id.login_name)).getText()));
        assertTrue(LoginManager.getInstance().isLogin(app));
    }
}
