/*
 * Reads and writes the launcher's user settings in one private SharedPreferences file opened by
 * the constructor, and turns raw stored values into what callers use. Many getters follow one
 * pattern: a toggle or enable flag gates a stored value, and when the gate is off a fixed fallback
 * comes back instead, -1 for colors and 1.0f for scales. Other fallbacks come from integer and
 * color resources, the QSB theme via ThemeColors, the device profile held by LauncherAppState, or
 * telephony and locale data. A few getters remove a stored string that is not in their accepted
 * set and then return the default. Callers can register a listener on the same file to hear about
 * changes.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;

/**
 * Every getter reads from prefs on each call and nothing is cached, so a value written elsewhere
 * is seen on the next call.
 */
public final class LauncherPrefs {
    public final Context context;
    /**
     * Shared by all getters, the two setters and the listener registration; MODE_PRIVATE limits
     * the file to this app.
     */
    public final SharedPreferences prefs;

    public LauncherPrefs(Context context) {
        // Fails fast on a null context before either field is assigned.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
    }

    /**
     * These two resource integers are the percentage bounds handed to MathUtils.clamp by every
     * icon size and text scale getter below.
     */
    public final int getIconographySizeMin() {
        return this.context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final int getIconographySizeMax() {
        return this.context.getResources().getInteger(R.integer.iconography_size_max);
    }

    /**
     * Defaults to true, so the feature counts as enabled until the user turns it off.
     */
    public final boolean isMinusOneEnabled() {
        return this.prefs.getBoolean("pref_enable_minus_one", true);
    }

    /**
     * -1 is returned while custom gradient glow is off; once it is on, an unset value reads as
     * 100.
     */
    public final int getGlowOverflow() {
        int defaultValue = -1;
        if (isCustomGradientGlowEnabled()) {
            defaultValue = this.prefs.getInt("pref_glow_overflow", 100);
        }
        return defaultValue;
    }

    public final int getGlowOpacity() {
        int defaultValue = -1;
        if (isCustomGradientGlowEnabled()) {
            defaultValue = this.prefs.getInt("pref_glow_opacity", 100);
        }
        return defaultValue;
    }

    /**
     * -1 is both the disabled result and the default for an unsaved color; read as an ARGB int, -1
     * is opaque white.
     */
    public final int getGradientTopGlowColor() {
        int defaultValue = -1;
        if (isCustomGradientGlowEnabled()) {
            defaultValue = this.prefs.getInt("pref_enable_custom_gradient_top_glow_color", -1);
        }
        return defaultValue;
    }

    public final int getGradientBottomGlowColor() {
        int defaultValue = -1;
        if (isCustomGradientGlowEnabled()) {
            defaultValue = this.prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", -1);
        }
        return defaultValue;
    }

    /**
     * This single flag gates all four glow getters above, so turning it off makes all of them
     * return -1 together.
     */
    public final boolean isCustomGradientGlowEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    /**
     * The custom toggle is checked first and wins. For example, with the toggle off and colored G
     * on, the theme's default QSB color is returned, and with both off the result is -1.
     */
    public final int getWorkspaceQsbColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_gicon_qsb_color", -1);
        } else if (isSearchBarColoredG()) {
            defaultValue = ThemeColors.getDefaultQsbColor(this.context);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    /**
     * With the toggle on, this reads pref_workspace_qsb_color, a different key from the one
     * getWorkspaceQsbColor uses. With it off, the QSB theme picks a color resource, and any
     * further theme throws UnexpectedThemeException.
     */
    public final int getWorkspaceQsbColorResolved() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_workspace_qsb_color", -1);
        } else {
            switch (ThemeColors.getQsbTheme(this.context)) {
                case DEFAULT: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_default);
                    break;
                }
                case DARK: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_dark);
                    break;
                }
                case BLACK: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_black);
                    break;
                }
                case TRANSPARENT:
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_transparent);
                    break;
                default:
                    throw new UnexpectedThemeException();
            }
        }
        return defaultValue;
    }

    /**
     * Also consulted by getWorkspaceQsbColor and getGiconDrawerQsbColor to decide between the
     * theme color and -1.
     */
    public final boolean isSearchBarColoredG() {
        return this.prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final boolean isSearchBarOriginalG() {
        return this.prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    /**
     * Same shape as getWorkspaceQsbColorResolved, but gated by the drawer toggle and reading
     * pref_drawer_qsb_color. With the toggle off it resolves the same hotseat color resources, so
     * drawer and workspace bars share one theme color unless a custom one is set.
     */
    public final int getDrawerQsbColorResolved() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_drawer_qsb_color", -1);
        } else {
            switch (ThemeColors.getQsbTheme(this.context)) {
                case DEFAULT: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_default);
                    break;
                }
                case DARK: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_dark);
                    break;
                }
                case BLACK: {
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_black);
                    break;
                }
                case TRANSPARENT:
                    defaultValue = ContextUtils.getColor(this.context, R.color.qsb_background_hotseat_transparent);
                    break;
                default:
                    // An unrecognized theme throws instead of falling back to a color, so any new
                    // QsbTheme value needs a branch here and in the workspace variant.
                    throw new UnexpectedThemeException();
            }
        }
        return defaultValue;
    }

    /**
     * The theme default is used both when the toggle is off and as the default for an unsaved
     * color, so turning the toggle on without picking a color changes nothing visible.
     */
    public final int getDrawerScrollIndicator() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_drawer_scroll_indicator", ThemeColors.getDefaultQsbColor(this.context));
        } else {
            defaultValue = ThemeColors.getDefaultQsbColor(this.context);
        }
        return defaultValue;
    }

    /**
     * Gated by the same drawer toggle as getDrawerQsbColorResolved, but reads
     * pref_gicon_qsb_drawer_color rather than pref_drawer_qsb_color.
     */
    public final int getGiconDrawerQsbColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_gicon_qsb_drawer_color", -1);
        } else if (isSearchBarColoredG()) {
            defaultValue = ThemeColors.getDefaultQsbColor(this.context);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    /**
     * This getter and getDrawerBackgroundOpacity share the pref_enable_custom_drawer_background
     * gate, so both return -1 together when it is off.
     */
    public final int getCustomDrawerBackgroundColor() {
        int defaultValue = -1;
        if (this.prefs.getBoolean("pref_enable_custom_drawer_background", false)) {
            defaultValue = this.prefs.getInt("pref_custom_drawer_background_color", -1);
        }
        return defaultValue;
    }

    public final int getDrawerBackgroundOpacity() {
        int defaultValue = -1;
        if (this.prefs.getBoolean("pref_enable_custom_drawer_background", false)) {
            defaultValue = this.prefs.getInt("pref_drawer_opacity_level", 100);
        }
        return defaultValue;
    }

    /**
     * Same toggle-then-color shape as the icon text, dock and badge colors below: the stored color
     * only when its own toggle is on, otherwise -1.
     */
    public final int getSmartspaceColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_smartspace_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_smartspace_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final int getCustomIconTextColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_custom_icon_text_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_custom_icon_text_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final int getCustomFolderIconTextColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_custom_folder_icon_text_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    /**
     * The gate is the custom icon text color flag. The value MathUtils.clamp returns for the
     * stored percentage and the resource bounds is divided by 100, so 85 gives 0.85f and an unset
     * 100 gives 1.0f.
     */
    public final float getCustomIconSize() {
        float defaultValue = 1.0f;
        if (isCustomIconTextColorEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    public final float getCustomIconTextScale() {
        float defaultValue = 1.0f;
        if (isCustomIconTextColorEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    /**
     * Both dock scale getters are gated by isCustomDockIconColorEnabled, which reads a different
     * key from isCustomDockIconTextColorEnabled.
     */
    public final float getCustomDockIconSize() {
        float defaultValue = 1.0f;
        if (isCustomDockIconColorEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_dock_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    public final float getCustomDockIconTextScale() {
        float defaultValue = 1.0f;
        if (isCustomDockIconColorEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_dock_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    /**
     * Both folder scale getters are gated by the folder tweaks flag rather than a color flag.
     */
    public final float getCustomFolderIconSize() {
        float defaultValue = 1.0f;
        if (isCustomFolderTweaksEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_folder_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    public final float getCustomFolderIconTextScale() {
        float defaultValue = 1.0f;
        if (isCustomFolderTweaksEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_folder_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    /**
     * Gated by the workspace icon text color enable flag, the same flag
     * isCustomWorkspaceIconTextColorEnabled reads.
     */
    public final float getCustomWorkspaceIconSize() {
        float defaultValue = 1.0f;
        if (isCustomWorkspaceIconTextColorEnabled()) {
            defaultValue = MathUtils.clamp(this.prefs.getInt("pref_custom_workspace_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100.0f;
        }
        return defaultValue;
    }

    public final boolean isCustomIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final boolean isCustomWorkspaceIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final int getCustomWorkspaceIconTextColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_custom_workspace_icon_text_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    /**
     * Java evaluates the default argument first, so getDeviceProfile runs even when a value is
     * stored, and LauncherAppState must already exist.
     */
    public final int getDrawerColumns() {
        return this.prefs.getInt("pref_drawer_columns", getDeviceProfile().numColumns);
    }

    public final int getDesktopColumns() {
        return this.prefs.getInt("pref_desktop_columns", getDeviceProfile().numColumns);
    }

    /**
     * The style is stored as a decimal string, with Typeface.NORMAL's int as the default.
     * Integer.parseInt throws NumberFormatException if the stored string is not a plain integer.
     */
    public final int getTextStyle() {
        String value = this.prefs.getString("pref_text_style", String.valueOf(Typeface.NORMAL));
        return Integer.parseInt(value);
    }

    public final boolean isCondensedTextEnabled() {
        return this.prefs.getBoolean("pref_use_condensed_text", true);
    }

    public final boolean isSmartspaceShownInDock() {
        return this.prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean isSmartspaceShowEvents() {
        return this.prefs.getBoolean("pref_smartspace_show_events", false);
    }

    public final boolean isDockEnabled() {
        return this.prefs.getBoolean("pages_enable_dock", true);
    }

    public final boolean isDrawerSearchBarShown() {
        return this.prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean isWorkspaceSearchBarShown() {
        return this.prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final boolean isDockSearchBarShown() {
        return this.prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final boolean isWorkTabShown() {
        return this.prefs.getBoolean("pref_show_work_tab", true);
    }

    /**
     * -1 when the toggle is off, otherwise the stored color, which also defaults to -1.
     */
    public final int getDockIndicatorColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_dock_indicator_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_dock_indicator_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    /**
     * Unlike the icon scales, this percentage is not clamped, so a stored 150 gives 1.5f and 0
     * gives 0.0f.
     */
    public final float getNotificationDotScale() {
        if (this.prefs.getBoolean("pref_enable_custom_notification_dot_size", false)) {
            return this.prefs.getInt("pref_notification_dot_size", 100) / 100.0f;
        }
        return 1.0f;
    }

    public final int getNotificationBadgeColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_notification_badge_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_notification_badge_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final int getDockBackgroundColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_dock_background_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_dock_background_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final int getFolderBackgroundColor() {
        int defaultValue;
        if (this.prefs.getBoolean("pref_folder_background_color_toggle", false)) {
            defaultValue = this.prefs.getInt("pref_folder_background_color", -1);
        } else {
            defaultValue = -1;
        }
        return defaultValue;
    }

    public final boolean isDrawIconBackShapeEnabled() {
        return this.prefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    /**
     * The stored shape is kept only if MathUtils.indexOf finds it among the
     * icon_shape_override_paths_values resource strings. Otherwise Logger.removePreference is
     * called and the key is read again, so the result reflects the store after removal.
     * getEffectiveIconShape treats an empty result as no override.
     */
    public final String getDrawIconShapeOverride() {
        String value = this.prefs.getString("pref_override_icon_shape", "");
        String[] values = this.context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        if (MathUtils.indexOf(values, value) == -1) {
            Logger.removePreference(this.prefs, "pref_override_icon_shape");
        }
        return this.prefs.getString("pref_override_icon_shape", "");
    }

    /**
     * A raw read with no toggle; -1 when no color has been saved.
     */
    public final int getDrawIconShapeColor() {
        return this.prefs.getInt("pref_draw_icon_shape_color_mode_color", -1);
    }

    /**
     * The stored value is in dp, and the conversion uses
     * the system display metrics rather than this context's. For example, 2 dp at density 2.75
     * gives 5.5 px.
     */
    public final float getTaskCornerRadius() {
        float cornerRadius = this.prefs.getInt("pref_task_corner_radius", 2);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * getIdentifier returns 0 when the framework has no config_icon_mask string, and in that case
     * the app's own round shape path resource is used.
     */
    public final String getIconMaskPath() {
        int resId = this.context.getResources().getIdentifier("config_icon_mask", "string", "android");

        if (resId == 0) {
            resId = R.string.round_icon_shape_path;
        }
        return this.context.getString(resId);
    }

    public final boolean isTwoRowDockEnabled() {
        return this.prefs.getBoolean("pages_two_row_dock", false);
    }

    public final boolean isPredictionsEnabled() {
        return this.prefs.getBoolean("pref_show_predictions", false);
    }

    public final boolean isCustomDockIconTextColorEnabled() {
        return this.prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final boolean isSesameLongpressEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final boolean isSesameSearchEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return this.prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    /**
     * Labels stay on (true) until custom dock tweaks are enabled. After that the stored flag,
     * which defaults to false, decides, so enabling the tweaks hides labels until the user turns
     * them back on.
     */
    public final boolean isDockIconTextEnabled() {
        boolean defaultValue = true;
        if (isCustomDockIconColorEnabled()) {
            defaultValue = this.prefs.getBoolean("pref_enable_dock_icon_text", false);
        }
        return defaultValue;
    }

    public final boolean isCustomDockIconColorEnabled() {
        return this.prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    /**
     * The result stays a percentage, unlike the icon scales, which are divided by 100. With the
     * toggle off it is 100; with it on, the stored value goes through MathUtils.clamp with the
     * dock_height resource bounds.
     */
    public final int getDockHeight() {
        int defaultValue = 100;
        if (this.prefs.getBoolean("dock_height_toggle", false)) {
            int heightmin = this.context.getResources().getInteger(R.integer.dock_height_min);
            int heightmax = this.context.getResources().getInteger(R.integer.dock_height_max);
            defaultValue = MathUtils.clamp(this.prefs.getInt("dock_height", 100), heightmin, heightmax);
        }
        return defaultValue;
    }

    public final boolean isWallpaperDimmerEnabled() {
        return this.prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    /**
     * commit writes synchronously and blocks the calling thread, unlike apply, and its boolean
     * result is ignored. Registered change listeners are told about the new drawer_tabs value.
     */
    public final void setDrawerTabs(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("drawer_tabs", value);
        editor.commit();
    }

    /**
     * Same synchronous write as setDrawerTabs, for the drawer_folders key.
     */
    public final void setDrawerFolders(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("drawer_folders", value);
        editor.commit();
    }

    /**
     * Returns null when no location has been saved, so callers must handle null.
     */
    public final String getWeatherLocation() {
        return this.prefs.getString("pref_weather_owm_location", null);
    }

    /**
     * With no TelephonyManager, countryIso stays null. An empty network country falls back to the
     * default locale's country. Only Locale.US's country defaults to Fahrenheit, matched in either
     * case, since the network reports "us" and the locale "US". A saved unit always takes priority
     * over this derived default.
     */
    public final String getTemperatureUnit() {
        String countryIso;
        TelephonyManager systemService = ContextUtils.getSystemService(this.context, TelephonyManager.class);
        if (systemService == null) {
            countryIso = null;
        } else {
            countryIso = systemService.getNetworkCountryIso();
            // A null network country stays null and skips the locale fallback; only an empty
            // string is replaced.
            if (countryIso != null) {
                if (countryIso.length() == 0) {
                    countryIso = Locale.getDefault().getCountry();
                }
            }
        }
        // equalsIgnoreCase returns false for null, so a missing TelephonyManager or null country
        // gives use_celsius. For example, "us" gives use_fahrenheit and "de" gives use_celsius.
        String defaultValue = Locale.US.getCountry().equalsIgnoreCase(countryIso) ? "use_fahrenheit" : "use_celsius";
        return this.prefs.getString("pref_temperature_unit", defaultValue);
    }

    public final String getSwipeUpAction() {
        return this.prefs.getString("pref_swipe_up_action", "all_apps");
    }

    /**
     * Goes through getDrawIconShapeOverride first, so this call can also remove an invalid stored
     * override before falling back to the system mask path.
     */
    public final String getEffectiveIconShape() {
        String iconShape = getDrawIconShapeOverride();
        if (iconShape.length() == 0) {
            iconShape = getIconMaskPath();
        }
        return iconShape;
    }

    /**
     * getInstanceNoCreate does not build the app state, and the Intrinsics check fails when it
     * returns null, so both column getters depend on LauncherAppState being set up first.
     */
    public final InvariantDeviceProfile getDeviceProfile() {
        LauncherAppState instanceNoCreate = LauncherAppState.getInstanceNoCreate();
        Intrinsics.checkNotNullExpressionValue(instanceNoCreate, "LauncherAppState.getInstanceNoCreate()");
        return instanceNoCreate.getInvariantDeviceProfile();
    }

    /**
     * SharedPreferences holds registered listeners weakly, so the caller must keep its own
     * reference or the callbacks can stop after garbage collection.
     */
    public final void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The default string maps to DEVICE_ADMIN. Any other unknown value is logged, its key is
     * removed, and DEVICE_ADMIN is returned, so later reads fall back to the default. For example,
     * "screen_lock_rooted" gives ROOT.
     */
    public final ScreenLockMode getLockScreenMode() {
        String lockMode = this.prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if ("screen_lock_device_admin".equals(lockMode)) {
            return ScreenLockMode.DEVICE_ADMIN;
        } else if ("screen_lock_accessibility".equals(lockMode)) {
            return ScreenLockMode.ACCESSIBILITY;
        } else if ("screen_lock_rooted".equals(lockMode)) {
            return ScreenLockMode.ROOT;
        } else {
            Logger.logWarning("Screen lock mode {", lockMode, "} not supported", "Prefs");
            Logger.removePreference(this.prefs, "pref_lock_screen_mode");
        }
        return ScreenLockMode.DEVICE_ADMIN;
    }

    /**
     * Stored strings map as follows: show_both to DISABLED, hide_both to ENABLED, sb_only to
     * HIDE_NAVIGATION_BAR and nav_only to HIDE_STATUS_BAR. Anything else is logged, removed from
     * the store and treated as DISABLED.
     */
    public final ImmersiveMode getStatusNavigationBars() {
        String mode = this.prefs.getString("status_navigation_bars", "show_both");
        // A switch on a null String throws NullPointerException, so a null mode skips the switch
        // and goes down the warning and removal path.
        if (mode != null) {
            switch (mode) {
                case "show_both":
                    return ImmersiveMode.DISABLED;
                case "hide_both":
                    return ImmersiveMode.ENABLED;
                case "sb_only":
                    return ImmersiveMode.HIDE_NAVIGATION_BAR;
                case "nav_only":
                    return ImmersiveMode.HIDE_STATUS_BAR;
            }
        }
        Logger.logWarning("Immersive mode ", mode, " not supported", "Prefs");
        Logger.removePreference(this.prefs, "status_navigation_bars");
        return ImmersiveMode.DISABLED;
    }
}
