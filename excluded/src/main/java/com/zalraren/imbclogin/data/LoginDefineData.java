/*
 * Shared constants for the login code: server and web-page addresses, one-letter click-action
 * codes, request and result codes, the agent string sent with a login, and preference file and key
 * names. The nested classes only group them, so they are read as LoginDefineData.URL.X,
 * LoginDefineData.Result.Y and so on.
 */
package com.zalraren.imbclogin.data;

/**
 * 정의 데이터
 */

public class LoginDefineData {

    /**
     * URL_LOGIN_IMBC is the base that Injection gives to the cookie Retrofit, and LoginApi's
     * relative paths resolve against it, which is why it ends in a slash. The JOIN, FIND and
     * MODIFY entries are complete page addresses.
     */
    public class URL {
        public static final String URL_LOGIN_IMBC = "https://member.broadcaster.example/";
        public static final String URL_LOGIN_NAVER   = "https://openapi.naver.com";

        public static final String URL_JOIN_IMBC = "https://m.broadcaster.example/User/Join/Agree.aspx";
        public static final String URL_FIND_ID_IMBC = "https://m.broadcaster.example/User/Info/FindID.aspx";
        public static final String URL_FIND_PASSWORD_IMBC = "https://m.broadcaster.example/User/Info/FindPW.aspx";
        public static final String URL_MODIFY_IMBC = "https://m.broadcaster.example/user/mypage/Modify.aspx";
    }

    /**
     * Single-letter codes of the same string type as the ClickAction field in
     * LoginResult.ButtonInfo.
     */
    public class Action {
        public static final String ACTION_CLICK_NEXT    = "N";
        public static final String ACTION_CLICK_CLOSE   = "C";
        public static final String ACTION_CLICK_URL     = "L";
    }

    /**
     * RC_* codes sit in separate ranges: 1xx for login, 2xx for logout, 100x for provider sign-in.
     * LOGIN_TYPE_* numbers the same five providers 1 to 5 in the same order as RC_*_SIGN_IN 1001
     * to 1005. For example, RC_NV_SIGN_IN 1003 minus 1000 is LOGIN_TYPE_NAVER 3.
     */
    public class Result {
        public static final int RC_LOGIN_SUCCESS = 101;
        public static final int RC_LOGIN_FAILED = 102;
        public static final int RC_LOGOUT_SUCCESS = 201;
        public static final int RC_LOGOUT_FAILED = 202;
        public static final int RC_FB_SIGN_IN = 1001;
        public static final int RC_TWT_SIGN_IN = 1002;
        public static final int RC_NV_SIGN_IN = 1003;
        public static final int RC_KKO_SIGN_IN = 1004;
        public static final int RC_GLE_SIGN_IN = 1005;

        public static final int LOGIN_TYPE_FACEBOOK = 1;
        public static final int LOGIN_TYPE_TWITTER = 2;
        public static final int LOGIN_TYPE_NAVER = 3;
        public static final int LOGIN_TYPE_KAKAO = 4;
        public static final int LOGIN_TYPE_GOOGLE = 5;

        public static final String RESULT_LOGIN_SUCCESS = "S";
        public static final String RESULT_LOGIN_NEXT    = "N";
    }


    // Agent
    public static final String AGENT_IMBC_LOGIN = "mini_android";


    // Shared Preference
    public class SharedPreferences {
        /**
         * SHARED_PREF_NAME names the file that Injection opens and hands to LoginLocalDataSource.
         * The other values are entry keys in that file, and PREF_KEY_LOGIN_INFO holds the whole
         * login info as JSON.
         */
        public static final String SHARED_PREF_NAME = "imbc_login";
        public static final String PREF_KEY_ID ="Login_ID";
        public static final String PREF_KEY_PW ="Login_PW";
        public static final String PREF_KEY_UNO ="Login_UNO";
        public static final String PREF_KEY_LOGIN_INFO = "pref_login_info";
        public static final String PREF_KEY_AUTO_LOGIN = "pref_auto_login";
    }

    /**
     * Keys that Injection looks up and removes in the package-named preference file. The ID and PW
     * keys use the same strings as PREF_KEY_ID and PREF_KEY_PW, but they live in a different file.
     */
    public class PreviousData {
        public static final String KEY_ENCRYPT_V3 = "PREVIOUS_ENCRYPTION_KEY_PLACEHOLDER";
        public static final String PREF_KEY_ID_V3 ="Login_ID";
        public static final String PREF_KEY_PW_V3 ="Login_PW";
    }
}
