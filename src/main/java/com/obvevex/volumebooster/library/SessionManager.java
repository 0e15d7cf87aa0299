package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Session bookkeeping in the "umeng_general_config" preferences: session_id, and a_start_time /
 * a_end_time of the running session (a_end_time is 0 while it runs).
 */
public class SessionManager {
    public static Context mContext = null;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
    }

    /**
     * Id of the current session, or null when there is none or no context yet.
     */
    public static String currentSession() {
        return mContext == null ? null : getSessionId(mContext);
    }

    public static String getSessionId(Context context) {
        return prefs(context).getString("session_id", null);
    }

    /**
     * Starts a session now and returns its id.
     */
    public static String startNewSession(Context context, SharedPreferences sp) {
        String sessionId = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        sp.edit().putString("session_id", sessionId).putLong("a_start_time", now)
                .putLong("a_end_time", 0).commit();
        return sessionId;
    }

    /**
     * A new session starts when there is none, or when the last one ended longer ago than
     * AppInfo.sessionTimeout.
     */
    public static boolean shouldStartNewSession(SharedPreferences sp) {
        if (sp.getString("session_id", null) == null) {
            return true;
        }
        long endTime = sp.getLong("a_end_time", 0);
        return endTime > 0 && System.currentTimeMillis() - endTime > AppInfo.sessionTimeout;
    }

    /**
     * Marks the current session as ended now.
     */
    public static void updateSession(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("session_id", null) != null) {
            sp.edit().putLong("a_end_time", System.currentTimeMillis()).commit();
        }
    }

    /**
     * Ends the current session; false when there was none.
     */
    public static boolean endSession(Context context) {
        if (getSessionId(context) == null) {
            return false;
        }
        updateSession(context);
        return true;
    }

    /**
     * Starts a session for the new app version and returns its id.
     */
    public static String startNewSession(Context context) {
        return startNewSession(context, prefs(context));
    }
}
