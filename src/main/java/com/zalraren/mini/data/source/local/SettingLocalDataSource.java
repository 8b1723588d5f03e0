/*
 * Persists the radio app's user settings and one-time flags in the SharedPreferences instance
 * given to the constructor, one key per value. Integer setters treat PREF_NOT_SETTING as a request
 * to clear the value. The matching getters return a fixed default when a key is missing, so
 * callers can read before anything was saved. Most writes use apply, which updates the in-memory
 * values at once and writes to disk in the background; saveFinishTime uses commit instead. Saving
 * the network option also sends a log event when the value actually changes.
 */
package com.zalraren.mini.data.source.local;

import android.content.SharedPreferences;

import com.zalraren.mini.data.DefineData;
import com.zalraren.mini.player.media.Channel;
import com.zalraren.mini.utils.DateUtils;
import com.zalraren.mini.utils.Log.NetThruLogger;
import com.zalraren.mini.utils.SharedPrefManager;

public class SettingLocalDataSource {

    private final SharedPreferences mPreferences;

    public SettingLocalDataSource(SharedPreferences preferences) {
        this.mPreferences = preferences;
    }

    public int getLastPosition() {
        // With no saved channel this falls back to the position of Channel.OnAir.STFM, so a first
        // launch starts on that channel.
        return mPreferences.getInt("LAST_CHANNEL", Channel.OnAir.STFM.getPosition());
    }

    public void saveLastPosition(int lastPosition) {
        // Removing the key rather than storing PREF_NOT_SETTING makes the next getLastPosition
        // return the STFM default again.
        if (lastPosition == DefineData.SharedPreferences.PREF_NOT_SETTING) {
            mPreferences.edit().remove("LAST_CHANNEL").apply();
        } else {
            mPreferences.edit().putInt("LAST_CHANNEL", lastPosition).apply();
        }
    }

    public int getStartPosition() {
        // Unlike getLastPosition, a missing value here reads as position 0.
        return mPreferences.getInt("PREF_SETTING_ALRAM_CHANNEL", 0);
    }

    public void saveStartPosition(int startPosition) {
        if (startPosition == DefineData.SharedPreferences.PREF_NOT_SETTING) {
            mPreferences.edit().remove("PREF_SETTING_ALRAM_CHANNEL").apply();
        } else {
            mPreferences.edit().putInt("PREF_SETTING_ALRAM_CHANNEL", startPosition).apply();
        }
    }

    public boolean[] getStartDays() {
        // The storage format, and the result for a missing key, are decided by SharedPrefManager;
        // this class only chooses the key.
        return SharedPrefManager.getBooleanArray(mPreferences, "PREF_SETTING_ALRAM_DAYS");
    }

    public void saveStartDays(boolean[] startDays) {
        SharedPrefManager.putBooleanArray(mPreferences, "PREF_SETTING_ALRAM_DAYS", startDays);
    }

    public void saveStartTime(int hour, int minute) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Hour and minute are cleared or written together through one editor, so a single unset
        // half clears both and a later read never sees one without the other.
        if (hour == DefineData.SharedPreferences.PREF_NOT_SETTING || minute == DefineData.SharedPreferences.PREF_NOT_SETTING) {
            editor.remove("PREF_SETTING_ALRAM_HOUR");
            editor.remove("PREF_SETTING_ALRAM_MINUTE");
        } else {
            editor.putInt("PREF_SETTING_ALRAM_HOUR", hour);
            editor.putInt("PREF_SETTING_ALRAM_MINUTE", minute);
        }
        editor.apply();
    }

    public int getStartHour() {
        // Returns PREF_NOT_SETTING after saveStartTime cleared the keys, because that is the
        // default for a missing key.
        return mPreferences.getInt("PREF_SETTING_ALRAM_HOUR", DefineData.SharedPreferences.PREF_NOT_SETTING);
    }

    public int getStartMinute() {
        return mPreferences.getInt("PREF_SETTING_ALRAM_MINUTE", DefineData.SharedPreferences.PREF_NOT_SETTING);
    }

    public void saveFinishTime(int hour, int minute) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Here the unset marker is stored instead of the keys being removed; because the getters
        // default to the same marker, reads give PREF_NOT_SETTING in both cases.
        if (hour == DefineData.SharedPreferences.PREF_NOT_SETTING || minute == DefineData.SharedPreferences.PREF_NOT_SETTING) {
            editor.putInt("PREF_RESERVATION_HOUR", DefineData.SharedPreferences.PREF_NOT_SETTING);
            editor.putInt("PREF_RESERVATION_MINUTE", DefineData.SharedPreferences.PREF_NOT_SETTING);
        } else {
            editor.putInt("PREF_RESERVATION_HOUR", hour);
            editor.putInt("PREF_RESERVATION_MINUTE", minute);
        }
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // setters.
        editor.commit();
    }

    public int getFinishHour() {
        return mPreferences.getInt("PREF_RESERVATION_HOUR", DefineData.SharedPreferences.PREF_NOT_SETTING);
    }

    public int getFinishMinute() {
        return mPreferences.getInt("PREF_RESERVATION_MINUTE", DefineData.SharedPreferences.PREF_NOT_SETTING);
    }

    public boolean getNetworkCheck() {
        // Defaults to true when never saved.
        return mPreferences.getBoolean("PREF_NETWORK_SETTING", true);
    }

    public void saveNetworkCheck(boolean isChecked) {
        // The old value must be read before the write below, or the comparison would always see
        // the new value and never log; the log is sent only on a real change, with category 2 and
        // the new state.
        if (getNetworkCheck() != isChecked) {
            NetThruLogger.INSTANCE.sendSettingLog(2, isChecked);
        }
        mPreferences.edit().putBoolean("PREF_NETWORK_SETTING", isChecked).apply();
    }

    public boolean getRootingCheck() {
        // Defaults to false, so the check stays on until the flag is saved as true.
        return mPreferences.getBoolean("ROOTING_CHECK_OFF", false);
    }

    public void saveRootingCheck(boolean check) {
        mPreferences.edit().putBoolean("ROOTING_CHECK_OFF", check).apply();
    }

    public String getRecentAppVersion() {
        // An empty string means no version has been recorded yet.
        return mPreferences.getString("APP_VERSION", "");
    }

    public void saveRecentAppVersion(String version) {
        mPreferences.edit().putString("APP_VERSION", version).apply();
    }

    public boolean getTutorialVisible() {
        // The tutorial flag, the permission guide flag and the three ad flags all default to true
        // when unset.
        return mPreferences.getBoolean("APP_TUTORIAL", true);
    }

    public void saveTutorialVisible(boolean isVisible) {
        mPreferences.edit().putBoolean("APP_TUTORIAL", isVisible).apply();
    }

    public boolean getPermissionVisible() {
        return mPreferences.getBoolean("SHOWN_APP_OPS_GUIDE", true);
    }

    public void savePermissionVisible(boolean isVisible) {
        mPreferences.edit().putBoolean("SHOWN_APP_OPS_GUIDE", isVisible).apply();
    }

    public boolean getShowAudioAd() {
        return mPreferences.getBoolean("AD_AUDIO_CHECK", true);
    }

    public boolean getShowImageAd() {
        return mPreferences.getBoolean("AD_IMAGE_CHECK", true);
    }

    public boolean getShowPopupAd() {
        return mPreferences.getBoolean("AD_POPUP_CHECK", true);
    }

    public void saveShowAudioAd(boolean isVisible) {
        mPreferences.edit().putBoolean("AD_AUDIO_CHECK", isVisible).apply();
    }

    public void saveShowImageAd(boolean isVisible) {
        mPreferences.edit().putBoolean("AD_IMAGE_CHECK", isVisible).apply();
    }

    public void saveShowPopupAd(boolean isVisible) {
        mPreferences.edit().putBoolean("AD_POPUP_CHECK", isVisible).apply();
    }

    public boolean getPowerSavingMode() {
        // Both guide flags below default to false when unset.
        return mPreferences.getBoolean("SHOWN_ULTRA_POWER_SAVING_MODE_GUIDE", false);
    }

    public void savePowerSavingMode(boolean isChecked) {
        mPreferences.edit().putBoolean("SHOWN_ULTRA_POWER_SAVING_MODE_GUIDE", isChecked).apply();
    }

    public boolean getBackgroundSettingMode() {
        return mPreferences.getBoolean("SHOWN_BACKGROUND_SETTING_MODE_GUIDE", false);
    }

    public void saveBackgroundSettingMode(boolean isChecked) {
        mPreferences.edit().putBoolean("SHOWN_BACKGROUND_SETTING_MODE_GUIDE", isChecked).apply();
    }

    public boolean getPromotionVisibility() {
        // currentTime comes in yyyyMMdd form; two fixed-width digit strings compare in the same
        // order as the dates they spell, so the string comparison below can stand in for a date
        // comparison.
        String currentTime = DateUtils.getCurrentTime("yyyyMMdd");
        // The default "0" sorts before any yyyyMMdd string that starts with a nonzero digit, so
        // with nothing saved the promotion is visible.
        String notShowDate = mPreferences.getString("PROMOTION_VISIBILITY", "0");
        boolean visible = true;
        // If the comparison throws, visible keeps its initial true and the promotion is shown.
        try {
            // Hidden until the day after the stored "do not show" date
            if (currentTime.compareTo(notShowDate) <= 0) {
                visible = false;
            }
        } catch (Exception e) {
        }
        return visible;
    }

    public void savePromotionNotShowDate(String notShowDate) {
        // The caller supplies the string; it must use the same yyyyMMdd form for the comparison in
        // getPromotionVisibility to work.
        mPreferences.edit().putString("PROMOTION_VISIBILITY", notShowDate).apply();
    }

}
