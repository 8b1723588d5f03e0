/*
 * Single shared entry point for login work. Network calls (login, postponing a password change) go
 * to the remote source, which answers through the caller's callback. The auto-login flag, saved
 * login info and logout go to the local preference store.
 */
package com.zalraren.mini.login.data.source;

import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.data.source.local.LoginLocalDataSource;
import com.zalraren.mini.login.data.source.remote.LoginDataCallback;
import com.zalraren.mini.login.data.source.remote.LoginRemoteDataSource;

import java.util.Observable;

public class LoginRepository extends Observable {
    private static LoginRepository instance;

    private final LoginRemoteDataSource mRemoteDataSource;
    private final LoginLocalDataSource  mLocalDataSource;

    private LoginRepository(LoginRemoteDataSource remoteDataSource, LoginLocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that instance and ignore
     * their arguments, so the sources passed first serve the whole process.
     */
    public static LoginRepository getInstance(LoginRemoteDataSource remoteDataSource, LoginLocalDataSource localDataSource) {
        if (instance == null) {
            instance = new LoginRepository(remoteDataSource, localDataSource);
        }

        return instance;
    }

    /**
     * The remote source runs info's password through decryptNoSalt before sending, so a stored
     * iv]ciphertext value is sent as plain text and any other value is sent unchanged.
     */
    public void login(IMBCLoginInfo info, String agent, LoginDataCallback<LoginResult> callback) {
        mRemoteDataSource.requestLogin(info, agent, callback);
    }

    public void logout() {
        mLocalDataSource.logout();
    }

    public void changePasswordLater(LoginDataCallback<LoginResult> callback) {
        mRemoteDataSource.requestChangeLater(callback);
    }

    public void setAutoLogin(boolean auto) {
        mLocalDataSource.setAutoLogin(auto);
    }

    public boolean getAutoLogin() {
        return mLocalDataSource.getAutoLogin();
    }

    public IMBCLoginInfo getLoginInfo() {
        return mLocalDataSource.getLoginInfo();
    }

    public void setLoginInfo(IMBCLoginInfo info) {
        mLocalDataSource.setLoginInfo(info);
    }

}
