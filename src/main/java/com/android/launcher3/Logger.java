package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

public final class Logger {
    public static void logWarning(String prefix, String value, String suffix, String tag) {
        Log.w(tag, prefix + value + suffix);
    }

    /**
     * Removes the key at once in memory, so the next read sees it gone; the file is written later.
     */
    public static void removePreference(SharedPreferences prefs, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
