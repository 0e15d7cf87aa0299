/*
 * Loads banner and native ads for one AppInfo from IronSource, Facebook Audience Network or AdMob,
 * picking each network by comparing the app's banner and native network names, ignoring case, with
 * entries of the string table. One shared instance keeps the current IronSource banner with its
 * wrapping layout and the AdMob native ad; destroy, and the reload in loadIronSourceBanner,
 * release them. Each load builds a network-specific listener that receives the container, position
 * and callback, and that later places the view or reports to the AdCallback. The static
 * useAlternate flag changes which branches run: when it is set, a matched network does not stop
 * the checks that follow it.
 */
package com.alvelio.master.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.alvelio.master.model.AppInfo;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.EventLogger;

//Admob, IronSource and Facebook

public class BannerAdManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BannerAdManager instance; //single object

    /**
     * The IronSource banner and the centring layout that holds it are set together in
     * loadIronSourceBanner and cleared together; IronSourceBannerListener reads bannerContainer to
     * place it.
     */
    IronSourceBannerLayout ironSourceBanner;
    RelativeLayout bannerContainer;
    private UnifiedNativeAd nativeAd;

    /**
     * When true, a branch that matched does not end network selection, so the checks after it also
     * run; loadAdmobBanner flips the flag after each load once DebugLog.sequence is non-zero.
     */
    public static boolean useAlternate;


    // accessors for the loaded native ad
    static UnifiedNativeAd getNativeAd(BannerAdManager manager) {
        return manager.nativeAd;
    }

    /**
     * Returns the ad it stored, so a caller can store it and use it in one expression.
     */
    static UnifiedNativeAd setNativeAd(BannerAdManager manager, UnifiedNativeAd ad) {
        manager.nativeAd = ad;
        return ad;
    }

    public static BannerAdManager getInstance() {
        if (instance == null) instance = new BannerAdManager();
        return instance;
    }

    /**
     * Forwards the host activity's pause and resume to IronSource.
     */
    public void onPause(Activity activity) {  IronSource.onPause(activity); }

    public void onResume(Activity activity) {  IronSource.onResume(activity); }

    /**
     * Destroys the IronSource banner only if one exists, then drops the native ad; a second call
     * finds both fields null and does nothing.
     */
    public void destroy() {
        if (ironSourceBanner != null) {
            DebugLog.getInstance().logLong(strings[2]);
            IronSource.destroyBanner(ironSourceBanner);
            ironSourceBanner = null;
            bannerContainer = null;
        }
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }

    public void loadIronSourceBanner(Activity activity, ViewGroup container, AppInfo app, int position, AdCallback listener) {
        // Any previous banner is destroyed first so that only one IronSource banner is held; an
        // exception there is printed and the new load still goes on.
        if (ironSourceBanner != null && bannerContainer != null) {
            try { IronSource.destroyBanner(ironSourceBanner); } catch (Exception e) { e.printStackTrace(); }
            ironSourceBanner = null;
            bannerContainer = null;
        }

        // IronSource is initialised with the banner unit id in its key argument; an exception is
        // printed and loading continues.
        try { IronSource.init(activity, app.getBannerUnitId(), IronSource.AD_UNIT.BANNER);
        } catch (Exception e) { e.printStackTrace(); }
        DebugLog.getInstance().logLong(strings[0] + app.getBannerUnitId());

        // The banner is wrapped in a centred RelativeLayout, and the listener adds that wrapper,
        // not the banner itself, to the container.
        bannerContainer = new RelativeLayout(activity);
        bannerContainer.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // The size is always LARGE here, whatever app.getBannerSize() says.
        ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.LARGE);
        ironSourceBanner.setLayoutParams(rlLayoutParams);

        final RelativeLayout.LayoutParams rlContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bannerContainer.addView(ironSourceBanner, 0, rlContainerParams);

        // The listener gets this manager so it can reach bannerContainer when the load finishes.
        ironSourceBanner.setBannerListener(new IronSourceBannerListener(this, position, container, listener, activity));

        try {
            DebugLog.getInstance().logLong(strings[5] + app.getBannerUnitId());
            IronSource.loadBanner(ironSourceBanner);
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void loadFacebookBanner(Activity activity, ViewGroup container, AppInfo app, int position, AdCallback listener) {
        boolean alternate = useAlternate;
        AudienceNetworkAds.initialize(activity);
        com.facebook.ads.AdView adView;
        bannerSize: {
            // A size matching the string entry gives a height-90 view while useAlternate is false;
            // when the flag is true, that view is built and then replaced by a height-50 one, so a
            // matching size with the flag set still loads a 50-high banner.
            if (app.getBannerSize().equalsIgnoreCase(strings[7])) {
                adView = new com.facebook.ads.AdView(activity, app.getBannerUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
                if (!alternate) break bannerSize;
            }
            adView = new com.facebook.ads.AdView(activity, app.getBannerUnitId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        }

        adView.setAdListener(new AdViewListener(this, activity, listener,app, position, container,adView));
        adView.loadAd();
    }

    public void loadAdmobBanner(Activity activity, ViewGroup container, AppInfo app, int position, AdCallback listener) {
        final boolean alternate = useAlternate;
        MobileAds.initialize(activity, new InitListener(this));
        AdView adView = new AdView(activity);
        // Same rule as the Facebook banner: a matching size gives LARGE_BANNER unless useAlternate
        // downgrades it to BANNER, and any other size gives BANNER.
        if (app.getBannerSize().equalsIgnoreCase(strings[7])) {
            adView.setAdSize(AdSize.LARGE_BANNER);
            if (alternate) adView.setAdSize(AdSize.BANNER);
        }	else adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(app.getBannerUnitId());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdmobBannerListener(this, activity, position, container, adView, listener, app));
        adView.loadAd(adRequest);
        // The flag toggles after the request only when DebugLog.sequence is non-zero, so later
        // loads alternate; loadAdmobNative raises that counter when it runs with useAlternate set.
        if (DebugLog.sequence != 0) useAlternate = !useAlternate;
    }

    public void loadAdmobNative(Activity activity, ViewGroup container, String nativeUnitId, int position, AdCallback listener) {
        // Captured at call time, so the counter step below depends on the flag's value when the
        // load began.
        final boolean alternate = useAlternate;
        DebugLog.getInstance().logLong(strings[10] + nativeUnitId);
        MobileAds.initialize(activity, new InitListener(this));
        //Setup for video
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // One loader carries both listeners: the native-ad listener gets the container, position
        // and callback, while the AdListener gets only the callback.
        AdLoader adLoader = new AdLoader.Builder(activity, nativeUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAdListener(this, activity, position, container, listener))
                .withAdListener(new AdLoadFailureListener(this, activity,  listener))
                .withNativeAdOptions(adOptions)
                .build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
        if (alternate) DebugLog.sequence++;
    }

    public void loadFacebookNative(Activity activity, ViewGroup container, String nativeUnitId, int position, AdCallback listener) {
        AudienceNetworkAds.initialize(activity);
        // A new NativeAd is made on each call and handed to its listener, so the listener can use
        // the ad once it has loaded.
        NativeAd nativeAd = new NativeAd(activity, nativeUnitId);
        DebugLog.getInstance().logLong(strings[4]);
        nativeAd.setAdListener(new NativeAdListener(this, activity, listener,nativeAd, position,container));
        nativeAd.loadAd();
    }

    /**
     * The banner goes into container and the native ad into nativeContainer, both with the same
     * position and callback.
     */
    public void loadBanner(Activity activity, AppInfo app, ViewGroup container, ViewGroup nativeContainer, int position, AdCallback listener) {
        boolean alternate = useAlternate;
        // With useAlternate false, only the first matching banner network loads; with it true, the
        // checks after a match still run.
        banner: {
            if (app.getBannerNetwork().equalsIgnoreCase(strings[9])) {
                loadIronSourceBanner(activity, container, app, position, listener);
                if (!alternate) break banner;
            }
            if (app.getBannerNetwork().equalsIgnoreCase(strings[8])) {
                loadFacebookBanner(activity, container, app, position, listener);
                if (!alternate) break banner;
            }
            if (app.getBannerNetwork().equalsIgnoreCase(strings[1])) {
                loadAdmobBanner(activity, container, app, position, listener);
            }
        }

        // Logged once the banner step ends, whether one network, several or none matched.
        EventLogger.logEvent(activity, strings[6],  strings[3],strings[11]);

        // The native network is chosen independently of the banner network; with useAlternate
        // false, a Facebook match returns before the AdMob check.
        if (app.getNativeNetwork().equalsIgnoreCase(strings[8])) {
            loadFacebookNative(activity,  nativeContainer, app.getNativeUnitId(),position, listener);
            if (!alternate) return;
        }

        if (app.getNativeNetwork().equalsIgnoreCase(strings[1])) {
            loadAdmobNative(activity,  nativeContainer, app.getNativeUnitId(),position, listener);
        }
    }

    /**
     * Read by every load method and by destroy; it is filled once by the static block below.
     */
    private static final String[] strings;
    static {
        //decrypt strings
        String [] strs = new String[12];
        int index = 0;
        String block = "";
        int blockLength = "".length();
        char varBit = '\f';
        int varOff = -1;
        int varBlock = 0;
        while (true) {
            int start = varOff + 1;
            char[] ch = block.substring(start, start + varBit).toCharArray();
            for (int i = 0; ch.length > i; i++) {
                // The key depends on the position modulo 7; for example, position 9 gives 9 % 7 =
                // 2 and key 65. The switch covers 0 to 6, so the starting value 6 is always
                // replaced.
                int key = 6;
                switch (i % 7) {
                    case 0:
                        key = 20;
                        break;
                    case 1:
                        key = 110;
                        break;
                    case 2:
                        key = 65;
                        break;
                    case 3:
                        key = 85;
                        break;
                    case 4:
                        key = 30;
                        break;
                    case 5:
                        key = 34;
                        break;
                    case 6:
                        key = 34;
                        break;
                    default:
                }
                ch[i] = (char) (ch[i] ^ key);
            }
            strs[index++] = new String(ch).intern(); //result
            varOff = start + varBit;
            if (varOff < blockLength) {
                // each chunk is preceded by its length
                varBit = block.charAt(varOff);
                continue;
            }
            // varBlock counts which block is being read; the loop stops after the second block.
            if (varBlock != 0) break;
            // continue with the second encoded block
            block = "";
            blockLength = "".length();
            varOff = -1;
            varBit = '\u0011';
            varBlock++;
        }
        strings = strs;
    }
}
