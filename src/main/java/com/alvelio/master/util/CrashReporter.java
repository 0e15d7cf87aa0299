package com.alvelio.master.util;

import android.content.Context;
import android.util.Log;

/**
 * Reports exceptions the library caught to the log, whatever the debug flag.
 */
public class CrashReporter {
    private static final String TAG = "master";
    private static CrashReporter instance;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) instance = new CrashReporter();
        return instance;
    }

    public void report(Exception e) {
        Log.e(TAG, "caught", e);
    }
}
