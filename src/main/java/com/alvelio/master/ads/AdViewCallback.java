package com.alvelio.master.ads;

import android.view.ViewGroup;

/**
 * Callback interface for ad lifecycle events.
 */
public interface AdViewCallback {


    void onAdLoaded(ViewGroup adContainer, int index);


    void onAdFailed(int index);


    void onAdDismissed();


    void onAdClicked();


    void onAdOpened();
}
