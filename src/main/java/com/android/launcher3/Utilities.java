/*
 * Builds the launcher's item list from the package manager, with one ItemInfo for each activity
 * that answers a main intent in the launcher category; the icons are left for LauncherModel to
 * fill.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class Utilities {
    /**
     * An item for each launchable activity, without its icon.
     */
    public static List<ItemInfo> getLauncherItems(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemInfo> items = new ArrayList<>();
        // Flags 0 asks for no extra match options, and the items keep the order in which the
        // package manager returns them.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            ItemInfo info = new ItemInfo();
            info.componentName = new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
            items.add(info);
        }
        return items;
    }
}
