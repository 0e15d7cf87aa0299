/*
 * Wraps one Facebook Audience Network interstitial. loadAndShow builds the ad for id, attaches a
 * listener, logs a request and loads. Load, error and dismiss events go to the AdsListener with
 * type "fan", param and id. Display and click events are only tracked, and impressions are
 * ignored. A loaded ad is shown at once only when a listener is set and getShowAdsNow is true.
 */
package com.obvevex.volumebooster.inapp.ads;

import android.content.Context;

import com.obvevex.volumebooster.inapp.utils.InAppTracking;
import com.obvevex.volumebooster.inapp.utils.SharePreData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FanObject extends AdsObject {

    /**
     * While this is null, events are only tracked and the ad is never shown.
     */
    private AdsListener fanListener;

    public void setFanListener(AdsListener fanListener) {
        this.fanListener = fanListener;
    }

    private InterstitialAd interFan;

    public FanObject(Context context, String param, String id) {
        this.param = param;
        this.id = id;
        this.context = context;
    }

    public void loadAndShow() {
        interFan = new InterstitialAd(context, id);
        interFan.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (fanListener != null)
                    fanListener.onClose("fan", param, id);

                InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.dismiss);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.show);
            }

            @Override
            public void onAdClicked(Ad ad) {
                InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.click);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (fanListener != null) {
                    fanListener.onLoaded("fan", param, id);

                    // The preference is checked first, then whether the ad really holds a loaded
                    // interstitial.
                    if (SharePreData.getInstance(context).getShowAdsNow() && interFan.isAdLoaded()) {
                        interFan.show();
                    }

                }
                InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.loaded);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (fanListener != null) {
                    // The message is "error :" followed by the SDK's error text.
                    fanListener.onError("fan", param, id, "error :" + adError.getErrorMessage());
                }
                InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.error);
            }
        });
        // Tracking and loading come after setAdListener, so every event from this load reaches the
        // listener above.
        InAppTracking.logEvent(context, InAppTracking.Fan, InAppTracking.request);
        interFan.loadAd();
    }
}
