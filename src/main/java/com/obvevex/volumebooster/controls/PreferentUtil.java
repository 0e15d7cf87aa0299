package com.obvevex.volumebooster.controls;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Int settings in the app's default preferences.
 */
public class PreferentUtil {

    public static void save(String key, int value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * A key never saved reads 0, the same first song that MyApplication.mPosition starts at.
     */
    public static int getIntFromPreference(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
