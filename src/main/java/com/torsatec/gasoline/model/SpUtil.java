/*
 * Wraps one private SharedPreferences file named gasoline. Getters return def when the key is
 * absent. Each put edits one key and saves it with apply, which writes to disk in the background
 * while later reads see the new value at once.
 */
package com.torsatec.gasoline.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences (MyApplication.spUtil), kept in one SharedPreferences file.
 */
public class SpUtil {
    private final SharedPreferences sp;

    public SpUtil(Context context) {
        sp = context.getSharedPreferences("gasoline", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
