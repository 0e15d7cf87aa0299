/*
 * Receives banner ad lifecycle callbacks from a Facebook Audience Network AdView and turns them
 * into log lines, analytics events and AdCallback notifications. When a load arrives with mode 1
 * and a container, the listener places the AdView into that container itself, and forwards the
 * load to the callback only when BannerAdManager.useAlternate is set; in every other case the load
 * goes straight to the callback. On an error it logs the message, records a failure event plus a
 * shortened reason, and reports the failure with the placement's brand. All messages and event
 * names come from a static string table built once when the class loads.
 */
package com.alvelio.master.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.alvelio.master.model.AppInfo;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

/**
 * AdView listener. Places the loaded banner and reports loads and failures to the callback.
 */
class AdViewListener implements AdListener {

    final Activity activity;
    final AppInfo placement;
    final ViewGroup container;
    final AdCallback callback;
    /**
     * Display mode; only the value 1, together with a non-null container, makes onAdLoaded add the
     * AdView to the container.
     */
    final int mode;
    final AdView adView;
    final BannerAdManager host;
    /**
     * Log messages and event names, filled by the static block and read by fixed index in the
     * callbacks below.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // Ten slots, each filled at the next index as segments are read, so the order of segments
        // fixes which index each callback reads.
        String[] decoded = new String[10];
        int length = "".length();
        // Length of the next segment; after each segment, the char that follows it in the source
        // is read as the length of the following one.
        char separator = 13;
        int count = 0;
        String original = "";
        int offset = -1;
        outer:
        while (true) {
            int start = offset + 1;
            String part = original.substring(start, start + separator);
            boolean first = true;
            while (true) {
                char[] separated = part.toCharArray();
                int counter = separated.length;
                for (int i = 0; counter > i; i++) {
                    char symbol = separated[i];
                    // Each char is XORed with one of seven keys chosen by its position modulo 7,
                    // and the key cycle restarts for every segment.
                    switch (i % 7) {
                        case 0:
                            symbol = (char) (symbol ^ 17);
                            break;
                        case 1:
                            symbol = (char) (symbol ^ 64);
                            break;
                        case 2:
                            symbol = (char) (symbol ^ 69);
                            break;
                        case 3:
                            symbol = (char) (symbol ^ 94);
                            break;
                        case 4:
                            symbol = (char) (symbol ^ 34);
                            break;
                        case 5:
                            symbol = (char) (symbol ^ 5);
                            break;
                        case 6:
                            symbol = (char) (symbol ^ 16);
                            break;
                    }
                    separated[i] = symbol;
                }
                String str = new String(separated);
                // Interning makes each entry the JVM's canonical instance of that text.
                str = str.intern();
                int next;
                if (first) {
                    decoded[count++] = str;
                    offset = start + separator;
                    if (offset < length) {
                        separator = original.charAt(offset);
                        continue outer;
                    }
                    // continue with the second encoded block
                    original = "";
                    // The second source gets its own first length, and next = -1 makes its first
                    // segment start at index 0; from here on the inner loop alone consumes it.
                    length = "".length();
                    next = -1;
                    separator = 16;
                } else {
                    decoded[count++] = str;
                    next = start + separator;
                    // Reaching the end of the second source ends both loops, and only then is the
                    // table assigned.
                    if (next >= length) {
                        break outer;
                    }
                    separator = original.charAt(next);
                }
                start = next + 1;
                part = original.substring(start, start + separator);
                first = false;
            }
        }
        strings = decoded;
    }

    /**
     * Only stores the references the callbacks need; nothing is loaded or shown here.
     */
    AdViewListener(BannerAdManager host,
                   Activity activity, AdCallback callback,
                   AppInfo placement, int mode,
                   ViewGroup container, AdView adView) {
        this.host = host;
        this.activity = activity;
        this.callback = callback;
        this.placement = placement;
        this.mode = mode;
        this.container = container;
        this.adView = adView;
    }

    /*
   * (non-Javadoc)
   *
   * @see
   * com.facebook.ads.AdListener#onError(com.facebook.ads.Ad,
   * com.facebook.ads.AdError)
   */
    @Override
    public void onError(Ad ad, AdError error) {

        // The full SDK error message is logged, while the reason event below uses a shortened
        // copy.
        DebugLog.getInstance().logLong(strings[7]
                + error.getErrorMessage());


        {
            EventLogger.logEvent(activity, strings[2],
                    strings[6], strings[8]);
        }

        String reason = error.getErrorMessage();
        // A null or empty reason sends no reason event; longer ones are cut to 20 characters, e.g.
        // a 35-character message keeps its first 20, and one of exactly 20 stays whole.
        if (reason != null && (!reason.equalsIgnoreCase(""))) {
            if (reason.length() >= 20) {
                reason = reason.substring(0, 20);
            }
            {
                EventLogger.logEvent(activity, strings[2],
                        strings[5], reason);
            }
        }

        if (callback != null) {
            // Failure is reported with code 0 and the placement's brand; with a null callback the
            // failure is only logged.
            callback.onAdFailed(placement.getBrand(), 0);
        }
    }

    /*
   * (non-Javadoc)
   *
   * @see com.facebook.ads.AdListener#onAdLoaded(com.facebook.ads.Ad)
   */
    @Override
    public void onAdLoaded(Ad ad) {
        // The alternate flag matters only in the in-container branch: with mode 1 and a container,
        // the callback hears about the load only if it is set.
        boolean alt = BannerAdManager.useAlternate;

        if ((mode == 1)
                && (container != null)) {
            // Clearing first leaves the container holding just this AdView, replacing any earlier
            // banner.
            container.removeAllViews();
            container.addView(this.adView);
            if (alt) {
                if (callback != null) {
                    callback.onAdLoaded(strings[3], adView,
                            0);
                }
            }
        } else if (callback != null) {
            // Without mode 1 or a container, the AdView is not attached here and is handed to the
            // callback instead.
            callback.onAdLoaded(strings[3], adView, 0);

        }
        {
            // The load event is recorded whether or not the view was placed or a callback exists.
            EventLogger.logEvent(activity, strings[2],
                    strings[6], strings[4]);
        }
        DebugLog.getInstance().logLong(strings[0]);
    }
    /**
     * Clicks and impressions are only logged; they raise no analytics event or callback.
     */
    @Override
    public void onAdClicked(Ad ad) {
        DebugLog.getInstance().logLong(strings[1]);

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        DebugLog.getInstance().logLong(strings[9]);
    }
}
