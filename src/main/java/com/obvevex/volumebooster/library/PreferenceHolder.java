package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The constructor must run before saveVisualizerIndex, because saveVisualizerIndex reads the static field it sets.
 */
public class PreferenceHolder {
    public static SharedPreferences sharedPreferences;

    public PreferenceHolder(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveVisualizerIndex(int visualizerIndex) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_VISUALIZER_VIEW_IND", visualizerIndex);
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
