package com.alvelio.master.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps the loaded AdMob native ad in the manager, in place of the one it held, and reports the
 * load to the callback. Failures arrive at AdLoadFailureListener.
 */
class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final BannerAdManager manager;
    final Activity activity;
    final int mode;
    final ViewGroup container;
    final AdCallback callback;

    UnifiedNativeAdListener(BannerAdManager manager, Activity activity, int mode, ViewGroup container, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.mode = mode;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        UnifiedNativeAd previous = BannerAdManager.getNativeAd(manager);
        if (previous != null && previous != ad) previous.destroy();
        BannerAdManager.setNativeAd(manager, ad);
        // Native slot 1, with no view of its own; the network's name is not known here
        if (callback != null) callback.onAdLoaded("", null, 1);
    }
}
