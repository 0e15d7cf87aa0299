/*
 * Reacts to ad lifecycle events for one activity by setting static flags on AppCompatActivity,
 * dismissing its shared progress dialog, and choosing whether to init, finish or load more ad
 * items. Each handler is fixed at construction to a slot, an ad source, a position and an item
 * list. For the brand held in STRINGS[5], load and failure events for modes 0 and 1 are counted in
 * the activity's loadAttempt field, and the handler acts only once both modes have reported. The
 * static block fills STRINGS when the class initializes, before any callback can run.
 */
package com.alvelio.master;

import android.view.ViewGroup;

import com.alvelio.master.ads.AdCallback;
import com.alvelio.master.model.AppInfo;
import com.alvelio.master.util.CrashReporter;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.DeviceUtils;
import com.alvelio.master.util.SettingsStore;

import java.util.ArrayList;

class AdEventHandler implements AdCallback {
    /**
     * Holds six entries, filled only by the static block; the callbacks use indexes 0 to 5.
     */
    private static final String[] STRINGS;

    final AppCompatActivity activity;

    final int adSlot;

    final AppInfo adSource;

    /**
     * Compared with items.size(): when position has reached the end of the list, the activity is
     * finished instead of loading further items.
     */
    final int position;

    final ArrayList items;

    AdEventHandler(AppCompatActivity activity, int adSlot, AppInfo adSource, int position, ArrayList items) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.adSource = adSource;
        this.position = position;
        this.items = items;
    }

    @Override
    public void onAdOpened() {
        DebugLog.getInstance().logLong(STRINGS[3]);
        // Takes the static counter before any change; the later checks against zero use this copy,
        // not the current value.
        int sessionCounter = AppCompatActivity.sessionCounter;
        // Setting pendingLoad here makes a later onAdLoaded return early at the isPendingLoad()
        // check instead of restarting.
        AppCompatActivity.setPendingLoad(true);
        AppCompatActivity.setRestartPending(false);
        if (AppCompatActivity.getProgressDialog() != null && AppCompatActivity.getProgressDialog().isShowing()) {
            AppCompatActivity.getProgressDialog().dismiss();
        }
        // Stores the current time in seconds through setVersionCode.
        SettingsStore.getInstance(activity).setVersionCode(DeviceUtils.getCurrentTimeSeconds());
        int sessionCount = SettingsStore.getInstance(activity).getSessionCount();
        // Read then write of the stored count, so two calls running at once could lose an
        // increment.
        SettingsStore.getInstance(this.activity).setSessionCount(sessionCount + 1);
        if (DebugLog.sequence != 0) {
            // The counter only advances while DebugLog.sequence is nonzero.
            AppCompatActivity.sessionCounter = sessionCounter + 1;
        }
    }

    @Override
    public void onAdClicked() {
        AppCompatActivity.setRestartPending(false);
        AppCompatActivity.setPendingLoad(false);
        // A click clears both the pending-load and restart flags and asks for the activity to
        // finish.
        AppCompatActivity.setFinishRequested(true);
        if (AppCompatActivity.getProgressDialog() != null && AppCompatActivity.getProgressDialog().isShowing()) {
            AppCompatActivity.getProgressDialog().dismiss();
        }
    }

    @Override
    public void onAdLoaded(String brand, ViewGroup adView, int mode) {
        int sessionCounter = AppCompatActivity.sessionCounter;
        DebugLog.getInstance().logLong(STRINGS[0] + brand + mode + adView);
        // Only this brand, compared ignoring case, goes through the counting path; any other brand
        // goes straight to the general path below.
        if (brand.equalsIgnoreCase(STRINGS[5])) {
            // Slot 1 or a null view returns without counting the attempt.
            if (adSlot == 1 || adView == null) {
                return;
            }
            // Mode 0 fills the top container and mode 1 the bottom one; any other mode is neither
            // stored nor counted.
            if (mode == 0) {
                DebugLog.getInstance().logLong(STRINGS[4] + mode + " " + AppCompatActivity.getBottomSection(activity));
                AppCompatActivity.setTopContainer(adView);
                activity.loadAttempt++;
            }
            if (mode == 1) {
                DebugLog.getInstance().logLong(STRINGS[1] + mode + " " + AppCompatActivity.getBottomSection(activity));
                AppCompatActivity.setBottomContainer(adView);
                activity.loadAttempt++;
            }
            // Example: a mode 0 load raises loadAttempt to 1 and returns here; a mode 1 load then
            // raises it to 2 and goes on, unless onAdOpened has set pendingLoad. Failures raise
            // the same counter.
            if (AppCompatActivity.isPendingLoad() || activity.loadAttempt < 2) {
                return;
            }
            AppCompatActivity.setRestartPending(true);
            AppCompatActivity.initFrom(activity, adSource.getBrand());
            AppCompatActivity.finishFrom(activity);
            // With a zero counter snapshot the method stops after finishing; otherwise it falls
            // through and inits again below.
            if (sessionCounter == 0) {
                return;
            }
        }
        AppCompatActivity.setRestartPending(true);
        // Slot 1 skips init when the stored setting is enabled.
        if (adSlot == 1 && SettingsStore.getInstance(activity).isEnabled()) {
            return;
        }
        AppCompatActivity.initFrom(activity, adSource.getBrand());
    }

    @Override
    public void onAdFailed(String brand, int mode) {
        int sessionCounter = AppCompatActivity.sessionCounter;
        DebugLog.getInstance().logLong(STRINGS[2]);
        // Same brand test as in onAdLoaded; other brands skip to the try block.
        if (brand.equalsIgnoreCase(STRINGS[5])) {
            if (mode == 0) {
                activity.paused = true;
                activity.loadAttempt++;
            }
            if (mode == 1) {
                activity.closing = true;
                activity.loadAttempt++;
            }
            // Goes on only once both flags are set, paused by a mode 0 failure and closing by a
            // mode 1 failure. This class never clears them, so after both are set every later
            // failure passes.
            if (!activity.closing || !activity.paused) {
                return;
            }
            if (AppCompatActivity.getProgressDialog() != null && AppCompatActivity.getProgressDialog().isShowing()) {
                AppCompatActivity.getProgressDialog().dismiss();
            }
            AppCompatActivity.setRestartPending(false);
            // At or past the end of the list the activity is finished; with a nonzero counter
            // snapshot, loadAdItemsFrom is still called.
            if (position >= items.size()) {
                AppCompatActivity.finishFrom(activity);
                if (sessionCounter == 0) {
                    return;
                }
            }
            AppCompatActivity.loadAdItemsFrom(activity, position, adSlot, items);
            if (sessionCounter == 0) {
                return;
            }
        }
        // Any exception here is reported to CrashReporter and printed, then dropped without being
        // rethrown.
        try {
            if (AppCompatActivity.getProgressDialog() != null && AppCompatActivity.getProgressDialog().isShowing()) {
                AppCompatActivity.getProgressDialog().dismiss();
            }
            AppCompatActivity.setRestartPending(false);
            if (position >= items.size()) {
                AppCompatActivity.finishFrom(activity);
                if (sessionCounter == 0) {
                    return;
                }
            }
            AppCompatActivity.loadAdItemsFrom(activity, position, adSlot, items);
        } catch (Exception e) {
            CrashReporter.getInstance(activity).report(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissed() {
        AppCompatActivity.setRestartPending(false);
        AppCompatActivity.setPendingLoad(false);
        if (AppCompatActivity.getProgressDialog() != null && AppCompatActivity.getProgressDialog().isShowing()) {
            AppCompatActivity.getProgressDialog().dismiss();
        }
        // Finishes only when the host activity is an AppCompatActivity.
        if (AppCompatActivity.getHostActivity(activity) instanceof AppCompatActivity) {
            AppCompatActivity.finishFrom(activity);
        }
    }

    // Decodes the class's strings.
    static {
        String[] decoded = new String[6];
        int dataLength = ""
                .length();
        char chunkLength = '\u0018';
        int index = 0;
        String data = "";
        int offset = -1;
        outer: while (true) {
            int start = offset + 1;
            // Each chunk starts just after a length character, and the character right after the
            // chunk gives the next chunk's length.
            String chunk = data.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                for (int pos = 0; charCount > pos; pos++) {
                    char ch = chars[pos];
                    // Each character is XORed with one of seven fixed constants picked by its
                    // position modulo 7.
                    int key = pos % 7;
                    chars[pos] = (char) (ch ^ (key != 0
                            ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 88 : 7 : 79 : 75 : 125 : 30 : 117));
                }
                String value = new String(chars).intern();
                int next;
                // pass is -1 only for the first chunk of each outer iteration; later chunks in the
                // inner loop take the else branch.
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    offset = start + chunkLength;
                    // While data remains, break to the outer loop, which reads the next chunk from
                    // the new offset.
                    if (offset < dataLength) {
                        chunkLength = data.charAt(offset);
                        index = nextIndex;
                        break;
                    }
                    // Once the first data string runs out, decoding moves on to a second data
                    // string with its own first chunk length.
                    data = "";
                    dataLength = ""
                            .length();
                    index = nextIndex;
                    next = -1;
                    chunkLength = '\u0013';
                } else {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    next = start + chunkLength;
                    if (next >= dataLength) {
                        // STRINGS is assigned only here, after the last chunk has been decoded.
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
