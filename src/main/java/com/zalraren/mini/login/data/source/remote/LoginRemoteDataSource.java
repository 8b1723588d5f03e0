/*
 * Runs the login network calls asynchronously through Retrofit and reports each outcome to a
 * LoginDataCallback. Each method builds a LoginApi proxy from the shared Retrofit instance and
 * enqueues the call. A non-2xx response goes to onFailed with the HTTP status message, a transport
 * error goes to onFailed with the exception message, and a 2xx response goes to onSuccess with the
 * parsed body.
 */
package com.zalraren.mini.login.data.source.remote;

import com.zalraren.mini.login.data.model.IMBCLoginInfo;
import com.zalraren.mini.login.data.model.LoginResult;
import com.zalraren.mini.login.utils.Encryptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginRemoteDataSource {
    private Retrofit mRetrofit;

    public LoginRemoteDataSource(Retrofit retrofit) {
        mRetrofit = retrofit;
    }

    /**
     * The stored password passes through decryptNoSalt before sending; a value not in its
     * iv]ciphertext form is sent as given. Type is fixed at 1 and the response type at JSON.
     */
    public void requestLogin(IMBCLoginInfo info, String agent, final LoginDataCallback<LoginResult> callback) {
        mRetrofit.create(LoginApi.class).requestIMBCLogin(
                info.getId(),
                Encryptor.getInstance(Encryptor.KEY_ENCRYPT).decryptNoSalt(info.getPassword()),
                1,
                agent,
                "JSON"
        ).enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                if (!response.isSuccessful()) {
                    callback.onFailed(response.message());
                    return;
                }
                // A 2xx response with an empty body reaches onSuccess as null, so callbacks must
                // accept a null result.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                callback.onFailed(t.getMessage());
            }
        });
    }



    /**
     * Unlike requestLogin, the agent argument is not sent. A fixed agent string and a fixed
     * EncParam are sent instead, with the caller's step as TestStep.
     */
    public void requestTestLogin(IMBCLoginInfo info, String agent, String step, final LoginDataCallback<LoginResult> callback) {
        mRetrofit.create(LoginApi.class).requestIMBCLoginForTest(
                "imbc_login",
                info.getId(),
                Encryptor.getInstance(Encryptor.KEY_ENCRYPT).decryptNoSalt(info.getPassword()),
                1,
                "mini_android",
                "JSON",
                step
        ).enqueue(new Callback<LoginResult>() {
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

    /**
     * Sends only the JSON response type as a query parameter; no user data goes with it.
     */
    public void requestChangeLater(final LoginDataCallback<LoginResult> callback) {
        mRetrofit.create(LoginApi.class).requestIMBCLoginChangeLater("JSON").enqueue(new Callback<LoginResult>() {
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
