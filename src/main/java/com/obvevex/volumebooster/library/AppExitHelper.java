/*
 * Keeps per-activity exit state and shares a static record of already-shown app entries that every
 * instance reads from preferences when it is built. When leaving the app, the helper either opens
 * the home screen or finishes its activity.
 */
package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;

import java.util.HashMap;

public class AppExitHelper {
    private static final String TAG = AppExitHelper.class.getName();
    /**
     * Built once at class load by joining four static AppPromotionUtils parts in order, so every
     * instance sees the same value.
     */
    public static String publisherId = AppPromotionUtils.publisherPrefix + AppPromotionUtils.publisherIdStart + AppPromotionUtils.publisherIdMiddle + AppPromotionUtils.publisherIdEnd;
    /**
     * Static, so entries added by each new helper accumulate and are shared; a repeated entry just
     * overwrites itself, since key and value match.
     */
    final static HashMap shownApps = new HashMap();
    static AlertDialog mAlertDialogTwo = null;

    public Activity mActivity;
    public String sendTag = "hassendumeng";
    public boolean canShowAd = false;
    public boolean isEnabled = true;
    AlertDialog alertDialog = null;
    public String value = "";
    public String otherValue = "";
    private final String sendSuffix = "uupted";
    public boolean started = false;
    private boolean onlineEnabled = false;
    /**
     * Created during field initialisation with a reference to this helper, before the constructor
     * body runs.
     */
    public Handler messageHandler = new ActivityMessageHandler(this);

    public AppExitHelper(final Activity pActivity) {
        // Must be set before loadShownApps, which reads preferences through this activity.
        this.mActivity = pActivity;
        isEnabled = true;
        loadShownApps();
        checkState();
        checkState();
        checkState();
    }

    // Stored as a ';'-separated list; each entry is mapped to itself.
    private void loadShownApps() {
        String tempStr = AppPromotionUtils.getStringPref(mActivity, "AlreadyShowedApp_Begin", "");
        String[] tempStrs = tempStr.split(";");
        for (String s : tempStrs) {
            shownApps.put(s, s);
        }
    }

    private void checkState() {

    }

    public final void onExitChoice(boolean isExit) {

    }

    public static void clearAll() {

    }

    static void notifyExitChoice(AppExitHelper appExitHelper, boolean isExit) {
        appExitHelper.onExitChoice(isExit);
    }

    /**
     * With back true, the HOME intent leaves the activity in the back stack; with false, the
     * activity is finished.
     */
    private void exitApp(boolean back) {
        if (back) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            mActivity.startActivity(intent);
        } else {
            mActivity.finish();
        }
    }

    static void applyExitChoice(AppExitHelper appExitHelper, boolean isExit) {

    }

    private void resetState() {

    }

    static void resetState(AppExitHelper appExitHelper) {

    }

    private synchronized void runMainThread() {

    }
}
