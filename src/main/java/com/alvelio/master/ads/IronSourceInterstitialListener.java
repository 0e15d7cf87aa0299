package com.alvelio.master.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

///
/// Interstitial listener for IronSource SDK
///
class IronSourceInterstitialListener implements InterstitialListener {
    private final AdCallback listener;
    private final InterstitialAdManager manager;
    private final int adType;
    private final Activity activity;

    IronSourceInterstitialListener(InterstitialAdManager manager, AdCallback listener, int adType, Activity activity) {
        this.manager = manager;
        this.listener = listener;
        this.adType = adType;
        this.activity = activity;
    }

    /**
     * Invoked when the interstitial ad was loaded successfully.
     */
    @Override
    public void onInterstitialAdReady() {
        // interstitial ad is ready to be shown.
        if (listener != null) listener.onAdLoaded(strings[11],null,0);
        if (adType == 1) InterstitialAdManager.showIronSourceInterstitialFrom(this.activity);
        EventLogger.logEvent(activity, strings[10], strings[7],strings[0]);
        DebugLog.getInstance().logLong(strings[13]);
    }

    /**
     * Invoked when the interstitial ad attempt to load failed.
     * @param error - An object which represents the reason of loading failure.
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        // interstitial ad failed to loaded.
        if (listener != null) listener.onAdFailed(strings[11],0);
        EventLogger.logEvent(activity, strings[10], strings[7],strings[4]);
        DebugLog.getInstance().logLong(strings[14] + error.getErrorMessage());
    }

    /**
     Invoked when the interstitial ad was opened.
     */
    @Override
    public void onInterstitialAdOpened() {

    }

    /*
     * @param error - An object which represents the reason of showing failure.
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        EventLogger.logEvent(activity, strings[10], strings[7],strings[9]);
        DebugLog.getInstance().logLong(strings[5] + error.getErrorMessage());

        String errorMessage = error.getErrorMessage();
        if (errorMessage != null && !errorMessage.equalsIgnoreCase("")) {
            // only the first 20 characters of the reason are reported
            String errorText = errorMessage.length() >= 20 ? errorMessage.substring(0, 20) : errorMessage;
            EventLogger.logEvent(activity, strings[10], strings[12],errorText);
        }
    }

    /**
     Invoked when end user clicked on the interstitial ad
     */
    @Override
    public void onInterstitialAdClicked() {
        DebugLog.getInstance().logLong(strings[15]);
        EventLogger.logEvent(activity, strings[10], strings[7],strings[1]);
        if (listener != null) listener.onAdClicked();
    }

    /*
     * Invoked when the ad successfully show interstitial (will present a full screen content.)
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
        EventLogger.logEvent(activity, strings[10], strings[7],strings[6]);
        if (listener != null) listener.onAdOpened();
        DebugLog.getInstance().logLong(strings[3]);
    }

    /*
      Invoked when the interstitial ad closed and the user goes back to the application screen.
     */
    @Override
    public void onInterstitialAdClosed() {
        if (listener != null) listener.onAdDismissed();
        EventLogger.logEvent(activity, strings[10], strings[7],strings[2]);
        DebugLog.getInstance().logLong(strings[8]);
    }


    private static final String[] strings;
    static {
        //decrypt strings
        String [] strs = new String[16];
        int index = 0;
        String block = "";
        int blockLength = "".length();
        char varBit = '\n';
        int varOff = -1;
        int varBlock = 0;
        while (true) {
            int start = varOff + 1;
            char[] ch = block.substring(start, start + varBit).toCharArray();
            for (int i = 0; ch.length > i; i++) {
                int key = 6;
                switch (i % 7) {
                    case 0:
                        key = 16;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 87;
                        break;
                    case 3:
                        key = 51;
                        break;
                    case 4:
                        key = 58;
                        break;
                    case 5:
                        key = 127;
                        break;
                    case 6:
                        key = 115;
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
            varBit = '\u000b';
            varBlock++;
        }
        strings = strs;
    }
}
