package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.Locale;

public final class ThemeColors {
    /**
     * LauncherPrefs maps these onto the qsb_background_hotseat_* colors.
     */
    public enum QsbTheme {
        DEFAULT, DARK, BLACK, TRANSPARENT
    }

    /**
     * The theme saved under pref_qsb_theme in the launcher's preferences, DEFAULT while unset.
     */
    public static QsbTheme getQsbTheme(Context context) {
        String theme = new LauncherPrefs(context).prefs.getString("pref_qsb_theme", "default");
        return QsbTheme.valueOf(theme.toUpperCase(Locale.ROOT));
    }

    /**
     * The accent color of the context's theme.
     */
    public static int getDefaultQsbColor(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int color = attrs.getColor(0, 0);
        attrs.recycle();
        return color;
    }
}
