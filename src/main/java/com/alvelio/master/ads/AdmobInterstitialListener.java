/*
 * Relays AdMob interstitial events to an optional AdCallback and records each event with
 * EventLogger under entries of the class's string table. On load it reports to the callback and,
 * when mode is 1, has the manager show the interstitial right away through
 * showAdMobInterstitialFrom, which checks that the ad is loaded and that the activity is not
 * finishing. A failed load is reported to the callback and logged twice: once as a failure and
 * once with its error code. The callback may be null, and every use of it here is guarded.
 */
package com.alvelio.master.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.alvelio.master.util.EventLogger;

class AdmobInterstitialListener extends AdListener {
    private static final String[] STRINGS;

    /**
     * The manager that owns the AdMob interstitial; it is used only to show the ad once it has
     * loaded in mode 1.
     */
    final InterstitialAdManager manager;

    final Activity activity;

    final AdCallback callback;

    /**
     * A value of 1 means show as soon as the ad has loaded; any other value only reports the load.
     */
    final int mode;

    AdmobInterstitialListener(InterstitialAdManager manager, Activity activity, AdCallback callback, int mode) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The callback is optional; when it is null, events are only logged.
        if (callback != null) {
            callback.onAdDismissed();
        }
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[7], STRINGS[6]);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (callback != null) {
            callback.onAdOpened();
        }
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[7], STRINGS[2]);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[7], STRINGS[8]);
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (callback != null) {
            // No view and slot 0 are passed, because an interstitial has nothing to place in a
            // container.
            callback.onAdLoaded(STRINGS[1], null, 0);
        }
        // The callback is told of the load before the show is requested, so it learns of the load
        // first.
        if (mode == 1) {
            InterstitialAdManager.showAdMobInterstitialFrom(manager, activity);
        }
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[7], STRINGS[0]);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (callback != null) {
            callback.onAdFailed(STRINGS[1], 0);
        }
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[7], STRINGS[3]);
        // The code is logged as decimal text under its own event key, separate from the failure
        // event; for example, error code 3 becomes the value "3".
        String errorCodeStr = Integer.toString(errorCode);
        EventLogger.logEvent(activity, STRINGS[4], STRINGS[5], errorCodeStr);
    }

    // Decodes the class's strings.
    static {
        // Fills nine entries from chunks that each carry their own length, XORing every character
        // with a key chosen by its position modulo 7.
        String[] decoded = new String[9];
        int dataLength = ""
                .length();
        char chunkLength = '\n';
        int index = 0;
        String data = "";
        int offset = -1;
        outer: while (true) {
            int start = offset + 1;
            String chunk = data.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    char ch = chars[pos];
                    // The key repeats every seven characters: position 0 uses 116, and position 8
                    // gives 8 % 7 = 1, so it uses 117.
                    int key = pos % 7;
                    chars[pos] = (char) ((key != 0
                            ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 39 : 112 : 32 : 81 : 60 : 117 : 116)
                            ^ ch);
                }
                String value = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    offset = start + chunkLength;
                    if (offset < dataLength) {
                        chunkLength = data.charAt(offset);
                        index = nextIndex;
                        break;
                    }
                    data = "";
                    dataLength = "".length();
                    index = nextIndex;
                    next = -1;
                    chunkLength = '\t';
                } else {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    next = start + chunkLength;
                    if (next >= dataLength) {
                        STRINGS = decoded;
                        break outer;
                    }
                    chunkLength = data.charAt(next);
                    index = nextIndex;
                }
                start = next + 1;
                chunk = data.substring(start, start + chunkLength);
                pass = 0;
            }
        }
    }

}
