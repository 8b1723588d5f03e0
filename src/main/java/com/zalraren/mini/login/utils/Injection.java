/*
 * Builds the login repository for a context and first clears leftovers from the package-named
 * preferences. If those still hold a login id or password, the cookieStore preferences are cleared
 * and both keys are removed. New state lives in the imbc_login preferences.
 */
package com.zalraren.mini.login.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalraren.mini.login.data.source.LoginRepository;
import com.zalraren.mini.login.data.source.local.LoginLocalDataSource;
import com.zalraren.mini.login.data.source.remote.CookieRetrofit;
import com.zalraren.mini.login.data.source.remote.LoginRemoteDataSource;

public class Injection {
    public static LoginRepository provideLoginRepository(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("imbc_login", Context.MODE_PRIVATE);

        SharedPreferences oldPreferences = context.getSharedPreferences(context.getApplicationInfo().packageName, Context.MODE_PRIVATE);
        String id = oldPreferences.getString("Login_ID", null);
        String pw = oldPreferences.getString("Login_PW", null);

        // Either key alone triggers the cleanup. After it has run once, both keys are gone, so
        // later calls skip it.
        if (id != null || pw != null) {
            SharedPreferences cookiePreferences = context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
            cookiePreferences.edit().clear().apply();

            oldPreferences.edit().remove("Login_ID").apply();
            oldPreferences.edit().remove("Login_PW").apply();
        }

        // LoginRepository is a singleton, so the sources built here are used only on the first
        // call; later calls get the existing repository.
        return LoginRepository.getInstance(
                new LoginRemoteDataSource(CookieRetrofit.buildRetrofitWithCookieStore(context, "https://member.example/")),
                new LoginLocalDataSource(preferences, oldPreferences)
        );
    }
}
