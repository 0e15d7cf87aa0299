package com.obvevex.volumebooster.inapp.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ironsource.mediationsdk.IronSource;
import com.obvevex.volumebooster.inapp.ads.AdsInApp;
import com.obvevex.volumebooster.inapp.ads.ParamCfObject;
import com.obvevex.volumebooster.inapp.log.LogUtils;
import com.obvevex.volumebooster.inapp.remote.InAppServer;

import java.util.ArrayList;

/**
 * Starts the ads layer: gets the app's ad configuration from the configuration service.
 */
public class SDK {

    /**
     * The configuration from the last init that got one; null until then, and AdsControl then
     * finds no config for any param.
     */
    static AdsInApp adsInApp;

    private static ArrayList<ParamCfObject> arrActivity = new ArrayList<>();

    /**
     * True from an init's question until its answer: banners asked for meanwhile wait for it.
     */
    static boolean asking;

    /**
     * True for a debuggable build (android:debuggable), which gets test ads and logging.
     */
    public static boolean getDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Activity class names, each with its ad param.
     */
    public static void setArrActivity(ArrayList<ParamCfObject> arrActivity) {
        SDK.arrActivity = arrActivity;
    }

    /**
     * Asks the configuration service for the configuration of the app key. The listener is told
     * later on the main thread: onSuccess with a configuration, onError without one.
     */
    public static void init(final Activity activity, String key, final SDKListener sdkListener) {
        asking = true;
        InAppServer.getAdsConfig(activity, key, result -> {
            asking = false;
            if (result == null) {
                LogUtils.d("SDK init: no ads config");
                AdsControl.showWaitingBanners();
                sdkListener.onError();
                return;
            }
            adsInApp = result;
            if (result.getIron_id() != null) {
                IronSource.init(activity, result.getIron_id(), IronSource.AD_UNIT.INTERSTITIAL,
                        IronSource.AD_UNIT.BANNER);
            }
            AdsControl.showWaitingBanners();
            sdkListener.onSuccess();
        });
    }
}
