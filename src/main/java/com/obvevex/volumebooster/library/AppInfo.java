/*
 * Process-wide static settings and cached application details for the analytics library. Each
 * getter fills its cache on the first call, from AppUtils or PackageConfig, and returns the stored
 * value afterwards.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.text.TextUtils;

public class AppInfo {

    private static String appPackage = null;
    private static String appName = null;
    private static String signature = null;
    private static int versionCode = 0;

    public static int launchCount = 0;
    public static String channel = null;
    public static String appKey = null;
    public static String deviceId = "";
    public static String userAgent = "";
    public static boolean enabled = true;
    public static boolean autoTrack = true;
    /**
     * 30 * 1000 ms gives a 30-second session timeout.
     */
    public static long sessionTimeout = 30 * 1000L;
    static double[] samples = null;
    public static boolean debugMode = false;

    /**
     * Tries AppUtils first and falls back to PackageConfig. An empty result counts as missing, so
     * it is looked up again on the next call.
     */
    public static String getAppPackage(Context context) throws Throwable{
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = AppUtils.readAppPackage(context);
            if (TextUtils.isEmpty(appPackage)) {
                PackageConfig.load(context);
                appPackage = PackageConfig.getPackage();
            }
        }
        return appPackage;
    }

    public static double[] getSamples() {
        return samples;
    }

    public static String getVersion() {
        return "6.1.3";
    }

    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtils.getAppLabel(context);
        }
        return appName;
    }

    public static String getSignature(Context context) {
        if (TextUtils.isEmpty(signature)) {
            // As with the package name, an empty signature is looked up again on every call.
            PackageConfig.load(context);
            signature = PackageConfig.getSignature();
        }
        return signature;
    }

    public static int getVersionCode(Context context) {
        // 0 means "not loaded", so a version code of 0 from PackageConfig triggers a reload on
        // every call.
        if (versionCode == 0) {
            PackageConfig.load(context);
            versionCode = PackageConfig.getVersionCode();
        }
        return versionCode;
    }

}
