/*
 * Static helpers that open Play Store pages and publisher searches, keep values in the private
 * shared-preferences file "_preference_", and look up resource ids by name. init sets the title
 * and package name, then calls updateAdConfigFlag, which turns a cached count of launcher
 * activities into the ad_config_params flag that isAdConfigEnabled reads back. rateApp sets
 * donotshowrate, which doNotShowRate then reports. showMoreApp picks its store destination from
 * the "pn" online parameter. When a store intent fails because no activity can handle it, the
 * exception is caught, so these calls return without telling the caller.
 */
package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AppPromotionUtils {

    public static String publisherPrefix = "ca-app-pub";
    public static String publisherIdStart = "-000000";
    public static String publisherIdMiddle = "00000";
    public static String publisherIdEnd = "00000";
    public static String strFive = "apps";

    public static String appTitle = "app-title";

    public static String appPackageName = "app-packagename";

    static AlertDialog alertDialog = null;

    static Random random = new Random();
    private static final String TAG = AppPromotionUtils.class.getName();

    /**
     * Preference key for the cached launcher count. Once a value is stored under it, later reads
     * return that value without asking the package manager again.
     */
    static String launcherCountKey = "tool_apcount";

    /**
     * Fallback publisher name. When "pn" resolves to this value, showMoreApp searches for
     * AppPackageLists.developerName instead of searching for this string.
     */
    private static String defaultPublisher = "droid";
    /**
     * Name of the online config parameter that showMoreApp reads to choose where to send the user.
     */
    private static String publisherParam = "pn";


    /**
     * Replaces the placeholder title and package name with this app's own values, then recomputes
     * ad_config_params. Call it before rateApp(Context), which otherwise links to
     * "app-packagename".
     */
    public static void init(Activity activity) {
        // getIdentifier returns 0 when no "app_name" string exists, and getString(0) then throws
        // Resources.NotFoundException before the package name is set.
        appTitle = activity.getResources().getString(getStringId(activity, "app_name"));
        appPackageName = activity.getPackageName();
        updateAdConfigFlag(activity);
    }

    /**
     * Opens the market details page for package str. If no store app can handle the intent, the
     * exception is printed and the method returns normally.
     */
    public static void openStorePage(Context context, String str) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=" + str));
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
        }
    }

    // Number of launcher activities, cached in the preferences after the first query
    private static int getLauncherAppCount(Context context) {
        String key = launcherCountKey;
        SharedPreferences pref = context.getSharedPreferences(INTERNAL_PREF_NAME, 0);
        // -1 marks "not cached". Stored values are either 0 or a list size, so they are never
        // negative.
        int appCount = (pref.contains(key)) ? pref.getInt(key, -1) : -1;
        if (appCount != -1) {
            return appCount;
        }
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = null;

        // Any exception from the query is ignored and leaves pkgAppsList null, which is handled
        // just below.
        try {
            PackageManager pm = context.getPackageManager();
            pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
        } catch (Exception localException) {

        }

        // A failed query is cached as 0, so later calls also return 0 and do not retry the query.
        if (pkgAppsList == null) {
            saveIntPref(context, launcherCountKey, 0);
            return 0;
        }
        saveIntPref(context, launcherCountKey, pkgAppsList.size());
        return pkgAppsList.size();
    }

    private static final String INTERNAL_PREF_NAME = "_preference_";

    /**
     * commit() writes synchronously. Every save helper uses the same "_preference_" file that the
     * getters read.
     */
    private static void saveIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Mode 0 is MODE_PRIVATE, so only this app can read the file.
     */
    private static SharedPreferences.Editor getPrefEditor(Context context) {
        return context.getSharedPreferences(INTERNAL_PREF_NAME, 0).edit();
    }

    /**
     * Returns true as soon as getPackageInfo finds the package. Only NameNotFoundException is
     * mapped to false.
     */
    public static boolean isInstalled(Context context, String pkgName) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true only when an active network reports itself available. A null context, a missing
     * ConnectivityManager or no active network all give false.
     */
    public static boolean checkNetwork(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    available = info.isAvailable();
                }

            }

        }
        return available;

    }

    /**
     * Opens a store search for the publisher named by AppPackageLists.developerName, with the same
     * handling of failures as openStorePage.
     */
    private static void openMoreAppsSearch(Context context) {
        try {
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
            moreAppsIntent.setData(Uri.parse("market://search?q=pub:" + AppPackageLists.developerName));
            context.startActivity(moreAppsIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
        }
    }

    public static void showMoreApp(Activity activity) {
        // Reads the "pn" online parameter. A null or empty value falls back to defaultPublisher.
        String pubName = OnlineConfigAgent.getInstance().getConfigParams(activity, publisherParam);

        if ((pubName == null) || (pubName.equals(""))) {
            pubName = defaultPublisher;
        }
        // A value starting with "com." is treated as a package name. If that package is installed,
        // the publisher search opens; otherwise the store page for that package opens.
        if (pubName.startsWith("com.")) {
            if (isInstalled(activity, pubName))
                openMoreAppsSearch(activity);
            else
                openStorePage(activity, pubName);
        } else if (pubName.equals(defaultPublisher)) {
            openMoreAppsSearch(activity);
        } else {
            // Any other value is used directly as the publisher in a store search. Failures here
            // are dropped without printing.
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:"
                        + pubName)));

            } catch (ActivityNotFoundException localActivityNotFoundException) {

            }catch (NullPointerException localNullPointerException) {

            }
        }

    }

    /**
     * Returns defValue when the key has never been stored.
     */
    public static String getStringPref(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(INTERNAL_PREF_NAME, 0);
        return pref.contains(key) ? pref.getString(key, defValue) : defValue;
    }

    /**
     * The label is the action plus "_" plus the stored "vn" value. For example, action "rate" with
     * no stored "vn" gives the label "rate_null".
     */
    public static void trackEvent(Context context, String strCategory, String strAction) throws Throwable {
        String strLabel = strAction + "_" + getStringPref(context, "vn", "null");
        if (TextUtils.isEmpty(strLabel)) {
            Logger.info("label is null or empty");
            return;
        }
        AnalyticsCore mAnalyticsCore = null;
        // Any failure while sending the event is swallowed. It is only logged when
        // Logger.enabled is set.
        try {
            if ((!mAnalyticsCore.initialized) || (!mAnalyticsCore.pageTrackingEnabled)) {
                mAnalyticsCore.init(context);
            }
            synchronized (mAnalyticsCore.lock) {
                if (mAnalyticsCore.eventTracker != null) {
                    EventTracker tracker = mAnalyticsCore.eventTracker;
                    try {
                        if ((!EventTracker.checkId(strCategory)) || (!EventTracker.checkLabel(strLabel)))
                            return;
                        // The event JSON maps the category to the label under its own key. "__i"
                        // is added only when a stored id is non-empty, and the current page name
                        // is added under "_umpname".
                        JSONObject exts = new JSONObject();
                        exts.put("id", strCategory);
                        exts.put("ts", System.currentTimeMillis());
                        exts.put("__t", 2049);
                        if (strLabel == null) {
                            strLabel = "";
                        }
                        exts.put(strCategory, strLabel);
                        if (!TextUtils.isEmpty(PrefAccess.getStoredId(tracker.context)))
                            exts.put("__i", PrefAccess.getStoredId(tracker.context));
                        exts.put("_umpname", PageTracker.currentPage);
                        tracker.eventSender.send(exts);
                    } catch (Throwable localThrowable) {
                    }
                }
            }
        } catch (Throwable localObject2) {
            if (Logger.enabled)
                Logger.error("Exception in noThankRate", localObject2);
        }
    }

    // Enables the ad config only when at least 23 launcher activities are installed
    public static void updateAdConfigFlag(Context context) {
        // The first call fills the cache, so the comparisons below read the stored count instead
        // of querying again.
        getLauncherAppCount(context);

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getSimOperator();
        // Worked cases: a count of 0 or 22 stores false, and a count of 23 or more stores true.
        if (getLauncherAppCount(context) == 0) {
            saveBooleanPref(context, "ad_config_params", false);

        } else if (getLauncherAppCount(context) < 23) {
            saveBooleanPref(context, "ad_config_params", false);
        } else {
            saveBooleanPref(context, "ad_config_params", true);
        }

    }

    /**
     * False until updateAdConfigFlag has stored the flag.
     */
    public static boolean isAdConfigEnabled(Context context) {

        getBooleanPref(context, "ad_config_params");
        return getBooleanPref(context, "ad_config_params");
    }


    /**
     * Returns false when the key is absent.
     */
    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(INTERNAL_PREF_NAME, 0);
        return pref.contains(key) ? pref.getBoolean(key, false) : false;
    }


    public static void rateApp(Context context) {
        try {
            // The flag is saved before the launch, so doNotShowRate returns true even when no
            // store app can open the page.
            AppPromotionUtils.saveBooleanPref(context, "donotshowrate", true);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));

        } catch (ActivityNotFoundException localActivityNotFoundException) {
            localActivityNotFoundException.printStackTrace();
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
        }
    }

    public static boolean doNotShowRate(Context context) {
        return getBooleanPref(context, "donotshowrate");
    }

    /**
     * This lookup and the three below resolve a resource by name inside this app's own package.
     * Each returns 0 when no resource of that type has the given name.
     */
    public static int getDrawableId(Context context, String paramString) {
        return context.getResources().getIdentifier(paramString, "drawable", context.getPackageName());
    }

    public static int getStringId(Context context, String paramString) {
        return context.getResources().getIdentifier(paramString, "string", context.getPackageName());
    }

    public static int getLayoutId(Context context, String paramString) {
        return context.getResources().getIdentifier(paramString, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String paramString) {
        return context.getResources().getIdentifier(paramString, "id", context.getPackageName());
    }
}
