/*
 * Stores and reads equalizer mode values in the app's default SharedPreferences through static
 * methods that all share one static handle. The constructor must run once with a Context before
 * any getter or setter is called, since every method dereferences that handle. Five string slots
 * under KEY_EQ_MODE_0 to KEY_EQ_MODE_4 read as an empty string when unset. Five int slots under
 * KEY_EQ_MODE_CUSTOM_0 to KEY_EQ_MODE_CUSTOM_4 read as 0 when unset.
 */
package com.obvevex.volumebooster.sharef;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class lấy và gán data SharePreferent
 */
public class MySharePrefer {

    /**
     * Null until the first construction; each later construction replaces it with the default
     * preferences for the given context.
     */
    public static SharedPreferences sharedPreferences;

    public MySharePrefer(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getEQMode() {
        // An unset slot and a slot saved as an empty string read the same, so callers cannot tell
        // them apart.
        return sharedPreferences.getString("KEY_EQ_MODE_0", "");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void setEQMode(String str) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("KEY_EQ_MODE_0", str);
        edit.apply();
    }

    public static String getEQMode1() {
        return sharedPreferences.getString("KEY_EQ_MODE_1", "");
    }

    /**
     * Same read-edit-apply pattern as setEQMode, with one key per numbered slot.
     */
    public static void setEQMode1(String str) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("KEY_EQ_MODE_1", str);
        edit.apply();
    }

    public static String getEQMode2() {
        return sharedPreferences.getString("KEY_EQ_MODE_2", "");
    }

    public static void setEQMode2(String str) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("KEY_EQ_MODE_2", str);
        edit.apply();
    }

    public static String getEqualizerMode3() {
        return sharedPreferences.getString("KEY_EQ_MODE_3", "");
    }

    public static void setEqualizerMode3(String str) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("KEY_EQ_MODE_3", str);
        edit.apply();
    }

    public static String getEQMode4() {
        return sharedPreferences.getString("KEY_EQ_MODE_4", "");
    }

    public static void setEQMode4(String str) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("KEY_EQ_MODE_4", str);
        edit.apply();
    }

    public static int getEqualizerModeCustom() {
        // Read with getInt, so a value stored under this key as another type makes the call throw
        // ClassCastException.
        return sharedPreferences.getInt("KEY_EQ_MODE_CUSTOM_0", 0);
    }

    public static int getEQModeCustom1() {
        return sharedPreferences.getInt("KEY_EQ_MODE_CUSTOM_1", 0);
    }

    public static int getEQModeCustom2() {
        return sharedPreferences.getInt("KEY_EQ_MODE_CUSTOM_2", 0);
    }

    public static int getEQModeCustom3() {
        return sharedPreferences.getInt("KEY_EQ_MODE_CUSTOM_3", 0);
    }
    public static int getEQModeCustom4() {
        return sharedPreferences.getInt("KEY_EQ_MODE_CUSTOM_4", 0);
    }
}
