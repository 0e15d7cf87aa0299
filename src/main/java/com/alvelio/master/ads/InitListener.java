package com.alvelio.master.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener needed by AdMob initialization. Does nothing on completion.
 */
class InitListener implements OnInitializationCompleteListener {
    final BannerAdManager host;

    InitListener(BannerAdManager host) {
        this.host = host;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
