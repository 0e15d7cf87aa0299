package com.alvelio.master.ads;

import android.view.ViewGroup;

public interface AdCallback {

    void onAdLoaded(String s, ViewGroup viewgroup, int i);

    void onAdFailed(String s, int i);

    void onAdDismissed();

    void onAdClicked();

    void onAdOpened();
}
