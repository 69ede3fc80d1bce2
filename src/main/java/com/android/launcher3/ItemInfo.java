package com.android.launcher3;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * An item that the launcher shows: the activity it starts and its icon.
 */
public class ItemInfo {
    public ComponentName componentName;
    public Drawable icon;
}
