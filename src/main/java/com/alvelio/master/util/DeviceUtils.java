/*
 * Static helpers for the current time and the screen size.
 */
package com.alvelio.master.util;

import android.content.res.Resources;

public class DeviceUtils {

    /**
     * Whole seconds since the Unix epoch, truncated from milliseconds; for example, 1500 ms gives
     * 1.
     */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Read from the system Resources, so no Context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
