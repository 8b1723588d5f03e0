package com.zalraren.mini.login;

import android.content.Context;

import com.zalraren.mini.login.data.model.AuthResult;
import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.data.source.remote.CookieRetrofit;
import com.zalraren.mini.login.data.source.remote.LoginDataCallback;
import com.zalraren.mini.login.utils.Injection;

import java.util.Observable;

/**
 * Process-wide login state. Observers receive an AuthResult: 101 login success, 102 login failure,
 * 201 logout completed, 202 logout error. Callers treat 101 and 202 as "still logged in".
 */
public class LoginManager extends Observable {
    public static final int RC_LOGIN_SUCCESS = 101;
    public static final int RC_LOGIN_FAILED = 102;
    public static final int RC_LOGOUT_SUCCESS = 201;
    public static final int RC_LOGOUT_FAILED = 202;

    private static final String LOGIN_AGENT = "mini_android";

    private static LoginManager instance;

    private boolean isAutoLogin = false;

    private IMBCLoginInfo loginInfo;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The in-memory credentials decide; they are set by loginSuccess and cleared by logout.
     */
    public boolean isLogin(Context context) {
        return loginInfo != null;
    }

    public boolean isAutoLogin(Context context) {
        if (context == null) {
            return isAutoLogin;
        }
        return Injection.provideLoginRepository(context).getAutoLogin();
    }

    public void setAutoLogin(Context context, boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
        Injection.provideLoginRepository(context).setAutoLogin(isAutoLogin);
    }

    public IMBCLoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * Stores the credentials and notifies 101. A failure while storing rolls back through logout
     * (201) and then notifies 102.
     */
    public void loginSuccess(Context context, IMBCLoginInfo loginInfo) {
        try {
            this.loginInfo = loginInfo;

            Injection.provideLoginRepository(context).setLoginInfo(loginInfo);

            notifyToObservers(new AuthResult(RC_LOGIN_SUCCESS, loginInfo.getId()));
        } catch (Exception e) {
            e.printStackTrace();
            logout(context);
            notifyToObservers(new AuthResult(RC_LOGIN_FAILED, ""));
        }
    }

    // 저장된 로그인 정보로 자동 로그인
    public void autoLogin(final Context context) {
        try {
            IMBCLoginInfo storedInfo = Injection.provideLoginRepository(context).getLoginInfo();

            // Runs only with stored credentials and the auto-login flag set; otherwise the stored
            // state is cleared.
            if (storedInfo != null && isAutoLogin(context)) {
                isAutoLogin = true;
                requestAutoLogin(context.getApplicationContext(), storedInfo);
            } else {
                logout(context);
                notifyToObservers(new AuthResult(RC_LOGIN_FAILED, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logout(context);
            notifyToObservers(new AuthResult(RC_LOGIN_FAILED, ""));
        }
    }

    private void requestAutoLogin(final Context context, final IMBCLoginInfo storedInfo) {
        Injection.provideLoginRepository(context).login(storedInfo, LOGIN_AGENT, new LoginDataCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // "S" and "N" (password change pending) both count as success for auto login.
                String state = result != null ? result.getState() : null;
                if ("S".equals(state) || "N".equals(state)) {
                    LoginResult.UserInfo userInfo = result.getUserInfo();
                    if (userInfo != null && userInfo.getUserName() != null) {
                        storedInfo.setName(userInfo.getUserName());
                        storedInfo.setUno(userInfo.getUno());
                    }
                    loginSuccess(context, storedInfo);
                } else {
                    logout(context);
                }
            }

            @Override
            public void onFailed(String message) {
                logout(context);
            }
        });
    }

    /**
     * Clears the credentials and the stored cookies and notifies 201, or 202 on an error.
     */
    public void logout(Context context) {
        try {
            loginInfo = null;

            Injection.provideLoginRepository(context).logout();
            CookieRetrofit.clearCookies(context);

            notifyToObservers(new AuthResult(RC_LOGOUT_SUCCESS, ""));
        } catch (Exception e) {
            e.printStackTrace();
            notifyToObservers(new AuthResult(RC_LOGOUT_FAILED, ""));
        }
    }

    private void notifyToObservers(AuthResult result) {
        // Without setChanged, Observable.notifyObservers delivers nothing.
        setChanged();
        notifyObservers(result);
    }
}
