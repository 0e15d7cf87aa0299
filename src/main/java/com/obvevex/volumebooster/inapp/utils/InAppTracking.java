/*
 * String constants name each network and step; the network names match the types AdsControl
 * switches on ("admob", "fan", "iron"). logEvent only writes to LogUtils, so events appear only
 * while LogUtils.isDebug is true.
 */
package com.obvevex.volumebooster.inapp.utils;

import android.content.Context;

import com.obvevex.volumebooster.inapp.log.LogUtils;

/**
 * Tracks each step of an interstitial (request, loaded, show, click, dismiss, error) per network.
 */
public class InAppTracking {
    public static final String Admob = "admob";
    public static final String Fan = "fan";
    public static final String Iron = "iron";

    public static final String request = "request";
    public static final String loaded = "loaded";
    public static final String show = "show";
    public static final String click = "click";
    public static final String dismiss = "dismiss";
    public static final String error = "error";

    /**
     * The logged line is "track " followed by the network and the action, for example "track admob
     * loaded".
     */
    public static void logEvent(Context context, String network, String action) {
        LogUtils.d("track " + network + " " + action);
    }
}
