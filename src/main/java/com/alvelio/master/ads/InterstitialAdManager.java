package com.alvelio.master.ads;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

/**
 * Interstitials of the three networks. adType 1 shows the ad as soon as it has loaded; otherwise
 * the listener only reports it to the callback.
 */
public class InterstitialAdManager {
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd admobInterstitial;

    // accessors for the listeners
    static void showFacebookInterstitialFrom(InterstitialAdManager manager, Activity activity) {
        manager.showFacebookInterstitial(activity);
    }

    static void showAdMobInterstitialFrom(InterstitialAdManager manager, Activity activity) {
        manager.showAdMobInterstitial(activity);
    }

    static void showIronSourceInterstitialFrom(Activity activity) {
        if (!activity.isFinishing()) IronSource.showInterstitial();
    }

    private void showFacebookInterstitial(Activity activity) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !activity.isFinishing()) {
            facebookInterstitial.show();
        }
    }

    private void showAdMobInterstitial(Activity activity) {
        if (admobInterstitial != null && admobInterstitial.isLoaded() && !activity.isFinishing()) {
            admobInterstitial.show();
        }
    }
}
