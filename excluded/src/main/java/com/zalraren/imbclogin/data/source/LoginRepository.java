/*
 * Gives callers one entry point for login work. Network calls go to LoginRemoteDataSource and
 * stored settings to LoginLocalDataSource, with no logic added here. Remote results come back
 * later through the LoginDataCallback passed in, while the local getters and setters act at once
 * on the preference file.
 */
package com.zalraren.imbclogin.data.source;

import com.zalraren.imbclogin.data.model.IMBCLoginInfo;
import com.zalraren.imbclogin.data.model.LoginResult;
import com.zalraren.imbclogin.data.source.local.LoginLocalDataSource;
import com.zalraren.imbclogin.data.source.remote.LoginDataCallback;
import com.zalraren.imbclogin.data.source.remote.LoginRemoteDataSource;

import java.util.Observable;

public class LoginRepository extends Observable {

    private final LoginRemoteDataSource mRemoteDataSource;
    private final LoginLocalDataSource mLocalDataSource;

    /**
     * Process-wide instance. The first getInstance call builds it; later calls return it and do
     * not use the sources passed to them.
     */
    private static LoginRepository instance = null;

    public static LoginRepository getInstance(LoginRemoteDataSource remoteDataSource, LoginLocalDataSource localDataSource) {
        if(instance == null) {
            instance = new LoginRepository(remoteDataSource, localDataSource);
        }
        return instance;
    }

    private LoginRepository(LoginRemoteDataSource remoteDataSource, LoginLocalDataSource localDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    /**
     * The password in loginInfo should be in Encryptor's iv]ciphertext form, because the remote
     * source decrypts it before sending.
     */
    public void login(IMBCLoginInfo loginInfo, String agent, LoginDataCallback<LoginResult> callback) {
        mRemoteDataSource.requestLogin(loginInfo, agent, callback);
    }

    public void logout() {
        mLocalDataSource.logout();
    }

    /**
     * Sends the deferred password-change request; its outcome arrives only through callback.
     */
    public void changePasswordLater(LoginDataCallback<LoginResult> callback) {
        mRemoteDataSource.requestChangeLater(callback);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        mLocalDataSource.setAutoLogin(isAutoLogin);
    }

    /**
     * Returns true until a value has been stored, because LoginLocalDataSource reads the flag with
     * a default of true.
     */
    public boolean getAutoLogin() {
        return mLocalDataSource.getAutoLogin();
    }

    public IMBCLoginInfo getLoginInfo() {
        return mLocalDataSource.getLoginInfo();
    }

    public void setLoginInfo(IMBCLoginInfo loginInfo) {
        mLocalDataSource.setLoginInfo(loginInfo);
    }
}
