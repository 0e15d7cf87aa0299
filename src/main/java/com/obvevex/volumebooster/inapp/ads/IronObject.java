/*
 * Works through the static IronSource interstitial API, not a per-ad object. loadAndShow sets an
 * InterstitialListener on the IronSource class, logs a request and calls
 * IronSource.loadInterstitial. The id field is never passed to IronSource; it is only echoed back
 * in the events. Ready, load-failed and closed events go to the AdsListener with type "iron". Show
 * success and clicks are only tracked, and opened and show-failed events do nothing.
 */
package com.obvevex.volumebooster.inapp.ads;

import android.content.Context;

import com.obvevex.volumebooster.inapp.utils.InAppTracking;
import com.obvevex.volumebooster.inapp.utils.SharePreData;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronObject extends AdsObject {
    /**
     * While this is null, the ready callback neither notifies anyone nor shows the ad.
     */
    private AdsListener ironListener;

    public void setIronListener(AdsListener ironListener) {
        this.ironListener = ironListener;
    }

    public IronObject(Context context, String param, String id) {
        this.param = param;
        this.id = id;
        this.context = context;
    }

    public void loadAndShow() {
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                if (ironListener != null) {
                    ironListener.onLoaded("iron", param, id);

                    if (SharePreData.getInstance(context).getShowAdsNow()) {
                        // There is no separate loaded check. The ready callback itself is the
                        // signal, and showing still depends on getShowAdsNow.
                        IronSource.showInterstitial();
                    }
                }

                InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.loaded);
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                if (ironListener != null)
                    ironListener.onError("iron", param, id, "error :" + ironSourceError.getErrorMessage());

                InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.error);
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
                if (ironListener != null)
                    ironListener.onClose("iron", param, id);

                InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.dismiss);
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.show);
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {
                InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.click);
            }
        });
        InAppTracking.logEvent(context, InAppTracking.Iron, InAppTracking.request);
        IronSource.loadInterstitial();
    }
}
