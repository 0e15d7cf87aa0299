// Stand-in for Audience Network's AdSettings: test mode changes nothing, as no ad is served either way.
package com.facebook.ads;

public class AdSettings {
    public static void setTestMode(boolean testMode) {
    }
}
