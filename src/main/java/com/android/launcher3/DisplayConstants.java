package com.android.launcher3;

public final class DisplayConstants {
    public static final boolean ENABLED = true;
}
