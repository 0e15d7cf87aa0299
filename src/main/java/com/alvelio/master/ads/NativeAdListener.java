package com.alvelio.master.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

/**
 * Reports the Facebook native ad's load, failure and click to the callback, in the native slot 1.
 * The network's name is not known here, so the brand passed is empty.
 */
class NativeAdListener implements com.facebook.ads.NativeAdListener {
    final BannerAdManager manager;
    final Activity activity;
    final AdCallback callback;
    final NativeAd nativeAd;
    final int mode;
    final ViewGroup container;

    NativeAdListener(BannerAdManager manager, Activity activity, AdCallback callback, NativeAd nativeAd, int mode, ViewGroup container) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.nativeAd = nativeAd;
        this.mode = mode;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        if (callback != null) callback.onAdFailed("", 1);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (callback != null) callback.onAdLoaded("", null, 1);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (callback != null) callback.onAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
