package com.alvelio.master.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

///
/// Initialize listener for admob banner
/// and native ads. Does nothing on completion.
///
class InitListener implements OnInitializationCompleteListener {
    private final BannerAdManager host;

    InitListener(BannerAdManager host) {  this.host = host; }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) { }
}
