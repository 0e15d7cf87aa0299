/*
 * Declares five ad lifecycle callbacks; load and failure events also carry a brand and an integer
 * mode.
 */
package com.alvelio.master.ads;

import android.view.ViewGroup;

public interface AdCallback {

    void onAdLoaded(String brand, ViewGroup adView, int mode);

    void onAdFailed(String brand, int mode);

    void onAdDismissed();

    void onAdClicked();

    void onAdOpened();
}
