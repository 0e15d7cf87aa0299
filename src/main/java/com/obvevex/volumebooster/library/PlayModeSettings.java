/*
 * Stores the chosen play mode as an int under KEY_PLAY_MODE in the default shared preferences,
 * through a static handle.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The constructor must run before savePlayMode, which uses the static preferences.
 */
public class PlayModeSettings {

    public static SharedPreferences sharedPreferences;

    public PlayModeSettings(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePlayMode(int i) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_PLAY_MODE", i);
        // apply() updates memory at once and writes to disk in the background, unlike the commit()
        // calls used elsewhere.
        editor.apply();
    }

}
