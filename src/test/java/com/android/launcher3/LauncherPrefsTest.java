/*
 * Robolectric tests that write values straight into the launcher's preferences file through edit()
 * and check what LauncherPrefs returns for them. The tests rely on LauncherPrefs reading the same
 * file that edit() writes. Many settings are expected to be gated by a boolean toggle: while it is
 * off, the stored value is ignored and a default is returned. Other tests check how stored
 * percentages are clamped, how unknown stored strings fall back and are removed, and how values
 * fall back to the device profile, the network country or the theme's accent color.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntSupplier;

import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LauncherPrefs prefs = new LauncherPrefs(context);

    /** Writes to the launcher's preferences file, as a settings screen would. */
    private SharedPreferences.Editor edit() {
        // commit() writes synchronously, so a getter called on the next line already sees the new
        // value.
        return context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void colorsBehindTogglesAreStoredValuesOnlyOnceOn() {
        // Each row pairs a toggle key with the color key it guards, and row i lines up with
        // getters[i]. Rows 0 and 1 share one toggle.
        String[][] keys = {
                {"pref_enable_custom_gradient_glow", "pref_enable_custom_gradient_top_glow_color"},
                {"pref_enable_custom_gradient_glow", "pref_enable_custom_gradient_bottom_glow_color"},
                {"pref_smartspace_color_toggle", "pref_smartspace_color"},
                {"pref_custom_icon_text_color_toggle", "pref_custom_icon_text_color"},
                {"pref_custom_folder_icon_text_color_toggle", "pref_custom_folder_icon_text_color"},
                {"pref_custom_workspace_icon_text_color_toggle", "pref_custom_workspace_icon_text_color"},
                {"pref_dock_indicator_color_toggle", "pref_dock_indicator_color"},
                {"pref_notification_badge_color_toggle", "pref_notification_badge_color"},
                {"pref_dock_background_color_toggle", "pref_dock_background_color"},
                {"pref_folder_background_color_toggle", "pref_folder_background_color"},
                {"pref_enable_custom_drawer_background", "pref_custom_drawer_background_color"},
        };
        IntSupplier[] getters = {prefs::getGradientTopGlowColor, prefs::getGradientBottomGlowColor,
                prefs::getSmartspaceColor, prefs::getCustomIconTextColor,
                prefs::getCustomFolderIconTextColor, prefs::getCustomWorkspaceIconTextColor,
                prefs::getDockIndicatorColor, prefs::getNotificationBadgeColor,
                prefs::getDockBackgroundColor, prefs::getFolderBackgroundColor,
                prefs::getCustomDrawerBackgroundColor};
        for (int i = 0; i < keys.length; i++) {
            // Gives each color a distinct opaque value, for example 0xFF000002 for i = 2, so a
            // getter that read another row's key would fail. The first argument of assertEquals
            // names the key in any failure message.
            edit().putInt(keys[i][1], 0xFF000000 + i).commit();
            // The toggle is still off, so the stored color must be ignored and -1 returned.
            assertEquals(keys[i][1], -1, getters[i].getAsInt());
        }
        // With every toggle off, the glow and drawer opacity values also read as -1 even though
        // nothing gates them directly here.
        assertEquals(-1, prefs.getGlowOverflow());
        assertEquals(-1, prefs.getGlowOpacity());
        assertEquals(-1, prefs.getDrawerBackgroundOpacity());

        for (int i = 0; i < keys.length; i++) {
            // Toggles are switched on one by one and stay on. By i = 1 the shared gradient toggle
            // is already on, and the loop turns on the drawer background toggle last.
            edit().putBoolean(keys[i][0], true).commit();
            assertEquals(keys[i][1], 0xFF000000 + i, getters[i].getAsInt());
        }
        // With the gradient toggle on and nothing stored, overflow and opacity both default to
        // 100.
        assertEquals(100, prefs.getGlowOverflow());
        assertEquals(100, prefs.getGlowOpacity());
        edit().putInt("pref_drawer_opacity_level", 40).commit();
        // The drawer opacity now returns the stored 40, because its toggle was switched on in the
        // loop.
        assertEquals(40, prefs.getDrawerBackgroundOpacity());
    }

    @Test
    public void searchBarColors() {
        // getDefaultQsbColor falls back to 0, so a nonzero result proves the theme supplied
        // colorAccent. The assertions below compare against it.
        int accent = ThemeColors.getDefaultQsbColor(context);
        assertNotEquals(0, accent);
        // With the colored-G setting off, both QSB colors read -1, but the scroll indicator
        // already falls back to the accent.
        assertEquals(-1, prefs.getWorkspaceQsbColor());
        assertEquals(-1, prefs.getGiconDrawerQsbColor());
        assertEquals(accent, prefs.getDrawerScrollIndicator());
        edit().putBoolean("pref_show_search_bar_colored_g", true).commit();
        assertEquals(accent, prefs.getWorkspaceQsbColor());
        assertEquals(accent, prefs.getGiconDrawerQsbColor());

        // The names are lower-case forms of the QsbTheme constants, which getQsbTheme upper-cases.
        // Index i of themes resolves to the hotseat color at index i of colors.
        String[] themes = {"default", "dark", "black", "transparent"};
        int[] colors = {R.color.qsb_background_hotseat_default, R.color.qsb_background_hotseat_dark,
                R.color.qsb_background_hotseat_black, R.color.qsb_background_hotseat_transparent};
        for (int i = 0; i < themes.length; i++) {
            edit().putString("pref_qsb_theme", themes[i]).commit();
            assertEquals(themes[i], context.getColor(colors[i]), prefs.getWorkspaceQsbColorResolved());
            assertEquals(themes[i], context.getColor(colors[i]), prefs.getDrawerQsbColorResolved());
        }

        // With both QSB toggles on, the stored values win: 1 and 3 are the G icon colors, and 2
        // and 4 are the resolved bar colors. The scroll indicator toggle is also on, but nothing
        // is stored for it yet.
        edit().putBoolean("pref_workspace_qsb_color_toggle", true).putInt("pref_gicon_qsb_color", 1)
                .putInt("pref_workspace_qsb_color", 2).putBoolean("pref_drawer_qsb_color_toggle", true)
                .putInt("pref_gicon_qsb_drawer_color", 3).putInt("pref_drawer_qsb_color", 4)
                .putBoolean("pref_drawer_scroll_indicator_toggle", true).commit();
        assertEquals(1, prefs.getWorkspaceQsbColor());
        assertEquals(2, prefs.getWorkspaceQsbColorResolved());
        assertEquals(3, prefs.getGiconDrawerQsbColor());
        assertEquals(4, prefs.getDrawerQsbColorResolved());
        // An enabled toggle with no stored color still gives the accent, until 5 is written below.
        assertEquals(accent, prefs.getDrawerScrollIndicator());
        edit().putInt("pref_drawer_scroll_indicator", 5).commit();
        assertEquals(5, prefs.getDrawerScrollIndicator());
    }

    @Test
    public void sizesAreClampedPercentages() {
        // These values lie outside or at the edges of the allowed ranges. While the toggles are
        // off, the sizes read as 1.0 and the dock height as 100.
        edit().putInt("pref_custom_icon_size", 120).putInt("pref_custom_icon_text_scale", 300)
                .putInt("pref_custom_dock_icon_size", 10).putInt("pref_notification_dot_size", 300)
                .putInt("dock_height", 300).commit();
        assertEquals(1.0f, prefs.getCustomIconSize(), 0f);
        assertEquals(1.0f, prefs.getCustomDockIconSize(), 0f);
        assertEquals(1.0f, prefs.getNotificationDotScale(), 0f);
        assertEquals(100, prefs.getDockHeight());

        edit().putBoolean("pref_enable_custom_icon_text_color", true)
                .putBoolean("pref_enable_custom_dock_icon_text_color", true)
                .putBoolean("pref_enable_custom_notification_dot_size", true)
                .putBoolean("dock_height_toggle", true).commit();
        // 120 becomes 1.2, and dock height 300 is capped at 150. Text scale 300 is capped at 1.5
        // and dock icon size 10 is raised to 0.5. The dot size 300 passes through as 3.0, so its
        // ceiling is higher.
        assertEquals(1.2f, prefs.getCustomIconSize(), 1e-6f);
        assertEquals(1.5f, prefs.getCustomIconTextScale(), 1e-6f);
        assertEquals(0.5f, prefs.getCustomDockIconSize(), 1e-6f);
        assertEquals(3.0f, prefs.getNotificationDotScale(), 1e-6f);
        assertEquals(150, prefs.getDockHeight());
        edit().putInt("dock_height", 10).commit();
        // 10 is raised to the dock height floor of 50.
        assertEquals(50, prefs.getDockHeight());
    }

    @Test
    public void columnsFallBackToDeviceProfile() {
        // Creates the singleton, whose InvariantDeviceProfile reads num_columns. The test expects
        // 4 drawer columns when nothing is stored.
        LauncherAppState.getInstance(context);
        assertEquals(4, prefs.getDrawerColumns());
        edit().putInt("pref_desktop_columns", 6).commit();
        assertEquals(6, prefs.getDesktopColumns());
    }

    @Test
    public void iconShapeOverrideKeepsOnlyListedShapes() {
        // Only values from this resource array are kept as an override.
        String[] listed = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        edit().putString("pref_override_icon_shape", listed[1]).commit();
        assertEquals(listed[1], prefs.getEffectiveIconShape());

        // A path outside the list is replaced by the icon mask path, and the key is removed from
        // the preferences.
        edit().putString("pref_override_icon_shape", "M0,0 L1,1").commit();
        assertEquals(prefs.getIconMaskPath(), prefs.getEffectiveIconShape());
        assertFalse(prefs.prefs.contains("pref_override_icon_shape"));
        // Guards against the equality above passing only because both strings are empty.
        assertFalse(prefs.getIconMaskPath().isEmpty());
    }

    @Test
    public void temperatureUnitFollowsNetworkCountry() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // The network country decides the unit: "us" gives Fahrenheit and "de" gives Celsius.
        shadowOf(telephony).setNetworkCountryIso("us");
        assertEquals("use_fahrenheit", prefs.getTemperatureUnit());
        shadowOf(telephony).setNetworkCountryIso("de");
        assertEquals("use_celsius", prefs.getTemperatureUnit());

        Locale locale = Locale.getDefault();
        try {
            // An empty network country makes the getter fall back to the default locale. The
            // finally block restores that JVM-wide default so later tests are not affected.
            shadowOf(telephony).setNetworkCountryIso("");
            Locale.setDefault(Locale.US);
            assertEquals("use_fahrenheit", prefs.getTemperatureUnit());
            Locale.setDefault(Locale.UK);
            assertEquals("use_celsius", prefs.getTemperatureUnit());
        } finally {
            Locale.setDefault(locale);
        }
        shadowOf(telephony).setNetworkCountryIso("us");
        // A stored unit overrides the network country.
        edit().putString("pref_temperature_unit", "use_celsius").commit();
        assertEquals("use_celsius", prefs.getTemperatureUnit());
    }

    @Test
    public void storedModesAreMappedAndUnknownOnesCleared() {
        // Stored strings map in order onto the enum constants. For example, "sb_only" maps to
        // ImmersiveMode.values()[2], HIDE_NAVIGATION_BAR.
        String[] locks = {"screen_lock_device_admin", "screen_lock_accessibility", "screen_lock_rooted"};
        for (int i = 0; i < locks.length; i++) {
            edit().putString("pref_lock_screen_mode", locks[i]).commit();
            assertEquals(ScreenLockMode.values()[i], prefs.getLockScreenMode());
        }
        String[] bars = {"show_both", "hide_both", "sb_only", "nav_only"};
        for (int i = 0; i < bars.length; i++) {
            edit().putString("status_navigation_bars", bars[i]).commit();
            assertEquals(ImmersiveMode.values()[i], prefs.getStatusNavigationBars());
        }

        // Unknown values fall back to the first constant of each enum, and both keys are removed
        // from the preferences.
        edit().putString("pref_lock_screen_mode", "pin").putString("status_navigation_bars", "none").commit();
        assertEquals(ScreenLockMode.DEVICE_ADMIN, prefs.getLockScreenMode());
        assertEquals(ImmersiveMode.DISABLED, prefs.getStatusNavigationBars());
        assertFalse(prefs.prefs.contains("pref_lock_screen_mode"));
        assertFalse(prefs.prefs.contains("status_navigation_bars"));
        List<String> warnings = new ArrayList<>();
        // Collects the messages logged under the "Prefs" tag. Their exact text is checked,
        // including the braces that only the screen lock message has.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Prefs")) {
            warnings.add(item.msg);
        }
        assertEquals(List.of("Screen lock mode {pin} not supported", "Immersive mode none not supported"),
                warnings);
    }

    @Test
    public void writesListenersAndParsedValues() {
        List<String> changed = new ArrayList<>();
        // Records every key that is written while the listener is registered.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (p, key) -> changed.add(key);
        prefs.registerPreferenceListener(listener);
        // Each setter fires exactly one change, in call order, and stores the JSON string as
        // given.
        prefs.setDrawerTabs("[\"work\"]");
        prefs.setDrawerFolders("[]");
        assertEquals(List.of("drawer_tabs", "drawer_folders"), changed);
        assertEquals("[\"work\"]", prefs.prefs.getString("drawer_tabs", null));
        assertEquals("[]", prefs.prefs.getString("drawer_folders", null));

        // The corner radius is returned in pixels: the default 2 and the stored 8 are multiplied
        // by the system display density.
        float density = Resources.getSystem().getDisplayMetrics().density;
        assertEquals(2 * density, prefs.getTaskCornerRadius(), 1e-6f);
        edit().putInt("pref_task_corner_radius", 8).commit();
        assertEquals(8 * density, prefs.getTaskCornerRadius(), 1e-6f);

        // The text style is stored as a string and parsed to an int. A non-numeric value throws
        // NumberFormatException out of the getter rather than falling back.
        edit().putString("pref_text_style", "1").commit();
        assertEquals(1, prefs.getTextStyle());
        edit().putString("pref_text_style", "bold").commit();
        assertThrows(NumberFormatException.class, prefs::getTextStyle);
    }
}
