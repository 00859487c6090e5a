package com.torsatec.gasoline.utils;

import android.util.Log;

/**
 * Thin wrappers around android.util.Log with the app's tag.
 */
public class LogUtils {

    private static final String TAG = "gasoline";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
