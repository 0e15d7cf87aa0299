/*
 * Runs the app's start-up and on-demand interstitial ads, each behind a loading dialog the user
 * cannot cancel. init shows an update dialog and a loading dialog, sets the debug and test flags,
 * and registers a list of class-name and ad-param pairs with SDK before starting it. When SDK
 * succeeds, loadStartApp requests "ads_splash_1". loadAndShow requests any param, but only when no
 * earlier request is still pending. Both paths keep their state in static fields, which the ad
 * callbacks and a delayed timeout Runnable update; the timeout pauses ads and closes the dialog if
 * nothing has loaded within 12 or 10 seconds.
 */
package com.obvevex.volumebooster.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obvevex.volumebooster.inapp.ads.AllAdsListener;
import com.obvevex.volumebooster.inapp.ads.ParamCfObject;
import com.obvevex.volumebooster.inapp.control.AdsControl;
import com.obvevex.volumebooster.inapp.control.SDK;
import com.obvevex.volumebooster.inapp.control.SDKListener;
import com.obvevex.volumebooster.inapp.dialog.DialogLoadAds;
import com.obvevex.volumebooster.inapp.dialog.DialogUpdate;
import com.obvevex.volumebooster.inapp.log.LogUtils;
import com.obvevex.volumebooster.library.AppPromotionUtils;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;
import com.facebook.ads.AdSettings;
import com.google.firebase.FirebaseApp;
import com.alvelio.master.App;
import com.alvelio.master.util.DebugLog;

import java.util.ArrayList;

public class SDKApp {

    /**
     * The start-up loading dialog. init, the SDK onError callback, loadStartApp's ad callbacks and
     * the 12 second timeout all read it and dismiss it.
     */
    private static DialogLoadAds dialogLoadAds;

    /**
     * Becomes true only when "ads_splash_1" reports loaded. The timeout closes the dialog only
     * while this is false, so once an ad has loaded, the dialog stays up until that ad closes or
     * fails.
     */
    private static boolean isLoaded = false;

    /**
     * Creates a Handler with the no-argument constructor, so it must run on a thread that has a
     * Looper, normally the main thread. Any exception is printed and init simply returns.
     */
    public static void init(final Activity activity, String appKey) {
        try {
            DialogUpdate.showDialogUpdate(activity);
            dialogLoadAds = new DialogLoadAds(activity);
            dialogLoadAds.show();
            // Once the dialog can't be cancelled, only an ad callback, the SDK error path or the
            // timeout can close it.
            dialogLoadAds.setCancelable(false);

            ArrayList<ParamCfObject> arrActivity = new ArrayList<ParamCfObject>() {};
            FirebaseApp.initializeApp(activity);
            // In debug mode, three test activities are put at the front of the list, logging is
            // turned on and Facebook ads run in test mode. In release mode, the list holds only
            // the four regular entries.
            if (SDK.getDebugable(activity)) {
                arrActivity.add(new ParamCfObject("com.obvevex.volumeboosterpro.volumeup.test.AdmobActivity", "main1"));
                arrActivity.add(new ParamCfObject("com.obvevex.volumeboosterpro.volumeup.test.FanActivity", "main2"));
                arrActivity.add(new ParamCfObject("com.obvevex.volumeboosterpro.volumeup.test.IronActivity", "main4"));

                Log.d("app_debug", "Debug is true");
                LogUtils.isDebug = true;
                AdSettings.setTestMode(true);
                DebugLog.flag = true;
            } else {
                LogUtils.isDebug = false;
                DebugLog.flag = false;
                Log.d("app_debug", "Debug is false");
            }

            App.init(activity);

            // BoosterActivity is paired with "ads_splash_1", the same param that loadStartApp
            // requests after SDK succeeds.
            arrActivity.add(new ParamCfObject(BoosterActivity.class.getName(), "ads_splash_1"));
            arrActivity.add(new ParamCfObject("com.scanner.activities.QRBarCodeActivity", "main2"));
            arrActivity.add(new ParamCfObject("com.scanlibrary.ScanActivity", "main3"));
            arrActivity.add(new ParamCfObject("com.scanner.activities.ExportedImageActivity", "main4"));

            SDK.setArrActivity(arrActivity);
            SDK.init(activity, appKey, new SDKListener() {
                @Override
                public void onSuccess() {
                    loadStartApp(activity);
                    LogUtils.d("----------------------------------");
                }

                @Override
                public void onError() {
                    try {
                        if (dialogLoadAds != null && dialogLoadAds.isShowing()) {
                            dialogLoadAds.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Fires 12 * 1000 = 12000 ms after init. If no splash ad has loaded by then and the
            // dialog is still up, it pauses ads and dismisses the dialog. If an ad has loaded, it
            // leaves the dialog alone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isLoaded && dialogLoadAds.isShowing()) {
                            AdsControl.onPause(activity);
                            dialogLoadAds.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 12 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears isLoaded, requests "ads_splash_1", then installs a listener that reacts only to
     * events for that param. onErrorConfig closes the dialog whatever the param.
     */
    private static void loadStartApp(final Activity activity) {
        try {
            isLoaded = false;
            AdsControl.loadAndShow(activity, "ads_splash_1");
            AdsControl.setAllAdsListener(new AllAdsListener() {
                @Override
                public void onError(String type, String param, String id, String error) {
                    try {
                        // A null param throws inside the try. The exception is only printed, and
                        // the dialog stays open until the timeout.
                        if (param.equals("ads_splash_1")) {
                            isLoaded = false;
                            if (dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoaded(String type, String param, String id) {
                    try {
                        if (param.equals("ads_splash_1")) {
                            // Only marks the ad as loaded, which keeps the timeout from closing
                            // the dialog. onClose or onError closes it later.
                            isLoaded = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose(String type, String param, String id) {
                    try {
                        if (param.equals("ads_splash_1")) {
                            isLoaded = false;
                            if (dialogLoadAds.isShowing()) {
                                dialogLoadAds.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorConfig(String msg) {
                    try {
                        LogUtils.d(msg);
                        if (dialogLoadAds.isShowing()) {
                            dialogLoadAds.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Intent
    private static DialogLoadAds dialogLoadAdsIntent;
    /**
     * Set by the pending request's onLoaded. The 10 second timeout reads it to decide whether to
     * give up.
     */
    private static boolean isLoadedIntent = false;
    /**
     * False while a request is pending. It becomes true again on the matching close or error, on
     * any config error, or on the timeout.
     */
    private static boolean isLoadNext = true;


    /**
     * Starts a request only when isLoadNext is true and no dialog exists. Otherwise the call does
     * nothing. For example, two quick calls with "main2" produce one request: the second call sees
     * isLoadNext false.
     */
    public static void loadAndShow(final Context context, final String param) {
        try {
            if (isLoadNext && dialogLoadAdsIntent == null) {
                if (!AppPromotionUtils.checkNetwork(context)) {
                    // Returns before any state changes, so a later call can try again once the
                    // network is back.
                    return;
                }

                isLoadNext = false;
                dialogLoadAdsIntent = new DialogLoadAds(context);
                dialogLoadAdsIntent.show();
                dialogLoadAdsIntent.setCancelable(false);

                isLoadedIntent = false;
                AdsControl.loadAndShow(context, param);
                // Events are matched on eventParam against this call's param. onErrorConfig ends the
                // request for any param.
                AdsControl.setAllAdsListener(new AllAdsListener() {
                    @Override
                    public void onError(String type, String eventParam, String id, String error) {
                        try {
                            if (eventParam.equals(param)) {
                                isLoadedIntent = false;
                                if (dialogLoadAdsIntent != null && dialogLoadAdsIntent.isShowing()) {
                                    dialogLoadAdsIntent.dismiss();
                                }
                                // Nulled, even when the dialog was no longer showing, so the guard
                                // in loadAndShow lets the next request through.
                                dialogLoadAdsIntent = null;
                                isLoadNext = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoaded(String type, String eventParam, String id) {
                        try {
                            if (eventParam.equals(param)) {
                                // Once loaded, the request is left to its close or error event,
                                // because the timeout now skips it.
                                isLoadedIntent = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onClose(String type, String eventParam, String id) {
                        try {
                            if (eventParam.equals(param)) {
                                isLoadedIntent = false;
                                if (dialogLoadAdsIntent != null && dialogLoadAdsIntent.isShowing()) {
                                    dialogLoadAdsIntent.dismiss();
                                }
                                dialogLoadAdsIntent = null;
                                isLoadNext = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorConfig(String msg) {
                        try {
                            LogUtils.d(msg);
                            if (dialogLoadAdsIntent != null && dialogLoadAdsIntent.isShowing()) {
                                dialogLoadAdsIntent.dismiss();
                            }
                            dialogLoadAdsIntent = null;
                            isLoadNext = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Fires 10 * 1000 = 10000 ms later. If nothing has loaded, it pauses ads, closes
                // the dialog and clears both guards so that the next loadAndShow can run.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                try {
                                    if (!isLoadedIntent && dialogLoadAdsIntent != null && dialogLoadAdsIntent.isShowing()) {
                                        AdsControl.onPause(context);
                                        dialogLoadAdsIntent.dismiss();
                                        dialogLoadAdsIntent = null;

                                        isLoadNext = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        10 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
