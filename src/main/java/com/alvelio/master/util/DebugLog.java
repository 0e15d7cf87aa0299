package com.alvelio.master.util;

import android.util.Log;

/**
 * The library's debug log. Nothing is written unless flag is set (the host sets it for debug
 * builds).
 */
public class DebugLog {
    private static final String TAG = "master";
    // logcat cuts longer lines
    private static final int CHUNK = 4000;

    public static boolean flag = false;
    public static int sequence = 0;
    private static DebugLog instance;

    private DebugLog() {
    }

    public static synchronized DebugLog getInstance() {
        if (instance == null) instance = new DebugLog();
        return instance;
    }

    /**
     * Writes the message in pieces, so a long message reaches the log whole.
     */
    public void logLong(String message) {
        if (!flag || message == null) return;
        for (int start = 0; start < message.length(); start += CHUNK) {
            Log.d(TAG, message.substring(start, Math.min(message.length(), start + CHUNK)));
        }
    }
}
