package com.android.launcher3;

import android.content.Context;

/**
 * Context lookups that hand on to the Context's own methods.
 */
public final class ContextUtils {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
