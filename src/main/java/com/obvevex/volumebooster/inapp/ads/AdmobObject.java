/*
 * Wraps one Google Mobile Ads interstitial for a given param and ad unit id. loadAndShow creates
 * the ad, requests it and attaches a listener. That listener passes load, failure and close events
 * to the AdsListener with type "admob", param and id, and logs each stage through InAppTracking. A
 * loaded ad is shown at once only when a listener is set and the shared-preference flag
 * getShowAdsNow is true.
 */
package com.obvevex.volumebooster.inapp.ads;

import android.content.Context;

import com.obvevex.volumebooster.inapp.utils.InAppTracking;
import com.obvevex.volumebooster.inapp.utils.SharePreData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobObject extends AdsObject {
    /**
     * While this is null, events are only tracked and the loaded ad is never shown, because show
     * sits inside the null check.
     */
    private AdsListener admobListener;

    public void setAdmobListener(AdsListener admobListener) {
        this.admobListener = admobListener;
    }

    /**
     * A new instance is created on each loadAndShow call.
     */
    private InterstitialAd interAdmob;

    public AdmobObject(Context context, String param, String id) {
        this.param = param;
        this.id = id;
        this.context = context;
    }


    public void loadAndShow() {
        interAdmob = new InterstitialAd(context);
        interAdmob.setAdUnitId(id);
        interAdmob.loadAd(new AdRequest.Builder().build());
        InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.request);
        interAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.show);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (admobListener != null) {
                    admobListener.onLoaded("admob", param, id);
                    // Both the load check and the preference must pass. If the preference is
                    // false, the caller hears onLoaded but no ad appears.
                    if (interAdmob.isLoaded() && SharePreData.getInstance(context).getShowAdsNow()) {
                        interAdmob.show();
                    }
                }
                InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.loaded);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (admobListener != null) {
                    // Only the code number goes into the message. For example, errorCode 3 gives
                    // "error code 3".
                    admobListener.onError("admob", param, id, "error code " + errorCode);
                }
                InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.error);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (admobListener != null) {
                    admobListener.onClose("admob", param, id);
                }
                InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.dismiss);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                InAppTracking.logEvent(context, InAppTracking.Admob, InAppTracking.click);
            }
        });
    }
}
