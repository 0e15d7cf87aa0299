package com.alvelio.master.util;

import android.content.Context;

/**
 * Logs the library's analytics events (category, action, label) to its debug log.
 */
public class EventLogger {

    public static void logEvent(Context context, String category, String action, String label) {
        DebugLog.getInstance().logLong("event " + category + " / " + action + " / " + label);
    }
}
