package com.obvevex.volumebooster;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.obvevex.volumebooster.inapp.ads.AllAdsListener;
import com.obvevex.volumebooster.inapp.control.AdsControl;
import com.obvevex.volumebooster.inapp.dialog.DialogLoadAds;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsPathTest extends PhoneTestBase {
    @Test
    public void offlineStartClosesTheLoadingDialogOnTheAdsErrorAndShowsNoBanner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        long started = SystemClock.uptimeMillis();
        start();

        List<Dialog> loading = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogLoadAds) {
                loading.add(dialog);
            }
        }
        assertEquals(1, loading.size());
        // closed by the ads layer's answer: the 12-second timeout has not come yet
        assertFalse(loading.get(0).isShowing());
        assertTrue(SystemClock.uptimeMillis() - started < 12000);
        idle(13000);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lnl_banner_ads)).getChildCount());
        assertFalse(activity.isFinishing());

        ActivityController<BoosterActivity> booster = Robolectric.buildActivity(BoosterActivity.class).setup();
        idle(1000);
        assertEquals(0, ((ViewGroup) booster.get().findViewById(R.id.lnl_banner_ads)).getChildCount());
        booster.pause().stop().destroy();
    }

    @Test
    public void anAdWithNoConfigReportsTheConfigErrorToTheListenerSetAfterTheCall() {
        List<String> events = new ArrayList<>();
        AdsControl.loadAndShow(RuntimeEnvironment.getApplication(), "ads_splash_1");
        AdsControl.setAllAdsListener(new AllAdsListener() {
            @Override
            public void onErrorConfig(String msg) {
                events.add("config error");
            }

            @Override
            public void onError(String type, String param, String id, String msg) {
                events.add("error");
            }

            @Override
            public void onLoaded(String type, String param, String id) {
                events.add("loaded");
            }

            @Override
            public void onClose(String type, String param, String id) {
                events.add("close");
            }
        });
        idle(100);
        assertEquals(List.of("config error"), events);
    }
}
