package com.zalraren.mini.utils;

import android.content.SharedPreferences;

/**
 * File Name   : SharedPrefManager
 * Description : 저장소
 */

public class SharedPrefManager {

    /**
     * Stores the array as a count under name, plus one boolean per index under name + i. For
     * example, "days" of length 3 writes "days" = 3 and "days0".."days2". A null array removes
     * the count key and the per-index keys.
     */
    public static void putBooleanArray(SharedPreferences pref, String name, boolean[] array) {
        String key = name;
        SharedPreferences.Editor editor = pref.edit();
        if (array == null) {
            int oldSize = Math.max(pref.getInt(key, 0), 8);
            for (int i = 0; i < oldSize; i++) {
                editor.remove(key + i);
            }
            editor.remove(key).apply();
            return;
        }
        int size = array.length;
        editor.putInt(key, size);
        for (int i = 0; i < size; i++) {
            editor.putBoolean(key + i, array[i]);
        }
        editor.apply();
    }


    public static boolean[] getBooleanArray(SharedPreferences pref, String name) {
        String key = name;
        // With no stored count, eight entries are read. Every index with no stored value comes
        // back false.
        int size = pref.getInt(key, 8);
        boolean[] array = new boolean[size];
        for (int i = 0; i < size; i++) {
            array[i] = pref.getBoolean(key + i, false);
        }
        return array;
    }



}
