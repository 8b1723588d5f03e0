package com.zalraren.mini.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalraren.mini.ApiServerRule;
import com.zalraren.mini.Async;
import com.zalraren.mini.data.model.MiniMessage;
import com.zalraren.mini.data.model.OnAirBody;
import com.zalraren.mini.data.source.OnAirRepository;
import com.zalraren.mini.login.data.model.AuthResult;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.utils.Injection;
import com.zalraren.mini.utils.RepositoryInjection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

/** Logging in against the API stand-in: the states LoginActivity reads, and the session cookie. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void badPasswordIsRefused_goodOneSignsInAndCarriesTheSession() {
        OnAirRepository onAir = RepositoryInjection.provideOnAirRepository(context);
        // The same body is sent before and after signing in, so only the session decides whether
        // the server takes it.
        OnAirBody message = new OnAirBody(3002, 32, "신청곡 있어요", "android", "4", "mini_android");

        LoginResult refused = api.login("listener1", "wrong-password");
        assertEquals("F", refused.getState());
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", refused.getReturnMsg());
        assertEquals("C", refused.getButtonList().get(0).getClickAction());
        assertFalse(LoginManager.getInstance().isLogin(context));
        // With no session the message list loads as null and registering answers FAIL; the same
        // calls succeed below once logged in.
        assertNull(Async.<MiniMessage>load(cb -> onAir.getMyMessageList(3002, 32, 1, 300, cb)));
        assertEquals("FAIL", Async.<MiniMessage.MessageResult>load(cb -> onAir.registerMessage(message, cb)).getSuccess());

        LoginResult signedIn = api.login("listener1", "radio-1234");
        assertEquals("S", signedIn.getState());
        assertEquals("청취자하나", signedIn.getUserInfo().getUserName());
        assertEquals("700001", LoginManager.getInstance().getLoginInfo().getUno());
        assertEquals("OK", Async.<MiniMessage.MessageResult>load(cb -> onAir.registerMessage(message, cb)).getSuccess());
        assertEquals("신청곡 있어요", Async.<MiniMessage>load(cb -> onAir.getMyMessageList(3002, 32, 1, 300, cb))
                .getMessageList().get(0).getComment());

        // Auto login replays the stored credentials against the server.
        AtomicReference<AuthResult> auth = new AtomicReference<>();
        // LoginManager notifies its observers with an AuthResult; the lambda keeps the latest one
        // so Async.waitFor can read it.
        Observer observer = (o, arg) -> auth.set((AuthResult) arg);
        LoginManager.getInstance().setAutoLogin(context, true);
        LoginManager.getInstance().addObserver(observer);
        try {
            LoginManager.getInstance().autoLogin(context);
            assertEquals(LoginManager.RC_LOGIN_SUCCESS, Async.waitFor(auth).code);

            // A server answering auto login with an error logs out.
            api.server.broken.add("/login/ApiLoginProcess.aspx");
            // Cleared first so waitFor sees the result of this second attempt, not the success
            // left from the first.
            auth.set(null);
            LoginManager.getInstance().autoLogin(context);
            assertEquals(LoginManager.RC_LOGOUT_SUCCESS, Async.waitFor(auth).code);
            assertFalse(LoginManager.getInstance().isLogin(context));
        } finally {
            // Undone even when an assertion fails, since the singleton outlives this test and
            // would keep both the observer and the auto-login flag.
            LoginManager.getInstance().deleteObserver(observer);
            LoginManager.getInstance().setAutoLogin(context, false);
        }
    }

    @Test
    public void passwordChangeDue_canBePutOff() {
        LoginResult due = api.login("listener3", "radio-0000");
        // listener3 is answered with state N rather than S or F; putting the change off below
        // turns it into S.
        assertEquals("N", due.getState());
        assertEquals("N", due.getButtonList().get(0).getClickAction());

        Async.Login<LoginResult> later = new Async.Login<>();
        Injection.provideLoginRepository(context).changePasswordLater(later);
        assertEquals("S", later.await().getState());
        // Logging in again with the unchanged password now succeeds, so the put-off lasts past
        // that one answer.
        assertEquals("S", api.login("listener3", "radio-0000").getState());
        assertTrue(LoginManager.getInstance().isLogin(context));
    }
}
