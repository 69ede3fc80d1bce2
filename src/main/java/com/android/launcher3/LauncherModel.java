package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's items with the icons they show.
 */
public class LauncherModel {
    private final Context mContext;
    public final List<ItemInfo> items = new ArrayList<>();

    public LauncherModel(Context context) {
        mContext = context;
    }

    /**
     * Reloads the items, each with the icon pack's icon for it, else the activity's own icon.
     * The page is the one to bind first, -1 for the current one; nothing binds pages here.
     */
    public void forceReload(int synchronousBindPage) {
        PackageManager pm = mContext.getPackageManager();
        items.clear();
        for (ItemInfo info : Utilities.getLauncherItems(mContext)) {
            info.icon = IconPackLoader.getIcon(info.componentName);
            if (info.icon == null) {
                try {
                    info.icon = pm.getActivityIcon(info.componentName);
                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled since it was listed: it keeps no icon.
                }
            }
            items.add(info);
        }
    }
}
