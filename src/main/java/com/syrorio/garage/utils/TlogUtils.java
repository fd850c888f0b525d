/*
 * Writes errors under the fixed tag and debug lines under the caller's tag.
 */
package com.syrorio.garage.utils;

import android.util.Log;

/**
 * Debug log.
 */
public class TlogUtils {
    private static final String TAG = "garage";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
