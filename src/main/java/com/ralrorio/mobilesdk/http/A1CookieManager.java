/*
 * Keeps a small map of user attributes and encodes it as one hex string stored as the RDB cookie
 * in Android's WebView CookieManager for the ad server URL, which sendRequest reads and sends.
 * getInstance must be called first, since it creates the map and keeps the first context. Each
 * setCookie call rewrites the whole encoded cookie from the map. The map is filled only through
 * setCookie, so each process starts with an empty map. removeCookie clears the map, expires RDB
 * and sets the other cookies for that URL again.
 */
package com.ralrorio.mobilesdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ralrorio.mobilesdk.utils.A1LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * This class manage cookies
 *
 */
public class A1CookieManager {
    private final static String logTag = A1CookieManager.class.getSimpleName();
    public  final static String COOKIE_LOGIN_INFO = "RDB";
    public  final static String COOKIE_OAX_KEY = "OAX";

    /**
     * Keys given to setCookie must match this exact string to set the gender field.
     */
    public  final static String COOKIE_FIELD_GENDER = "genger";
    public  final static String COOKIE_FIELD_AGE = "age";
    /**
     * Only a value equal to GENDER_MALE encodes as "01"; any other value, GENDER_FEMALE included,
     * encodes as "02".
     */
    public  final static String GENDER_MALE	 = "0x01";
    public  final static String GENDER_FEMALE = "0x02";
    /**
     * These public static fields are read on every saveCookie call, so changing one before
     * setCookie changes the encoded string.
     */
    public  static int COOKIE_LOGIN_PUBLISHER_CODE = 200;
    public  static int COOKIE_LOGIN_VERSION = 3;
    public  static int COOKIE_LOGIN_ZIPCODE = 0;
    public  static int COOKIE_LOGIN_ZIPCODE2 = 0;
    public  static int COOKIE_LOGIN_COUNTRY_CODE = 19282;   // Korea : 0x4B52
    public  static int COOKIE_LOGIN_STATUS_CODE = 0;
    public  static int[] ZIP_CODE = {10000, 40000, 30000, 50000, 70000, 60000, 62000, 33900, 41000, 20000, 71000, 61000, 52000, 51000, 32000, 31000, 63000, 90000, 0};
    public  static int[] GENDER = {1, 2};
    public  static int[] JOB = {0x0101, 0x0202, 0x0303, 0x0404};
    public  static int COOKIE_LOGIN_SUBSCRIBER = 0;
    public  static int COOKIE_LOGIN_PREFERENCE_FLAG = 0;
    private static A1CookieManager instance = null;
    private static Context appContext = null;
    private static HashMap<String, String> cookieMap = null;

    /**
     * Only the first call stores its context and creates the map; later calls return the same
     * instance and ignore their argument.
     */
    public static A1CookieManager getInstance(Context context){
        if(instance == null) {
            appContext = context;
            instance = new A1CookieManager();
            cookieMap = new HashMap<String, String>();
        }
        return instance;
    }

    public void setCookie(String key, String value){
        if(cookieMap == null) cookieMap = new HashMap<String, String>();
        cookieMap.put(key, value);
        saveCookie();
    }


    /**
     * Only the age and gender keys affect the output; other map keys are ignored. Age is read as a
     * decimal, turned to hex, padded to two digits and doubled, so "30" becomes "1e1e". A
     * non-numeric age throws, is caught below, and nothing is written.
     */
    public void saveCookie(){
        String genger = "01";
        String age = "0000";
        try {
            if(cookieMap != null && cookieMap.size() > 0){
                StringBuffer key_value = new StringBuffer(100);
                Set<String> keySet = cookieMap.keySet();
                Iterator<String> iteratorCookies = keySet.iterator();
                while (iteratorCookies.hasNext()) {
                    String key = iteratorCookies.next();
                    if(key.equals(COOKIE_FIELD_AGE)) {
                        String ageHex = Integer.toHexString(Integer.valueOf(cookieMap.get(key)));
                        if (ageHex.length() < 2) ageHex = "0" + ageHex;
                        age = ageHex + ageHex;
                    }else if(key.equals(COOKIE_FIELD_GENDER)){
                        genger = (GENDER_MALE.equals(cookieMap.get(key)) ? "0"+1 : "0"+2);
                    }
                }

                // Field widths in hex digits are 2, 2, 6, 4, 4, 30, then gender 2, subscriber 2,
                // job 4, age 4 and preference 16, 76 in all; the publisher code 200 gives "c8".
                // toHexPadded never truncates, so larger values widen the string.
                String hexStr = key_value.append(toHexPadded(COOKIE_LOGIN_PUBLISHER_CODE, 2))
                        .append(toHexPadded(COOKIE_LOGIN_VERSION, 2))
                        .append(toHexPadded(COOKIE_LOGIN_ZIPCODE, 6))
                        .append(toHexPadded(COOKIE_LOGIN_ZIPCODE2, 4))
                        .append(toHexPadded(COOKIE_LOGIN_COUNTRY_CODE, 4))
                        .append(toHexPadded(COOKIE_LOGIN_STATUS_CODE, 30))
                        .append(genger)
                        .append(toHexPadded(COOKIE_LOGIN_SUBSCRIBER, 2))
                        .append("0000") // job
                        .append(age)
                        .append(toHexPadded(COOKIE_LOGIN_PREFERENCE_FLAG, 16)).toString();

                String format = COOKIE_LOGIN_INFO + "=" + hexStr;
                CookieManager.getInstance().setCookie("http://adserver.example", format);
                // flush writes the cookie store to persistent storage so the value survives a
                // restart.
                CookieManager.getInstance().flush();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Get cookie
     */
    public String getCookie(String url){
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Returns null for an empty URL, no cookie, or a first segment without "="; returns "" when
     * the key is absent or an exception occurs. Keys match case-insensitively and the limit of 2
     * keeps later "=" signs in the value, so "a=1; RDB=c8=x" with key "rdb" gives "c8=x".
     */
    public String findCookieValueFromKey(String url, String key){
        String cookieValue = "";
        if (TextUtils.isEmpty(url)) return null;
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            if(TextUtils.isEmpty(cookie)) return null;
            String[] parse_cookie = cookie.split(";");
            if(parse_cookie[0].split("=", 2).length != 2) return null;
            for (int i = 0; i < parse_cookie.length; i++) {
                String[] pair_cookie = parse_cookie[i].trim().split("=", 2);
                String cookie_key = pair_cookie[0].trim();
                if(!TextUtils.isEmpty(cookie_key) && cookie_key.equalsIgnoreCase(key)) {
                    cookieValue = pair_cookie[1].trim();
                    A1LogUtil.i(logTag, "Find Cookie " + key + " : value =" + cookieValue);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cookieValue;
    }

    /**
     * Other cookies are set again unchanged, while RDB gets an expiry date in the past so WebView
     * drops it.
     */
    public void removeCookie(){
        try {
            if(cookieMap != null){
                cookieMap.clear();
            }
            String cookie = getCookie("http://adserver.example");
            if(TextUtils.isEmpty(cookie)) return;
            String[] parse_cookie = cookie.split(";");
            if(parse_cookie == null || parse_cookie.length <= 0) return;
            if(parse_cookie[0].split("=", 2).length != 2) return;
            for (int i = 0; i < parse_cookie.length; i++) {
                String[] pair_cookie = parse_cookie[i].trim().split("=", 2);
                String key = pair_cookie[0].trim();
                String value = pair_cookie[1].trim();
                if(!TextUtils.isEmpty(key) && !key.equalsIgnoreCase(COOKIE_LOGIN_INFO)){
                    String format = key + "=" + value;
                    CookieManager.getInstance().setCookie("http://adserver.example", format);
                    CookieManager.getInstance().flush();
                } else if (key.equalsIgnoreCase(COOKIE_LOGIN_INFO)) {
                    CookieManager.getInstance().setCookie("http://adserver.example", COOKIE_LOGIN_INFO + "=; expires=Thu, 01 Jan 1970 00:00:00 GMT");
                    CookieManager.getInstance().flush();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        A1LogUtil.i(logTag, "Remove RDB data. now Cookie = " + getCookie("http://adserver.example"));
    }

    /**
     * Left-pads with zeros to at least limit digits and never cuts, so (3, 2) gives "03" and (200,
     * 2) gives "c8".
     */
    private String toHexPadded(int value, int limit) {
        String hexValue = Integer.toHexString(value);
        for (int i = hexValue.length(); i < limit; i++) {
            hexValue = "0" + hexValue;
        }
        return hexValue;
    }

}
