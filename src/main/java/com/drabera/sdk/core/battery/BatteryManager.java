/*
 * Reads the current battery charge as a percentage from the sticky battery broadcast.
 */
package com.drabera.sdk.core.battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryManager {
    /**
     * A null receiver only fetches the last sticky intent; level 45 with scale 50 gives 45 * 100 /
     * 50 = 90.
     */
    public static int getLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra("level", 0);
        int scale = batteryIntent.getIntExtra("scale", 100);
        return level * 100 / scale;
    }
}
