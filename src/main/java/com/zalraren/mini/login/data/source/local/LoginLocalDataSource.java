/*
 * Persists login state in one SharedPreferences file: the auto-login flag, the login info as Gson
 * JSON, and separate id, password and uno string keys. Every write uses apply, so it returns
 * before reaching disk.
 */
package com.zalraren.mini.login.data.source.local;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalraren.mini.login.data.model.IMBCLoginInfo;

public class LoginLocalDataSource {
    private static final String PREF_AUTO_LOGIN = "pref_auto_login";
    private static final String PREF_LOGIN_INFO = "pref_login_info";

    private SharedPreferences mPreferences;

    public LoginLocalDataSource(SharedPreferences preferences, SharedPreferences preferencesPrev) {
        mPreferences = preferences;
    }

    /**
     * Makes four separate edits. Only the JSON under PREF_LOGIN_INFO is read back by getLoginInfo,
     * and logout removes only that key, leaving the three plain keys in place.
     */
    public void setLoginInfo(IMBCLoginInfo info) {
        mPreferences.edit().putString("Login_ID", info.getId()).apply();
        mPreferences.edit().putString("Login_PW", info.getPassword()).apply();
        mPreferences.edit().putString("Login_UNO", info.getUno()).apply();
        mPreferences.edit().putString(PREF_LOGIN_INFO, new Gson().toJson(info)).apply();
    }

    public IMBCLoginInfo getLoginInfo() {
        String json = mPreferences.getString(PREF_LOGIN_INFO, "");
        return new Gson().fromJson(json, IMBCLoginInfo.class);
    }

    public void setAutoLogin(boolean auto) {
        mPreferences.edit().putBoolean(PREF_AUTO_LOGIN, auto).apply();
    }

    /**
     * Defaults to true, so auto-login is on until false has been stored.
     */
    public boolean getAutoLogin() {
        return mPreferences.getBoolean(PREF_AUTO_LOGIN, true);
    }

    public void logout() {
        mPreferences.edit().remove(PREF_LOGIN_INFO).apply();
    }
}
