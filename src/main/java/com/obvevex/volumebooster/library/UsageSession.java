package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The usage session of the app's screens: onResume runs when an activity resumes, onPause when
 * it pauses. The session is kept by SessionManager in the "umeng_general_config" preferences.
 * Nothing audio passes through here.
 */
public class UsageSession {

    /**
     * Starts a new session when there is none or the last one ended longer ago than
     * AppInfo.sessionTimeout; otherwise extends the current one, as AnalyticsCore's session
     * start does.
     */
    public static void onResume(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("umeng_general_config",
                Context.MODE_PRIVATE);
        if (SessionManager.shouldStartNewSession(sp)) {
            SessionManager.startNewSession(activity, sp);
        } else {
            sp.edit().putLong("a_start_time", System.currentTimeMillis())
                    .putLong("a_end_time", 0).apply();
        }
    }

    /**
     * Marks the current session as ended now.
     */
    public static void onPause(Activity activity) {
        SessionManager.updateSession(activity);
    }
}
