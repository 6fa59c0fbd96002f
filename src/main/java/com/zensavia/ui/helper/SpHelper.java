/*
 * Wraps one SharedPreferences file, dk_sdk_sp, looked up afresh from the Sdk's Application on
 * every call, with typed get, put and remove by key.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.Sdk;

/**
 * The SDK's stored settings, in the Application's SharedPreferences.
 */
public class SpHelper {

    /**
     * The Sdk must hold its Application before any method here runs.
     */
    private static SharedPreferences sp() {
        return Sdk.getInstance().getApplication().getSharedPreferences("dk_sdk_sp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates memory at once and disk later, so a get right after a put sees the new
        // value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInteger(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
