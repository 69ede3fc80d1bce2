/*
 * Robolectric tests that start Launcher with an iconPackPkg extra, wait until loading ends, and
 * read the icons that LauncherModel set on its items. setUp registers two launchable activities,
 * each with its own icon from the package manager. With an installed pack, MAIL is expected to get
 * the pack's drawable while NOTES keeps its own icon. With a null or uninstalled pack, both apps
 * keep their own icons.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static final String PACK = "com.example.iconpack";
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
    private final Drawable mailIcon = new ColorDrawable(Color.RED);
    private final Drawable notesIcon = new ColorDrawable(Color.GREEN);

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics across tests, while each test has a new Application.
        Field instance = LauncherAppState.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        // A main intent in the launcher category is what Utilities.getLauncherItems queries, so
        // both activities become items.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addActivityIfNotPresent(MAIL);
        packageManager.addIntentFilterForActivity(MAIL, filter);
        // This is the icon that getActivityIcon returns in forceReload when the pack gives none.
        packageManager.addActivityIcon(MAIL, mailIcon);
        packageManager.addActivityIfNotPresent(NOTES);
        packageManager.addIntentFilterForActivity(NOTES, filter);
        packageManager.addActivityIcon(NOTES, notesIcon);
    }

    @Test
    public void startWithIconPackAppliesItsIcons() {
        PackageInfo pack = new PackageInfo();
        pack.packageName = PACK;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = PACK;
        // Points the installed package at an APK under target. The test expects that pack's
        // appfilter to map MAIL to a drawable and to give NOTES none.
        pack.applicationInfo.sourceDir = new File("target/iconpack.apk").getAbsolutePath();
        pack.applicationInfo.publicSourceDir = pack.applicationInfo.sourceDir;
        packageManager.installPackage(pack);

        Map<ComponentName, Drawable> icons = start(PACK);

        GradientDrawable packIcon = (GradientDrawable) icons.get(MAIL);
        // The pack's drawable is a GradientDrawable carrying this exact color.
        assertEquals(0xFF1E88E5, packIcon.getColor().getDefaultColor());
        // assertSame shows that NOTES keeps the very instance registered in setUp.
        assertSame(notesIcon, icons.get(NOTES));
    }

    @Test
    public void startWithoutInstalledPackKeepsOwnIcons() {
        // A null name loads nothing. For the uninstalled name, createPackageContext fails inside
        // setLoading, the failure is logged, and the appfilter stays empty.
        for (String pack : new String[] {null, "com.example.missing"}) {
            Map<ComponentName, Drawable> icons = start(pack);
            assertSame(mailIcon, icons.get(MAIL));
            assertSame(notesIcon, icons.get(NOTES));
        }
    }

    /**
     * Starts the launcher, runs the main looper until its progress dialog is dismissed, and
     * returns the model's icons.
     */
    private Map<ComponentName, Drawable> start(String pack) {
        // Resets the dialog record so that getLatestDialog returns this start's dialog and not one
        // from an earlier loop pass.
        ShadowDialog.reset();
        // setup() drives the activity through create, start and resume, so onCreate launches the
        // loading coroutine on MainScope.
        Robolectric.buildActivity(Launcher.class, new Intent().putExtra("iconPackPkg", pack)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        // Loading can post work to the main thread more than once, so the looper is idled
        // repeatedly until the dialog is dismissed or 10 seconds of wall time pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shadowOf(dialog).hasBeenDismissed() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(dialog).hasBeenDismissed());
        Map<ComponentName, Drawable> icons = new HashMap<>();
        // setUp cleared the singleton, so a non-null instance here must have been created during
        // this start.
        for (ItemInfo info : LauncherAppState.getInstanceNoCreate().getModel().items) {
            icons.put(info.componentName, info.icon);
        }
        return icons;
    }
}
