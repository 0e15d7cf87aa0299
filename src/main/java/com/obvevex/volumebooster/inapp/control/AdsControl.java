package com.obvevex.volumebooster.inapp.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.obvevex.volumebooster.inapp.ads.AdmobObject;
import com.obvevex.volumebooster.inapp.ads.AdsListener;
import com.obvevex.volumebooster.inapp.ads.AllAdsListener;
import com.obvevex.volumebooster.inapp.ads.FanObject;
import com.obvevex.volumebooster.inapp.ads.IronObject;
import com.obvevex.volumebooster.inapp.ads.ObjectAdsConfig;
import com.obvevex.volumebooster.inapp.utils.SharePreData;

import java.util.ArrayList;

/**
 * Loads the interstitial or banner that the ad configuration gives a param, on its network
 * ("admob", "fan" or "iron"), and reports every interstitial's events to the one AllAdsListener.
 */
public class AdsControl {

    private static AllAdsListener allAdsListener;

    /**
     * Banners asked for while SDK.init waits for the configuration.
     */
    private static final ArrayList<Runnable> waitingBanners = new ArrayList<>();

    /**
     * Passes each network's events on. They are posted, so they reach the listener that the
     * caller sets just after loadAndShow.
     */
    private static final AdsListener adsListener = new AdsListener() {
        @Override
        public void onError(String type, String param, String id, String msg) {
            post(() -> allAdsListener.onError(type, param, id, msg));
        }

        @Override
        public void onLoaded(String type, String param, String id) {
            post(() -> allAdsListener.onLoaded(type, param, id));
        }

        @Override
        public void onClose(String type, String param, String id) {
            post(() -> allAdsListener.onClose(type, param, id));
        }
    };

    public static void setAllAdsListener(AllAdsListener listener) {
        allAdsListener = listener;
    }

    /**
     * Requests the interstitial of param, to be shown as soon as it loads. With no config for
     * param, onErrorConfig is reported instead.
     */
    public static void loadAndShow(Context context, final String param) {
        ObjectAdsConfig config = getConfig(param);
        if (config == null) {
            post(() -> allAdsListener.onErrorConfig("No ads config for " + param));
            return;
        }
        SharePreData.getInstance(context).setShowAdsNow(true);
        switch (config.getType()) {
            case "admob":
                AdmobObject admobObject = new AdmobObject(context, param, config.getId());
                admobObject.setAdmobListener(adsListener);
                admobObject.loadAndShow();
                break;
            case "fan":
                FanObject fanObject = new FanObject(context, param, config.getId());
                fanObject.setFanListener(adsListener);
                fanObject.loadAndShow();
                break;
            case "iron":
                IronObject ironObject = new IronObject(context, param, config.getId());
                ironObject.setIronListener(adsListener);
                ironObject.loadAndShow();
                break;
            default:
                post(() -> allAdsListener.onErrorConfig("Unknown ads type " + config.getType() + " for " + param));
        }
    }

    /**
     * Gives up on showing the interstitial being loaded: one that loads later is not shown.
     */
    public static void onPause(Context context) {
        SharePreData.getInstance(context).setShowAdsNow(false);
    }

    /**
     * Puts a banner of the configured network into the LinearLayout whose id name is idName (the
     * name is also the banner's param). Nothing is shown without that view or a config. While
     * SDK.init waits for the configuration, the banner waits for it too.
     */
    public static void showBannerWithID(Activity activity, String idName) {
        if (SDK.asking) {
            waitingBanners.add(() -> {
                if (!activity.isDestroyed()) {
                    showBannerWithID(activity, idName);
                }
            });
            return;
        }
        int viewId = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = viewId == 0 ? null : activity.findViewById(viewId);
        ObjectAdsConfig config = getConfig(idName);
        if (!(view instanceof LinearLayout) || config == null) {
            return;
        }
        View banner;
        switch (config.getType()) {
            case "admob":
                AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(config.getId());
                adView.loadAd(new AdRequest.Builder().build());
                banner = adView;
                break;
            case "fan":
                com.facebook.ads.AdView fanView = new com.facebook.ads.AdView(activity, config.getId(),
                        com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fanView.loadAd();
                banner = fanView;
                break;
            case "iron":
                IronSourceBannerLayout ironBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
                IronSource.loadBanner(ironBanner);
                banner = ironBanner;
                break;
            default:
                return;
        }
        LinearLayout lnlBanner = (LinearLayout) view;
        lnlBanner.removeAllViews();
        lnlBanner.addView(banner);
    }

    /**
     * Shows the banners that waited for SDK.init's answer, with the configuration it gave.
     */
    static void showWaitingBanners() {
        ArrayList<Runnable> banners = new ArrayList<>(waitingBanners);
        waitingBanners.clear();
        for (Runnable banner : banners) {
            banner.run();
        }
    }

    private static ObjectAdsConfig getConfig(String param) {
        if (SDK.adsInApp == null || SDK.adsInApp.getObjectAdsConfigs() == null) {
            return null;
        }
        for (ObjectAdsConfig config : SDK.adsInApp.getObjectAdsConfigs()) {
            if (param.equals(config.getParam())) {
                return config;
            }
        }
        return null;
    }

    /**
     * Runs an event on the main thread later, if a listener is set by then.
     */
    private static void post(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (allAdsListener != null) {
                event.run();
            }
        });
    }
}
