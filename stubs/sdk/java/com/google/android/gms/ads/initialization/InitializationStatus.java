// Stand-in for Google Mobile Ads' InitializationStatus: passed to the listener, never read.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
