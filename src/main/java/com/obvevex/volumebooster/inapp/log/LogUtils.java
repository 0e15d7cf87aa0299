package com.obvevex.volumebooster.inapp.log;

import android.util.Log;

/**
 * The ads layer's log: it writes only while isDebug is true (SDKApp sets it for debug builds).
 */
public class LogUtils {
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d("inapp", msg);
        }
    }
}
