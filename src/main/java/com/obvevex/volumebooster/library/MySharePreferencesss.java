/*
 * Keeps six volume levels for each of six modes in the app's default shared preferences, keyed by
 * mode prefix (DEFAULT, MUSIC, OUTDOOR, MEETING, SLEEP, SILENT) and stream suffix. The constructor
 * only fills the static preferences field, and the two static methods read and write through it,
 * so an instance must be created before either is called. getModeVolumes and saveModeVolumes use
 * the same slot order, so an array read for a mode can be changed and saved back for that mode
 * unchanged in layout.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharePreferencesss {
    /**
     * Static and shared by every instance: each constructor call replaces it, and it stays null
     * until the first one, so a static call before then throws NullPointerException.
     */
    public static SharedPreferences sharedPreferences;

    public MySharePreferencesss(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns a new six-element array. A mode outside 0–5 matches no branch and yields all zeros,
     * and any key never saved also reads as 0.
     */
    public static int[] getModeVolumes(int mode){
        int[] arr = new int[6];
        if (mode == 0) {
            // Slot order is music, ring, notification, voice call, system, alarm; saveModeVolumes
            // writes the same indices, so both methods must change together.
            arr[0] = sharedPreferences.getInt("KEY_DEFAULT_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_DEFAULT_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_DEFAULT_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_DEFAULT_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_DEFAULT_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_DEFAULT_ALARM", 0);
        } else if (mode == 1) {
            arr[0] = sharedPreferences.getInt("KEY_MUSIC_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_MUSIC_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_MUSIC_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_MUSIC_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_MUSIC_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_MUSIC_ALARM", 0);
        } else if (mode == 2) {
            arr[0] = sharedPreferences.getInt("KEY_OUTDOOR_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_OUTDOOR_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_OUTDOOR_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_OUTDOOR_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_OUTDOOR_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_OUTDOOR_ALARM", 0);
        } else if (mode == 3) {
            arr[0] = sharedPreferences.getInt("KEY_MEETING_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_MEETING_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_MEETING_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_MEETING_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_MEETING_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_MEETING_ALARM", 0);
        } else if (mode == 4) {
            arr[0] = sharedPreferences.getInt("KEY_SLEEP_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_SLEEP_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_SLEEP_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_SLEEP_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_SLEEP_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_SLEEP_ALARM", 0);
        } else if (mode == 5) {
            arr[0] = sharedPreferences.getInt("KEY_SILENT_MUSIC", 0);
            arr[1] = sharedPreferences.getInt("KEY_SILENT_RING", 0);
            arr[2] = sharedPreferences.getInt("KEY_SILENT_NOTIFICATION", 0);
            arr[3] = sharedPreferences.getInt("KEY_SILENT_VOICE_CALL", 0);
            arr[4] = sharedPreferences.getInt("KEY_SILENT_SYSTEM", 0);
            arr[5] = sharedPreferences.getInt("KEY_SILENT_ALARM", 0);
        }
        return arr;
    }

    /**
     * For modes 0–5 the array needs at least six elements or putInt throws
     * ArrayIndexOutOfBoundsException; elements past index 5 are ignored. Any other mode stages
     * nothing, and the editor still applies, leaving stored values as they were.
     */
    public static void saveModeVolumes(int mode ,int[] integers) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(mode == 0) {
            editor.putInt("KEY_DEFAULT_MUSIC", integers[0]);
            editor.putInt("KEY_DEFAULT_RING", integers[1]);
            editor.putInt("KEY_DEFAULT_NOTIFICATION", integers[2]);
            editor.putInt("KEY_DEFAULT_VOICE_CALL", integers[3]);
            editor.putInt("KEY_DEFAULT_SYSTEM", integers[4]);
            editor.putInt("KEY_DEFAULT_ALARM", integers[5]);
        }
        else if (mode == 1) {
            editor.putInt("KEY_MUSIC_MUSIC", integers[0]);
            editor.putInt("KEY_MUSIC_RING", integers[1]);
            editor.putInt("KEY_MUSIC_NOTIFICATION", integers[2]);
            editor.putInt("KEY_MUSIC_VOICE_CALL", integers[3]);
            editor.putInt("KEY_MUSIC_SYSTEM", integers[4]);
            editor.putInt("KEY_MUSIC_ALARM", integers[5]);
        }
        else if (mode == 2) {
            editor.putInt("KEY_OUTDOOR_MUSIC", integers[0]);
            editor.putInt("KEY_OUTDOOR_RING", integers[1]);
            editor.putInt("KEY_OUTDOOR_NOTIFICATION", integers[2]);
            editor.putInt("KEY_OUTDOOR_VOICE_CALL", integers[3]);
            editor.putInt("KEY_OUTDOOR_SYSTEM", integers[4]);
            editor.putInt("KEY_OUTDOOR_ALARM", integers[5]);
        }
        else if (mode == 3)  {
            editor.putInt("KEY_MEETING_MUSIC", integers[0]);
            editor.putInt("KEY_MEETING_RING", integers[1]);
            editor.putInt("KEY_MEETING_NOTIFICATION", integers[2]);
            editor.putInt("KEY_MEETING_VOICE_CALL", integers[3]);
            editor.putInt("KEY_MEETING_SYSTEM", integers[4]);
            editor.putInt("KEY_MEETING_ALARM", integers[5]);
        }
        else if (mode == 4)  {
            editor.putInt("KEY_SLEEP_MUSIC", integers[0]);
            editor.putInt("KEY_SLEEP_RING", integers[1]);
            editor.putInt("KEY_SLEEP_NOTIFICATION", integers[2]);
            editor.putInt("KEY_SLEEP_VOICE_CALL", integers[3]);
            editor.putInt("KEY_SLEEP_SYSTEM", integers[4]);
            editor.putInt("KEY_SLEEP_ALARM", integers[5]);
        }
        else if (mode == 5)  {
            editor.putInt("KEY_SILENT_MUSIC", integers[0]);
            editor.putInt("KEY_SILENT_RING", integers[1]);
            editor.putInt("KEY_SILENT_NOTIFICATION", integers[2]);
            editor.putInt("KEY_SILENT_VOICE_CALL", integers[3]);
            editor.putInt("KEY_SILENT_SYSTEM", integers[4]);
            editor.putInt("KEY_SILENT_ALARM", integers[5]);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getModeVolumes call right after sees the new values.
        editor.apply();
    }
}
