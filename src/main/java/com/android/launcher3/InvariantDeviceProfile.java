package com.android.launcher3;

import android.content.Context;

import projekt.launcher.R;

/**
 * The launcher's grid, read from its resources.
 */
public class InvariantDeviceProfile {
    public int numColumns;

    public InvariantDeviceProfile(Context context) {
        numColumns = context.getResources().getInteger(R.integer.num_columns);
    }
}
