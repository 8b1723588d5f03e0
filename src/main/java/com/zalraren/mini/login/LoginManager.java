/*
 * Process-wide singleton that records the logged-in user and the auto-login flag, persists both
 * through the login repository, and reports each auth change to java.util.Observable observers as
 * an AuthResult code. loginSuccess stores the credentials and posts 101. logout clears memory, the
 * repository and cookies and posts 201, or 202 if that throws, and 102 marks a failed login.
 * autoLogin replays stored credentials with the configured agent when the saved flag allows it.
 */
package com.zalraren.mini.login;

import android.content.Context;

import com.zalraren.mini.login.data.model.AuthResult;
import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.data.source.remote.CookieRetrofit;
import com.zalraren.mini.login.data.source.remote.LoginDataCallback;
import com.zalraren.mini.login.utils.Injection;

import java.util.Observable;

public class LoginManager extends Observable {
    /**
     * Codes sent in AuthResult; failures use the literals 102 for login and 202 for logout.
     */
    public static final int RC_LOGIN_SUCCESS = 101;
    public static final int RC_LOGOUT_SUCCESS = 201;

    private static LoginManager instance;

    private String loginAgent = "mini_android";
    private boolean isAutoLogin = false;
    private boolean isLogin = false;

    private IMBCLoginInfo loginInfo;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * With a context, the answer comes from the in-memory loginInfo; without one, it comes from
     * the isLogin flag. The context itself is not otherwise used.
     */
    public boolean isLogin(Context context) {
        if (context == null) {
            return isLogin;
        }
        return getLoginInfo() != null;
    }

    /**
     * A null context returns the cached flag; otherwise the persisted one is read.
     */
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


    public void loginSuccess(Context context, IMBCLoginInfo loginInfo) {
        // An exception while storing credentials rolls back through logout.
        // Observers then see 201 from logout followed by 102.
        try {
            this.loginInfo = loginInfo;

            Injection.provideLoginRepository(context).setLoginInfo(loginInfo);
            isLogin = true;

            notifyToObservers(new AuthResult(RC_LOGIN_SUCCESS, loginInfo.getId()));
        } catch (Exception e) {
            logout(context);
            notifyToObservers(new AuthResult(102, ""));
        }
    }

    public void loginFailed() {
        notifyToObservers(new AuthResult(102, ""));
    }

    // 로그인 정보를 이용해 자동 로그인 수행
    public void autoLogin(final Context context) {
        try {
            IMBCLoginInfo loginInfo = Injection.provideLoginRepository(context).getLoginInfo();

            if (loginInfo != null && isAutoLogin(context)) {
                isAutoLogin = true;
                requestAutoLogin(context, loginInfo, loginAgent);
            } else {
                logout(context);
                notifyToObservers(new AuthResult(102, ""));
            }

        } catch (Exception e) {
            logout(context);
            notifyToObservers(new AuthResult(102, ""));
        }
    }

    private void requestAutoLogin(Context context, IMBCLoginInfo loginInfo, String agent) {

        Injection.provideLoginRepository(context)
                .login(loginInfo, agent, new LoginDataCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult data) {
                        // States S and N both count as success here; any other state, or a request
                        // failure, only logs out, so observers get a logout code but no 102.
                        if (data.getState().equals("S") || data.getState().equals("N")) {
                            loginSuccess(context, loginInfo);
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

    public void logout(Context context) {
        try {
            // In-memory state is cleared before the repository call, so it stays cleared even if
            // that call throws.
            loginInfo = null;
            isLogin = false;

            Injection.provideLoginRepository(context).logout();

            CookieRetrofit.clearCookies(context);
            notifyToObservers(new AuthResult(RC_LOGOUT_SUCCESS, ""));
        } catch (Exception e) {
            e.printStackTrace();
            notifyToObservers(new AuthResult(202, ""));
        }
    }

    private void notifyToObservers(AuthResult result) {
        // Observable.notifyObservers does nothing unless the changed flag is set, so every
        // notification must go through here.
        setChanged();
        notifyObservers(result);
    }

    public IMBCLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginAgent(String loginAgent) {
        this.loginAgent = loginAgent;
    }
}
