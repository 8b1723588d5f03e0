/*
 * Builds the LoginRepository from a Context. It opens two private preference files, and if either
 * listed old key is present it clears the cookieStore file and removes those keys. Only then does
 * it build the cookie-backed Retrofit on the login base URL and wire the two data sources.
 * LoginRepository is a singleton, so each call repeats these steps, but only the first call's
 * sources are kept.
 */
package com.zalraren.imbclogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalraren.imbclogin.data.LoginDefineData;
import com.zalraren.imbclogin.data.source.LoginRepository;
import com.zalraren.imbclogin.data.source.local.LoginLocalDataSource;
import com.zalraren.imbclogin.data.source.remote.CookieRetrofit;
import com.zalraren.imbclogin.data.source.remote.LoginRemoteDataSource;

import retrofit2.Retrofit;

public class Injection {
    public static LoginRepository provideLoginRepository(Context context) {
        // The file named by SHARED_PREF_NAME; LoginLocalDataSource stores everything in this one.
        SharedPreferences preferencesForCookie = context.getSharedPreferences(LoginDefineData.SharedPreferences.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // File named after the app package, read only for the PreviousData keys.
        SharedPreferences preferencesForLoginInfo = context.getSharedPreferences(context.getApplicationInfo().packageName, Context.MODE_PRIVATE);

        // Clear login data left by the previous version
        String id = preferencesForLoginInfo.getString(LoginDefineData.PreviousData.PREF_KEY_ID_V3, null);
        String pw = preferencesForLoginInfo.getString(LoginDefineData.PreviousData.PREF_KEY_PW_V3, null);
        // Either key alone triggers the cleanup. Once both are removed, later calls skip this
        // block.
        if(id != null || pw != null) {
            // Clears every entry in the cookieStore file, not just the listed keys.
            context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE).edit().clear().apply();
            preferencesForLoginInfo.edit().remove(LoginDefineData.PreviousData.PREF_KEY_ID_V3).apply();
            preferencesForLoginInfo.edit().remove(LoginDefineData.PreviousData.PREF_KEY_PW_V3).apply();
        }
        Retrofit retrofit = CookieRetrofit.buildRetrofitWithCookieStore(context, LoginDefineData.URL.URL_LOGIN_IMBC);
        return LoginRepository.getInstance(new LoginRemoteDataSource(retrofit), new LoginLocalDataSource(preferencesForCookie, preferencesForLoginInfo));
    }
}
