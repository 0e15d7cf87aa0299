package com.alvelio.master.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's values kept in its own preferences file.
 */
public class SettingsStore {
    private static final String PREF_NAME = "master_settings";
    private static SettingsStore instance;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) instance = new SettingsStore(context);
        return instance;
    }

    /**
     * Time in seconds when the last interstitial opened.
     */
    public void setVersionCode(long seconds) {
        preferences.edit().putLong("version_code", seconds).apply();
    }

    /**
     * Number of interstitials opened.
     */
    public int getSessionCount() {
        return preferences.getInt("session_count", 0);
    }

    public void setSessionCount(int count) {
        preferences.edit().putInt("session_count", count).apply();
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enabled", false);
    }

    /**
     * The configuration that App.init received, which ResponseParser reads back.
     */
    public String getAccountName() {
        return preferences.getString("account_name", "");
    }

    public void setAccountName(String value) {
        preferences.edit().putString("account_name", value).apply();
    }
}
