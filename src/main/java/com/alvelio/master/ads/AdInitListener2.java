package com.alvelio.master.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

///
/// Initialize listener for admob banner
///
class AdInitListener2 implements OnInitializationCompleteListener {
    private final AdManager2 host;

    AdInitListener2(AdManager2 host) {  this.host = host; }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) { }
}
