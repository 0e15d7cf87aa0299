package com.alvelio.master.ads;

import android.app.Activity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.alvelio.master.model.AppInfo;

/**
 * Interstitials of the three networks. adType 1 shows the ad as soon as it has loaded; otherwise
 * the listener only reports it to the callback.
 */
public class AdManager {
    private static AdManager instance;

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd admobInterstitial;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    // accessors for the listeners
    static void showFacebookInterstitialFrom(AdManager manager, Activity activity) {
        manager.showFacebookInterstitial(activity);
    }

    static void showAdMobInterstitialFrom(AdManager manager, Activity activity) {
        manager.showAdMobInterstitial(activity);
    }

    static void showIronSourceInterstitialFrom(Activity activity) {
        if (!activity.isFinishing()) IronSource.showInterstitial();
    }

    public void loadFacebookInterstitial(Activity activity, AppInfo app, int adType, AdCallback listener) {
        AudienceNetworkAds.initialize(activity);
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, app.getLanguage());
        facebookInterstitial.setAdListener(new FacebookInterstitialListener(this, listener, activity, adType));
        facebookInterstitial.loadAd();
    }

    public void loadAdmobInterstitial(Activity activity, AppInfo app, int adType, AdCallback listener) {
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(app.getLanguage());
        admobInterstitial.setAdListener(new InterstitialAdListener2(this, activity, listener, adType));
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void loadIronSourceInterstitial(Activity activity, AppInfo app, int adType, AdCallback listener) {
        IronSource.init(activity, app.getLanguage(), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, listener, adType, activity));
        IronSource.loadInterstitial();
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
