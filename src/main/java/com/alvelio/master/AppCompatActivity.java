package com.alvelio.master;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvelio.master.ads.BannerAdManager;
import com.alvelio.master.model.AppInfo;

import java.util.ArrayList;

/**
 * The library's own full-screen ad host (not AndroidX's class of that name). It loads the
 * placements of a list one after another, shows the views the first one fills, and finishes when
 * the list runs out. AdEventHandler drives it through the static accessors.
 */
public class AppCompatActivity extends Activity {
    static int sessionCounter;

    private static boolean pendingLoad;
    private static boolean restartPending;
    private static boolean finishRequested;
    private static Dialog progressDialog;
    private static ViewGroup topContainer;
    private static ViewGroup bottomContainer;

    // Per placement: the views reported so far, and which of the two failed
    int loadAttempt;
    boolean paused;
    boolean closing;
    private LinearLayout topSection;
    private LinearLayout bottomSection;

    static void setPendingLoad(boolean value) {
        pendingLoad = value;
    }

    static boolean isPendingLoad() {
        return pendingLoad;
    }

    static void setRestartPending(boolean value) {
        restartPending = value;
    }

    static void setFinishRequested(boolean value) {
        finishRequested = value;
    }

    static Dialog getProgressDialog() {
        return progressDialog;
    }

    static void setTopContainer(ViewGroup view) {
        topContainer = view;
    }

    static void setBottomContainer(ViewGroup view) {
        bottomContainer = view;
    }

    static LinearLayout getBottomSection(AppCompatActivity activity) {
        return activity.bottomSection;
    }

    static void initFrom(AppCompatActivity activity, String brand) {
        activity.init(brand);
    }

    static void finishFrom(AppCompatActivity activity) {
        activity.finish();
    }

    static void loadAdItemsFrom(AppCompatActivity activity, int position, int adSlot, ArrayList items) {
        activity.loadAdItems(position, adSlot, items);
    }

    static Activity getHostActivity(AppCompatActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        topSection = new LinearLayout(this);
        bottomSection = new LinearLayout(this);
        layout.addView(topSection);
        layout.addView(bottomSection);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the ad the user clicked
        if (finishRequested) {
            finishRequested = false;
            finish();
        }
    }

    // Shows the views the placement of this brand filled
    private void init(String brand) {
        show(topSection, topContainer);
        show(bottomSection, bottomContainer);
    }

    private static void show(ViewGroup section, ViewGroup adView) {
        if (section == null || adView == null || adView.getParent() == section) return;
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        section.removeAllViews();
        section.addView(adView);
    }

    // Loads the placement at position; its handler moves on to the next one if it fails
    private void loadAdItems(int position, int adSlot, ArrayList items) {
        loadAttempt = 0;
        paused = false;
        closing = false;
        if (position >= items.size()) {
            finish();
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.show();
        }
        AppInfo item = (AppInfo) items.get(position);
        BannerAdManager.getInstance().loadBanner(this, item, topSection, bottomSection, adSlot,
                new AdEventHandler(this, adSlot, item, position + 1, items));
    }
}
