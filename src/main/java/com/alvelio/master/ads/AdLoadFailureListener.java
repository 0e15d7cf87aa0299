/*
 * Turns a Google Mobile Ads load failure into an AdCallback failure. It logs the error code,
 * records an event through EventLogger with three of its decoded strings, and then reports
 * onAdFailed with a fixed brand string and mode 1. All other AdListener events keep the base class
 * behavior. STRINGS is filled by the static block when the class initializes.
 */
package com.alvelio.master.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

class AdLoadFailureListener extends AdListener {
    /**
     * Holds five entries, filled only by the static block.
     */
    private static final String[] STRINGS;

    final AdCallback callback;

    final Activity activity;

    final BannerAdManager manager;

    AdLoadFailureListener(BannerAdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The numeric error code is added to the end of the debug message.
        DebugLog.getInstance().logLong(STRINGS[3] + errorCode);
        EventLogger.logEvent(activity, STRINGS[1], STRINGS[4], STRINGS[0]);
        // With no callback, the failure is only logged and recorded.
        if (callback != null) {
            // Mode 1 always goes to AdEventHandler's mode 1 branch, which sets the activity's
            // closing flag.
            callback.onAdFailed(STRINGS[2], 1);
        }
    }

    // Decodes the class's strings.
    static {
        // Sized for five strings, one for each index the listener uses.
        String[] decoded = new String[5];
        int dataLength = ""
                .length();
        char chunkLength = '\u0010';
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
                    // The key constant for each character depends only on its position modulo 7,
                    // so it repeats every seven characters.
                    int key = pos % 7;
                    chars[pos] = (char) ((key != 0
                            ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 65 : 127 : 87 : 7 : 73 : 95 : 114) ^ ch);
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
                    chunkLength = '\u0011';
                } else {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    next = start + chunkLength;
                    if (next >= dataLength) {
                        // STRINGS is set only after the final chunk is decoded.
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
