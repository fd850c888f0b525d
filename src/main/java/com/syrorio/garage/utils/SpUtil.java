package com.syrorio.garage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syrorio.garage.base.GarageApp;

/**
 * The app's SharedPreferences. Beans are stored as JSON.
 */
public class SpUtil {
    private static final String SP_NAME = "garage_sp";
    private static final Gson GSON = new Gson();

    private static SharedPreferences getSp() {
        return GarageApp.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * @return null when the key is absent
     */
    public static String getString(String key) {
        return getSp().getString(key, null);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * @return -1 when the key is absent
     */
    public static int getInt(String key) {
        return getSp().getInt(key, -1);
    }

    public static void putData(String key, Object data) {
        getSp().edit().putString(key, GSON.toJson(data)).apply();
    }

    /**
     * @return the bean stored by putData, or null when the key is absent
     */
    public static <T> T getData(String key, Class<T> cls) {
        String json = getSp().getString(key, null);
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }
}
