/*
 * Writes info and error lines to the Android log under the tag "Analytics" only while the static
 * enabled flag is true; info also drops null or empty messages.
 */
package com.obvevex.volumebooster.library;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log of the analytics helpers; silent unless enabled.
 */
public class Logger {
    private static final String TAG = "Analytics";
    public static boolean enabled = false;

    public static void info(String message) {
        if (enabled && !TextUtils.isEmpty(message)) {
            Log.i(TAG, message);
        }
    }

    public static void error(String message, Throwable t) {
        if (enabled) {
            Log.e(TAG, message, t);
        }
    }
}
