package com.alvelio.master.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.alvelio.master.model.AppInfo;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

class AdmobBannerListener extends AdListener {
    private static final String[] STRINGS;

    final Activity activity;

    final int mode;

    final ViewGroup container;

    final AdView adView;

    final AdCallback callback;

    final AppInfo adSource;

    final BannerAdManager manager;

    AdmobBannerListener(BannerAdManager manager, Activity activity, int mode, ViewGroup adContainer, AdView adView, AdCallback callback, AppInfo adSource) {
        this.manager = manager;
        this.activity = activity;
        this.mode = mode;
        this.container = adContainer;
        this.adView = adView;
        this.callback = callback;
        this.adSource = adSource;
    }

    @Override
    public void onAdOpened() {
        DebugLog.getInstance().logLong(STRINGS[2]);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClicked() {
        DebugLog.getInstance().logLong(STRINGS[8]);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        DebugLog.getInstance().logLong(STRINGS[3] + errorCode);
        EventLogger.logEvent(activity, STRINGS[0], STRINGS[7], STRINGS[1]);
        if (callback != null) {
            callback.onAdFailed(adSource.getBrand(), 0);
        }
    }

    @Override
    public void onAdLoaded() {
        DebugLog.getInstance().logLong(STRINGS[6]);
        boolean useAlternate = BannerAdManager.useAlternate;
        EventLogger.logEvent(activity, STRINGS[0], STRINGS[7], STRINGS[5]);
        if (mode == 1 && container != null) {
            container.removeAllViews();
            container.addView(adView);
            if (!useAlternate) {
                return;
            }
        }
        if (callback != null) {
            callback.onAdLoaded(STRINGS[4], adView, 0);
        }
    }

    // Decodes the class's strings.
    static {
        String[] decoded = new String[9];
        int dataLength = ""
                .length();
        char chunkLength = '\u0003';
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
                    int key = pos % 7;
                    chars[pos] = (char) ((key != 0
                            ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 13 : 56 : 102 : 108 : 36 : 65 : 127)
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
