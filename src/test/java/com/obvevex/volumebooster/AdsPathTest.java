/*
 * Drives the app's start-up through Robolectric to check the ads layer's paths: an offline start,
 * the update service's answer, the configured ad networks, and the config error given to a
 * listener. The service is a folder of JSON files named by the inapp.server system property, which
 * serve writes. After each test, forgetTheService clears that property and, through reflection,
 * SDK's static adsInApp, so no configuration carries into the next test. Elapsed uptime is
 * measured around start to show that a loading dialog was closed by an answer and not by its
 * 12-second timeout.
 */
package com.obvevex.volumebooster;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvevex.volumebooster.dialogs.UpdateVersionDialog;

import com.obvevex.volumebooster.inapp.ads.AllAdsListener;
import com.obvevex.volumebooster.inapp.control.AdsControl;
import com.obvevex.volumebooster.inapp.control.SDK;
import com.obvevex.volumebooster.inapp.dialog.DialogLoadAds;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
        // With no active network, the device looks offline to anything that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        long started = SystemClock.uptimeMillis();
        start();

        List<Dialog> loading = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogLoadAds) {
                loading.add(dialog);
            }
        }
        // Exactly one loading dialog must have been shown during start-up.
        assertEquals(1, loading.size());
        // closed by the ads layer's answer: the 12-second timeout has not come yet
        assertFalse(loading.get(0).isShowing());
        assertTrue(SystemClock.uptimeMillis() - started < 12000);
        // Thirteen seconds on, past that timeout, the banner container must still be empty and the
        // activity still running.
        idle(13000);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lnl_banner_ads)).getChildCount());
        assertFalse(activity.isFinishing());

        // A second screen, built afresh under the same offline state, must also leave its banner
        // empty.
        ActivityController<BoosterActivity> booster = Robolectric.buildActivity(BoosterActivity.class).setup();
        idle(1000);
        assertEquals(0, ((ViewGroup) booster.get().findViewById(R.id.lnl_banner_ads)).getChildCount());
        booster.pause().stop().destroy();
    }

    @Test
    public void theUpdateServiceOffersOnlyANewerVersionAndAForcedUpdateStaysOpenOnCancel() throws Exception {
        // version_new 2 is above the app's own version and force is true, so the dialog must offer
        // the update and refuse to close on cancel.
        serve("update.json", "{\"version_new\": 2, \"force\": true, \"link_action\": \"market://details?id=new.app\"}");
        start("Alpha", 40);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateVersionDialog);
        assertTrue(update.isShowing());
        assertEquals(activity.getString(R.string.update_version_content),
                ((TextView) update.findViewById(R.id.tv_content_update_version_dialog)).getText().toString());
        update.findViewById(R.id.btn_cancel_update_version_dialog).performClick();
        assertTrue(update.isShowing());
        // Only the OK button closes a forced update, and it starts an activity whose data is the
        // link_action string.
        update.findViewById(R.id.btn_oke_update_version_dialog).performClick();
        assertFalse(update.isShowing());
        assertEquals("market://details?id=new.app", shadowOf(activity).getNextStartedActivity().getDataString());

        // the app's own versionCode, 1, is not newer
        serve("update.json", "{\"version_new\": 1, \"link_action\": \"market://details?id=new.app\"}");
        // A fresh MainActivity reads the service again, and no update dialog may then be showing.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateVersionDialog && dialog.isShowing());
        }
        again.pause().stop().destroy();
    }

    @Test
    public void theConfiguredNetworksGetTheBannerAndTheStartAdWhoseFailureClosesTheLoadingDialog() throws Exception {
        // One admob entry names the banner container's param and one fan entry names the splash
        // param; an iron_id is given as well.
        serve("ads.json", "{\"iron_id\": \"key\", \"objectAdsConfigs\": ["
                + "{\"param\": \"lnl_banner_ads\", \"type\": \"admob\", \"id\": \"banner-unit\"},"
                + "{\"param\": \"ads_splash_1\", \"type\": \"fan\", \"id\": \"splash-placement\"}]}");
        long started = SystemClock.uptimeMillis();
        start("Alpha", 40);
        ViewGroup banner = activity.findViewById(R.id.lnl_banner_ads);
        // The admob entry must yield exactly one child in the banner container, an AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // The splash ad's failure must close the loading dialog, and this must happen before the
        // 12-second timeout.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof DialogLoadAds && dialog.isShowing());
        }
        assertTrue(SystemClock.uptimeMillis() - started < 12000);
    }

    /** Gives the ads layer's service this file, in a folder named by the inapp.server setting. */
    private void serve(String name, String json) throws IOException {
        File server = new File(folder.getRoot(), "server");
        server.mkdirs();
        Files.write(new File(server, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("inapp.server", server.getPath());
    }

    /** The service's setting, and the configuration the ads layer keeps from it, end with the test. */
    @After
    public void forgetTheService() throws Exception {
        System.clearProperty("inapp.server");
        // adsInApp is static, so it outlives a test unless it is reset; writing null to it forces
        // the next test to read its own configuration.
        Field config = SDK.class.getDeclaredField("adsInApp");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Test
    public void anAdWithNoConfigReportsTheConfigErrorToTheListenerSetAfterTheCall() {
        List<String> events = new ArrayList<>();
        // The listener is set only after loadAndShow returns, yet it still gets the report once
        // idling runs, so the error is delivered later and not during the call.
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
        // The list must hold the config error alone: no loaded, error or close event may follow
        // for an ad that has no configuration.
        assertEquals(List.of("config error"), events);
    }
}
