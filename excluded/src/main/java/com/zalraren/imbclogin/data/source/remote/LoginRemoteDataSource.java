/*
 * Turns login requests into LoginApi calls on the injected Retrofit. Each call is enqueued, and
 * its outcome is forwarded to the given LoginDataCallback. The two login methods first decrypt the
 * stored password with Encryptor, so Encryptor's key must already be derived or is derived here
 * from KEY_ENCRYPT. Every request asks the server for JSON.
 */
package com.zalraren.imbclogin.data.source.remote;

import com.zalraren.imbclogin.data.LoginDefineData;
import com.zalraren.imbclogin.data.model.IMBCLoginInfo;
import com.zalraren.imbclogin.data.model.LoginResult;
import com.zalraren.imbclogin.utils.Encryptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginRemoteDataSource {

    private Retrofit mRetrofit;

    public LoginRemoteDataSource(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    public void requestLogin(IMBCLoginInfo encryptLoginInfo, String agent, final LoginDataCallback<LoginResult> callback) {
        // If decryptNoSalt cannot parse or decrypt the password, it returns it unchanged, so the
        // password is then sent as given. Type is fixed at 1 and the return type at "JSON".
        Call<LoginResult> call =  mRetrofit.create(LoginApi.class).requestIMBCLogin(
                encryptLoginInfo.getId(),
                Encryptor.getInstance(Encryptor.KEY_ENCRYPT).decryptNoSalt(encryptLoginInfo.getPassword()),
                1,
                agent,
                "JSON");
        call.enqueue(new Callback<LoginResult>() {

            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                // A non-2xx status becomes onFailed with the HTTP status message. Only 2xx
                // responses reach onSuccess, and the body there can still be null.
                if (!response.isSuccessful()) {
                    callback.onFailed(response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                // Network errors and failures to convert the body come here; getMessage() may be
                // null.
                callback.onFailed(t.getMessage());
            }
        });
    }

    public void requestTestLogin(IMBCLoginInfo encryptLoginInfo, String agent, String testStep, final LoginDataCallback<LoginResult> callback) {
        // EncParam is the fixed string "imbc_login", and the agent is
        // LoginDefineData.AGENT_IMBC_LOGIN rather than a parameter. testStep is passed through as
        // the TestStep field.
        Call<LoginResult> call =  mRetrofit.create(LoginApi.class).requestIMBCLoginForTest("imbc_login",
                encryptLoginInfo.getId(),
                Encryptor.getInstance(Encryptor.KEY_ENCRYPT).decryptNoSalt(encryptLoginInfo.getPassword()),
                1,
                LoginDefineData.AGENT_IMBC_LOGIN,
                "JSON",
                testStep);
        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                // Every response goes to onSuccess, including non-2xx ones, and for those
                // response.body() is null.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                callback.onFailed(t.getMessage());
            }
        });
    }

    public void requestChangeLater(final LoginDataCallback<LoginResult> callback) {
        // Takes no user data and sends only ReturnType=JSON.
        Call<LoginResult> call =  mRetrofit.create(LoginApi.class).requestIMBCLoginChangeLater("JSON");
        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed(response.message());
                    return;
                }
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                callback.onFailed(t.getMessage());
            }
        });
    }
}
