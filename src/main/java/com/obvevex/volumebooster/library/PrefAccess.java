package com.obvevex.volumebooster.library;

import android.content.Context;

public class PrefAccess {

    /**
     * The id stored as "__i" in the "umeng_general_config" preferences, or null.
     */
    public static String getStoredId(Context context) {
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).getString("__i", null);
    }
}
