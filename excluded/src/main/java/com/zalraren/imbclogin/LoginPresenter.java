/*
 * Validates entered credentials, sends them through LoginRepository and turns the asynchronous
 * result into view calls, showing the progress indicator while a request runs. A state of S counts
 * as success; any other state is shown as a dialog built from the server's buttons. The auto-login
 * flag is read from and written to the repository and is never cached here.
 */
package com.zalraren.imbclogin;

import com.zalraren.imbclogin.data.model.IMBCLoginInfo;
import com.zalraren.imbclogin.data.model.LoginResult;
import com.zalraren.imbclogin.data.source.LoginRepository;
import com.zalraren.imbclogin.data.source.remote.LoginDataCallback;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginRepository mRepository;
    private final LoginContract.View mView;

    public LoginPresenter(LoginRepository mRepository, LoginContract.View mView) {
        this.mRepository = mRepository;
        this.mView = mView;

        // Syncs the view's checkbox with the stored flag as soon as the presenter is built, so the
        // view must already have its views bound.
        start();
    }

    @Override
    public void start() {
        mView.setAutoLoginCheck(getAutoLogin());
    }

    @Override
    public void login(IMBCLoginInfo loginInfo, String agent) {

        // A null or empty agent falls back to the default agent string.
        if (isEmpty(agent)) {
            agent = "mini_android";
        }

        // The ID is checked before the password, so if both are empty only the ID prompt appears
        // and no request is sent.
        if (isEmpty(loginInfo.getId())) {
            showDefualtDialog("아이디를 입력하세요");

        } else if (isEmpty(loginInfo.getPassword())) {
            showDefualtDialog("비밀번호를 입력하세요");

        } else {
            mView.setProgressVisibility(true);

            mRepository.login(loginInfo, agent, new LoginDataCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginInfo) {
                    mView.setProgressVisibility(false);

                    if (loginInfo.getState().equals("S")) {

                        mView.loginSuccess(loginInfo);
                    } else {
                        mView.showResultDialog(loginInfo.getReturnMsg(), loginInfo);
                    }

                }

                @Override
                public void onFailed(String message) {
                    mView.setProgressVisibility(false);

                    mView.loginFailed("로그인에 실패하였습니다.");
                }
            });

        }

    }

    @Override
    public void changePasswordLater(LoginResult loginInfo) {
        // Whatever the outcome, including a request failure, the original login result is passed
        // to loginSuccess; a non-S answer only adds a dialog first.
        mRepository.changePasswordLater(new LoginDataCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result.getState().equals("S")) {
                    mView.loginSuccess(loginInfo);
                } else {
                    mView.showResultDialog(result.getReturnMsg(), null);
                    mView.loginSuccess(loginInfo);
                }
            }

            @Override
            public void onFailed(String message) {
                mView.loginSuccess(loginInfo);
            }
        });
    }


    @Override
    public void setAutoLogin(boolean isAutoLogin) {
        mRepository.setAutoLogin(isAutoLogin);
    }

    @Override
    public boolean getAutoLogin() {
        return mRepository.getAutoLogin();
    }

    private boolean isEmpty(String data) {
        if (data == null) {
            return true;
        }

        if (data.isEmpty()) {
            return true;
        }

        return false;
    }

    private void showDefualtDialog(String message) {
        mView.showResultDialog(message, null);
    }
}
