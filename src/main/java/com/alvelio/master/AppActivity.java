package com.alvelio.master;

import android.app.Activity;
import android.content.Context;

import com.alvelio.master.model.SoundSetting;

/**
 * The library's activity that takes the sound setting of the configuration report.
 */
public class AppActivity extends Activity {
    // set from ResponseParser's worker thread
    volatile SoundSetting soundSetting;

    static void applySoundSetting(AppActivity activity, Context context, SoundSetting setting) {
        activity.soundSetting = setting;
    }
}
