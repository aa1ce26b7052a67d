/*
 * Wraps the one private SharedPreferences file named huanling. Each getPrefer call builds a new
 * wrapper, but all of them read the same file, and putString's apply updates memory at once and
 * writes to disk later, so a getString right after it sees the value.
 */
package com.ralvenor.huanling.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvenor.huanling.application.MyApplication;

/** The app's stored values, in one SharedPreferences file. */
public class Preferences {
    private final SharedPreferences prefer;

    private Preferences(SharedPreferences prefer) {
        this.prefer = prefer;
    }

    public static Preferences getPrefer() {
        return new Preferences(MyApplication.getAppContext().getSharedPreferences("huanling", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return prefer.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefer.edit().putString(key, value).apply();
    }
}
