package com.obvevex.volumebooster.inapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads layer's stored settings. showAdsNow says whether an interstitial is shown as soon as it
 * loads; AdsControl sets it when it requests one and clears it when the wait is given up.
 */
public class SharePreData {
    private static SharePreData instance;

    private final SharedPreferences sharedPreferences;

    private SharePreData(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("inapp_data", Context.MODE_PRIVATE);
    }

    public static synchronized SharePreData getInstance(Context context) {
        if (instance == null) {
            instance = new SharePreData(context);
        }
        return instance;
    }

    public boolean getShowAdsNow() {
        return sharedPreferences.getBoolean("show_ads_now", false);
    }

    public void setShowAdsNow(boolean showAdsNow) {
        sharedPreferences.edit().putBoolean("show_ads_now", showAdsNow).apply();
    }
}
