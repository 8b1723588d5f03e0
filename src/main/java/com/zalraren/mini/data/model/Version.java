package com.zalraren.mini.data.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zalraren.mini.utils.AppUtils;
import com.zalraren.mini.utils.Log.MyLog;

/**
 * Update info for both platforms. Only the Android version and minimum feed hasVersionUpdate.
 */
public class Version {

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    @SerializedName("android_phone_url")
    String androidUrl;

    @SerializedName("ios_phone_url")
    String iosUrl;

    @SerializedName("android")
    String androidVersion;

    @SerializedName("iphone")
    String iosVersion;

    @SerializedName("androidupstop")
    String androidMinimunVersion;

    @SerializedName("iphoneupstop")
    String iosMinimumVersion;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public String getAndroidMinimunVersion() {
        // A missing androidupstop falls back to "2.1.6" and is stored in the field.
        if (androidMinimunVersion == null) {
            androidMinimunVersion = "2.1.6";
        }

        return androidMinimunVersion;
    }

    public String getIosMinimumVersion() {
        return iosMinimumVersion;
    }

    /**
     * Check the version management for Android versions
     * @param context The context
     * @return true if update exists
     */
    public boolean hasVersionUpdate(Context context) {
        // The installed version must be dotted numeric parts, or compareToVersionName throws
        // NumberFormatException.
        String appVersion = AppUtils.getAppVersion(context);

        // True when installed is older than the latest version. Installed 2.1.7 against latest
        // 2.2.0 gives 1, which is greater than 0.
        boolean isAvailableVersion = compareToVersionName(appVersion, this.getAndroidVersion()) > 0;
        // True when installed is newer than the minimum. Installed 2.1.6 against minimum 2.1.6
        // gives 0, so no update is offered.
        boolean isMinimumVersion = compareToVersionName(appVersion, this.getAndroidMinimunVersion()) < 0;

        MyLog.print("[dev] : version check | "+isAvailableVersion+" | "+isMinimumVersion);

        if (isAvailableVersion && isMinimumVersion) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns 1 when the first version is older than the second, -1 when newer and 0 when equal,
     * the reverse of compareTo. Missing parts count as 0, so "2.1" equals "2.1.0". Both arguments
     * must be non-null.
     */
    private int compareToVersionName(String myVersionName, String compareVersionName){
        //minor 마다 split
        String[] mVerArr = myVersionName.split("\\."); //내 버전 -> 현재 설치

        String[] cVerArr = compareVersionName.split("\\.");

        //두 버전의 minor 개수가 같을 수 있으면서 다를 수 있으므로, lengh가 긴 만큼 iteration
        int maxVerLength = Math.max(cVerArr.length, mVerArr.length); //최대 몇번

        for(int i = 0; i < maxVerLength; i++){
            // Compare part by part; the first difference decides the result
            int compareVersion = i < cVerArr.length ? Integer.parseInt(cVerArr[i]) : 0;
            int myVersion = i < mVerArr.length ? Integer.parseInt(mVerArr[i]) : 0;

            if(myVersion > compareVersion){
                return -1; // installed version is newer
            }else if(myVersion < compareVersion){
                return 1; // installed version is older
            }
        }

        //동일한 버전이면 0 반환
        return 0;
    }

}
