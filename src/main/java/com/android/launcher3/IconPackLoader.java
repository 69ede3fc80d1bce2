package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an icon pack: another app whose res/xml/appfilter.xml maps components to its drawables.
 * finish is static, so the class keeps the icons gathered by a load and those in use.
 */
public class IconPackLoader {
    private static final String TAG = "IconPackLoader";

    private static final Map<ComponentName, Drawable> sLoading = new HashMap<>();
    private static Map<ComponentName, Drawable> sIcons = new HashMap<>();

    private final Context mContext;
    /** The pack's appfilter: "ComponentInfo{package/class}" to drawable name. */
    private final Map<String, String> mAppFilter = new HashMap<>();
    private Resources mResources;
    private String mPackageName;

    public IconPackLoader(Context context) {
        mContext = context;
    }

    /**
     * Clears the icons gathered by an earlier load.
     */
    public void prepare() {
        sLoading.clear();
    }

    /**
     * Reads the appfilter of the named pack. A null name means the apps' own icons; a pack that
     * isn't installed or has no appfilter maps nothing.
     */
    public void setLoading(String packageName, boolean loading) {
        mAppFilter.clear();
        mPackageName = packageName;
        if (!loading || packageName == null) {
            return;
        }
        try {
            mResources = mContext.createPackageContext(packageName, 0).getResources();
            XmlResourceParser parser = mResources.getXml(
                    mResources.getIdentifier("appfilter", "xml", packageName));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT;
                    type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    mAppFilter.put(parser.getAttributeValue(null, "component"),
                            parser.getAttributeValue(null, "drawable"));
                }
            }
            parser.close();
        } catch (Exception e) {
            Log.w(TAG, "Icon pack " + packageName + " can't be read", e);
        }
    }

    /**
     * Keeps the pack's drawable for the component, when its appfilter names one that it holds.
     */
    public void addComponent(ComponentName componentName) {
        String drawable = mAppFilter.get("ComponentInfo{" + componentName.flattenToString() + "}");
        if (drawable == null) {
            return;
        }
        int id = mResources.getIdentifier(drawable, "drawable", mPackageName);
        if (id != 0) {
            sLoading.put(componentName, mResources.getDrawable(id, null));
        }
    }

    /**
     * The gathered icons replace those in use, then a non-null onFinished runs.
     */
    public static void finish(Runnable onFinished) {
        sIcons = new HashMap<>(sLoading);
        if (onFinished != null) {
            onFinished.run();
        }
    }

    /**
     * The icon in use for the component, or null.
     */
    public static Drawable getIcon(ComponentName componentName) {
        return sIcons.get(componentName);
    }
}
