/*
 * Keeps login state in one SharedPreferences file: the ID, password and UNO as separate strings, a
 * Gson JSON copy of the whole login info, and an auto-login flag.
 */
package com.zalraren.imbclogin.data.source.local;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalraren.imbclogin.data.LoginDefineData;
import com.zalraren.imbclogin.data.model.IMBCLoginInfo;

public class LoginLocalDataSource {

    /**
     * Only the first constructor argument is stored, so every read and write here goes to that one
     * file.
     */
    private SharedPreferences mPreferences;

    public LoginLocalDataSource(SharedPreferences preferenceFoCookie, SharedPreferences preferenceFoLoginInfo) {
        mPreferences = preferenceFoCookie;
    }

    /**
     * Each line commits its own edit asynchronously with apply(). getLoginInfo reads back only the
     * JSON entry, not the three single-field keys.
     */
    public void setLoginInfo(IMBCLoginInfo loginInfo) {
        mPreferences.edit().putString(LoginDefineData.SharedPreferences.PREF_KEY_ID, loginInfo.getId()).apply();
        mPreferences.edit().putString(LoginDefineData.SharedPreferences.PREF_KEY_PW, loginInfo.getPassword()).apply();
        mPreferences.edit().putString(LoginDefineData.SharedPreferences.PREF_KEY_UNO, loginInfo.getUno()).apply();
        mPreferences.edit().putString(LoginDefineData.SharedPreferences.PREF_KEY_LOGIN_INFO, new Gson().toJson(loginInfo)).apply();
    }

    public IMBCLoginInfo getLoginInfo() {
        // With no entry, the default empty string makes Gson return null. So callers get null
        // before the first setLoginInfo and after logout.
        return new Gson().fromJson(mPreferences.getString(LoginDefineData.SharedPreferences.PREF_KEY_LOGIN_INFO, ""), IMBCLoginInfo.class);
    }

    public boolean getAutoLogin() {
        return mPreferences.getBoolean(LoginDefineData.SharedPreferences.PREF_KEY_AUTO_LOGIN, true);
    }

    public void setAutoLogin(boolean isAutoLogin) {
        mPreferences.edit().putBoolean(LoginDefineData.SharedPreferences.PREF_KEY_AUTO_LOGIN, isAutoLogin).apply();
    }

    /**
     * Removes only the JSON entry, which makes getLoginInfo return null. The ID, PW and UNO keys
     * and the auto-login flag are left in place.
     */
    public void logout() {
        mPreferences.edit().remove(LoginDefineData.SharedPreferences.PREF_KEY_LOGIN_INFO).apply();
    }
}
