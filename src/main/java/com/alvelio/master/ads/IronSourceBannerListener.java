/*
 * Receives IronSource banner events for one load started by BannerAdManager.loadIronSourceBanner,
 * logs them through DebugLog and EventLogger, and passes load results, failures and clicks to an
 * optional AdCallback. On load it places the manager's bannerContainer into the given container
 * when mode is 1, and it hands that layout to the callback in other modes or when useAlternate is
 * set. On failure it logs a shortened reason and removes the banner on the UI thread through
 * BannerRemoveTask. The remaining events are only logged.
 */
package com.alvelio.master.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

/**
 * Banner Listener. Logs all events and reports failures and successes to the callback.
 */
class IronSourceBannerListener implements BannerListener {

    final Activity activity;
    final ViewGroup container;
    final int mode;
    final AdCallback callback;
    /**
     * bannerContainer is read from the manager at load time, so the listener gets the wrapper of
     * the manager's most recent banner load.
     */
    final BannerAdManager host;
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // Fills twelve entries from two blocks of chunks that each carry their own length, XORing
        // every character with a key chosen by its position modulo 7.
        String[] decoded = new String[12];
        int length = "".length();
        char separator = 17;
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
                    switch (i % 7) {
                        case 0:
                            symbol = (char) (symbol ^ 66);
                            break;
                        case 1:
                            symbol = (char) (symbol ^ 84);
                            break;
                        case 2:
                            symbol = (char) (symbol ^ 124);
                            break;
                        case 3:
                            symbol = (char) (symbol ^ 98);
                            break;
                        case 4:
                            symbol = (char) (symbol ^ 23);
                            break;
                        case 5:
                            symbol = (char) (symbol ^ 54);
                            break;
                        case 6:
                            symbol = (char) (symbol ^ 73);
                            break;
                    }
                    separated[i] = symbol;
                }
                String str = new String(separated);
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
                    length = "".length();
                    next = -1;
                    separator = 25;
                } else {
                    decoded[count++] = str;
                    next = start + separator;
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

    IronSourceBannerListener(BannerAdManager host,
                      int mode, ViewGroup container,
                      AdCallback callback,
                      Activity activity) {
        this.host = host;
        this.mode = mode;
        this.container = container;
        this.callback = callback;
        this.activity = activity;
    }

    /*
    * (non-Javadoc)
    *
    * @see
    * com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdLoadFailed(com.ironsource.mediationsdk
    * .logger. IronSourceError)
    */
    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        DebugLog.getInstance().logLong(strings[11]
                + error.getErrorMessage());


        EventLogger.logEvent(activity, strings[1],
                strings[7], strings[8]);

        // The reason is logged only when it is non-null and non-empty, and it is cut to its first
        // 20 characters: a 35-character message keeps characters 0 to 19, while one of exactly 20
        // is kept whole.
        String reason = error.getErrorMessage();
        if (reason != null && (!reason.equalsIgnoreCase(""))) {
            if (reason.length() >= 20) {
                reason = reason.substring(0, 20);
            }
            {
                EventLogger.logEvent(activity,
                        strings[1], strings[9], reason);
            }
        }
        // Removal goes through runOnUiThread because Android views may only be changed on the UI
        // thread.
        activity.runOnUiThread(new BannerRemoveTask(this));

        // The callback hears of the failure only after the removal has been requested.
        if (callback != null) {
            callback.onAdFailed(strings[4], 0);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdClicked()
     */
    @Override
    public void onBannerAdClicked() {
        DebugLog.getInstance().logLong(
                        strings[3]);
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdLoaded()
     */
    @Override
    public void onBannerAdLoaded() {

        // Read once, so both branches below see the same value.
        boolean alt = BannerAdManager.useAlternate;
        // In mode 1 the listener places the wrapper itself and tells the callback only when
        // useAlternate is set; with a null container, nothing is placed or reported. In other
        // modes the callback receives the wrapper to place.
        if (mode == 1) {
            if (container != null) {
                container.removeAllViews();
                container.addView(host.bannerContainer);
                if (alt) {
                    if (callback != null) {
                        callback.onAdLoaded(strings[4],
                                host.bannerContainer, 0);
                    }
                }
            }
        } else if (callback != null) {
            callback.onAdLoaded(strings[4],
                    host.bannerContainer, 0);

        }

        // Logged whichever branch ran, including mode 1 with no container.
        DebugLog.getInstance().logLong(
                        strings[5]);

        EventLogger.logEvent(activity, strings[1],
                strings[7], strings[0]);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdScreenDismissed()
     */
    @Override
    public void onBannerAdScreenDismissed() {
        DebugLog.getInstance().logLong(
                       strings[6]);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdLeftApplication()
     */
    @Override
    public void onBannerAdLeftApplication() {
        DebugLog.getInstance().logLong(
                      strings[2]);

    }

    /*
     * (non-Javadoc)
     *
     * @see com.ironsource.mediationsdk.sdk.BannerListener#onBannerAdScreenPresented()
     */
    @Override
    public void onBannerAdScreenPresented() {
        DebugLog.getInstance().logLong(
                       strings[10]);
    }

}
