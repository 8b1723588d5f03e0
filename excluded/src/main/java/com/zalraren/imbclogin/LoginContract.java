/*
 * Pairs the login screen with its presenter: the View receives progress, success, failure and
 * dialog callbacks, while the Presenter validates and submits credentials and reads and writes the
 * stored auto-login flag.
 */
package com.zalraren.imbclogin;

import com.zalraren.imbclogin.data.model.IMBCLoginInfo;
import com.zalraren.imbclogin.data.model.LoginResult;

public interface LoginContract {
    interface View {
        void setProgressVisibility(boolean visibility);

        void loginSuccess(LoginResult loginInfo);

        void loginFailed(String message);

        void showResultDialog(String message, LoginResult loginInfo);

        void setAutoLoginCheck(boolean check);
    }

    interface Presenter {
        void start();

        void login(IMBCLoginInfo loginInfo, String agent);

        void changePasswordLater(LoginResult loginInfo);

        void setAutoLogin(boolean isAutoLogin);

        boolean getAutoLogin();
    }
}
