package com.alvelio.master.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

///
/// FacebookInterstitialListener - Interstitial listener for facebook SDK
///
class FacebookInterstitialListener implements InterstitialAdListener {
    private final AdCallback listener;
    private final InterstitialAdManager manager;
    private final Activity activity;
    private final int adType;

    FacebookInterstitialListener(InterstitialAdManager manager, AdCallback listener, Activity activity, int adType) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
        this.adType = adType;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (listener != null) listener.onAdDismissed();
        DebugLog.getInstance().logLong(strings[10]);
        EventLogger.logEvent(activity, strings[13], strings[7],strings[0]);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        if (listener != null) listener.onAdFailed(strings[3],0);
        EventLogger.logEvent(activity, strings[13], strings[7],strings[6]);
        DebugLog.getInstance().logLong(strings[2] + adError.getErrorMessage());

        String errorMessage = adError.getErrorMessage();
        if (errorMessage != null && !errorMessage.equalsIgnoreCase("")) {
            // only the first 20 characters of the reason are reported
            String errorText = errorMessage.length() >= 20 ? errorMessage.substring(0, 20) : errorMessage;
            EventLogger.logEvent(activity, strings[13], strings[1],errorText);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Show the ad when it's done loading.
        if (listener != null) listener.onAdLoaded(strings[3],null,0);
        DebugLog.getInstance().logLong(strings[11]);
        if (adType == 1) InterstitialAdManager.showFacebookInterstitialFrom(this.manager, activity);
        EventLogger.logEvent(activity, strings[13], strings[7],strings[5]);
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        DebugLog.getInstance().logLong(strings[9]);
        EventLogger.logEvent(activity, strings[13], strings[7],strings[4]);
        if (listener != null) listener.onAdClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        EventLogger.logEvent(activity, strings[13], strings[7],strings[8]);
        if (listener != null) listener.onAdOpened();
        DebugLog.getInstance().logLong(strings[12]);
    }


    private static final String[] strings;
    static {
        //decrypt strings
        String [] strs = new String[14];
        int index = 0;
        String block = "";
        int blockLength = "".length();
        char varBit = '\u000b';
        int varOff = -1;
        int varBlock = 0;
        while (true) {
            int start = varOff + 1;
            char[] ch = block.substring(start, start + varBit).toCharArray();
            for (int i = 0; ch.length > i; i++) {
                int key = 6;
                switch (i % 7) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 43;
                        break;
                    case 2:
                        key = 123;
                        break;
                    case 3:
                        key = 43;
                        break;
                    case 4:
                        key = 121;
                        break;
                    case 5:
                        key = 45;
                        break;
                    case 6:
                        key = 71;
                        break;
                    default:
                }
                ch[i] = (char) (ch[i] ^ key);
            }
            strs[index++] = new String(ch).intern(); //result
            varOff = start + varBit;
            if (varOff < blockLength) {
                // each chunk is preceded by its length
                varBit = block.charAt(varOff);
                continue;
            }
            if (varBlock != 0) break;
            // continue with the second encoded block
            block = "";
            blockLength = "".length();
            varOff = -1;
            varBit = '\u001a';
            varBlock++;
        }
        strings = strs;
    }
}
