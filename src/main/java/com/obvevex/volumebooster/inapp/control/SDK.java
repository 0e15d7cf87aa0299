package com.obvevex.volumebooster.inapp.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.obvevex.volumebooster.inapp.ads.AdsInApp;
import com.obvevex.volumebooster.inapp.ads.ParamCfObject;
import com.obvevex.volumebooster.inapp.log.LogUtils;
import com.obvevex.volumebooster.inapp.remote.InAppServer;

import java.util.ArrayList;

/**
 * Starts the ads layer: gets the app's ad configuration from the configuration service, and then
 * requests the interstitial of each listed activity's param when that activity opens.
 */
public class SDK {

    /**
     * The configuration from the last init that got one; null until then, and AdsControl then
     * finds no config for any param.
     */
    static AdsInApp adsInApp;

    private static ArrayList<ParamCfObject> arrActivity = new ArrayList<>();
    private static boolean isActivitiesWatched = false;

    /**
     * True for a debuggable build (android:debuggable), which gets test ads and logging.
     */
    public static boolean getDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Activity class names with the param whose interstitial is requested when they open.
     */
    public static void setArrActivity(ArrayList<ParamCfObject> arrActivity) {
        SDK.arrActivity = arrActivity;
    }

    /**
     * Asks the configuration service for the configuration of the app key. The listener is told
     * later on the main thread: onSuccess with a configuration, onError without one.
     */
    public static void init(final Activity activity, String key, final SDKListener sdkListener) {
        InAppServer.getAdsConfig(activity, key, result -> {
            if (result == null) {
                LogUtils.d("SDK init: no ads config");
                sdkListener.onError();
                return;
            }
            adsInApp = result;
            if (result.getIron_id() != null) {
                IronSource.init(activity, result.getIron_id(), IronSource.AD_UNIT.INTERSTITIAL);
            }
            watchActivities(activity.getApplication());
            sdkListener.onSuccess();
        });
    }

    private static void watchActivities(Application application) {
        if (isActivitiesWatched) {
            return;
        }
        isActivitiesWatched = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                for (ParamCfObject paramCfObject : arrActivity) {
                    if (paramCfObject.getPackageName().equals(activity.getClass().getName())) {
                        AdsControl.loadAndShow(activity, paramCfObject.getParamCf());
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
