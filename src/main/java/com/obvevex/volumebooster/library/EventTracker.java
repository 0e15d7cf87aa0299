package com.obvevex.volumebooster.library;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks events and hands them to its sender.
 */
public class EventTracker {
    public Context context;
    public EventSender eventSender;

    /**
     * An event id must be given and at most 128 characters long.
     */
    public static boolean checkId(String id) {
        if (TextUtils.isEmpty(id) || id.length() > 128) {
            Logger.info("invalid event id: " + id);
            return false;
        }
        return true;
    }

    /**
     * A label may be missing; one that is given is at most 256 characters long.
     */
    public static boolean checkLabel(String label) {
        if (label != null && label.length() > 256) {
            Logger.info("event label too long");
            return false;
        }
        return true;
    }
}
