/*
 * Drives MainActivity under Robolectric: each test first calls the base class's start, then sends
 * clicks and key-down events to the activity field it leaves. It checks the dialogs, started
 * intents, toasts and stream volumes through Robolectric's shadows. The helpers key, back and
 * assertGoesHome all dispatch to that activity, so start must run first. askAgain removes the
 * stored rate flag, so a later Back shows the rate dialog again.
 */
package com.obvevex.volumebooster;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.volumebooster.dialogs.MainMenuDialog;
import com.obvevex.volumebooster.library.MySharePreferencesss;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.obvevex.volumebooster.ui.screen.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's permission screen, main menu, Back key and hardware volume keys. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends PhoneTestBase {
    /**
     * Both permissions, in the order that assertArrayEquals compares against the request at 66 and
     * that the grant at 67 uses.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Test
    public void withoutPermissionsThePermissionScreenAsksAndItsAnswerStartsOrClosesTheApp() throws Exception {
        // the phone is set up by a first start; then the microphone is taken away and the app opened again
        start("Alpha", 40);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The first start may already have bound connections, so each pass compares against this
        // count and not against zero.
        int bound = mainConnections(app);

        // Cancel runs first, then OK, each on a fresh MainActivity. RECORD_AUDIO stays denied
        // until the OK pass grants it at 67, so both passes see the permission screen.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // With a permission missing, setup makes MainActivity start the permission screen for
            // a result. The shadow records that request, and this takes it from the shadow's
            // queue.
            ShadowActivity.IntentForResult ask = shadowOf(main.get()).getNextStartedActivityForResult();
            assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
            assertEquals(9999, ask.requestCode);

            // The screen is built from the same intent that MainActivity sent, so it gets whatever
            // that intent carries.
            PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask.intent).setup().get();
            if (result == Activity.RESULT_CANCELED) {
                permission.findViewById(R.id.btn_cancel_activity_permission).performClick();
            } else {
                permission.findViewById(R.id.btn_oke_activity_permission).performClick();
                // OK only asks for the permissions. The shadow does not grant them by itself, so
                // the test grants them and hands the answer back by hand; {0, 0} is
                // PERMISSION_GRANTED for both.
                assertArrayEquals(PERMISSIONS, shadowOf(permission).getLastRequestedPermission().requestedPermissions);
                shadowOf(app).grantPermissions(PERMISSIONS);
                permission.onRequestPermissionsResult(12345, PERMISSIONS, new int[]{0, 0});
            }
            assertTrue(permission.isFinishing());
            assertEquals(result, shadowOf(permission).getResultCode());

            // The same intent lets the shadow match this result to the request it recorded with
            // code 9999.
            shadowOf(main.get()).receiveResult(ask.intent, result, shadowOf(permission).getResultIntent());
            idle(100);
            // Cancelling closes the app; OK keeps it open.
            assertEquals(result == Activity.RESULT_CANCELED, main.get().isFinishing());
            // initData binds the service once, only after the permissions are granted
            assertEquals(result == Activity.RESULT_OK ? bound + 1 : bound, mainConnections(app));
            main.pause().stop().destroy();
        }
    }

    @Test
    public void theMainMenuJumpsToTheChosenPage() throws Exception {
        start("Alpha", 40);
        activity.findViewById(R.id.btnMainMenu).performClick();
        // The cast fails unless the menu button's dialog is the latest one shown.
        MainMenuDialog menu = (MainMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // the current page, Boost, is marked
        assertEquals(R.drawable.menu_chosen_bg, shadowOf(menu.findViewById(R.id.layoutBoost).getBackground()).getCreatedFromResId());

        // Mode is page 1 of the pager. Choosing it closes the menu and updates the tab name.
        menu.findViewById(R.id.layoutMode).performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, activity.customViewPager.getCurrentItem());
        assertEquals("Mode", ((TextView) activity.findViewById(R.id.tvTabName)).getText().toString());

        // from the last page, where the right arrow is off, to the first: the right arrow is on again
        activity.customViewPager.setCurrentItem(5);
        activity.findViewById(R.id.btnMainMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutVisualizer).performClick();
        // The Visualizer entry maps to page 0.
        assertEquals(0, activity.customViewPager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.btnRight).isEnabled());

        // the close button closes the menu, online as here or not
        activity.findViewById(R.id.btnMainMenu).performClick();
        // Each button press builds a new menu, so the latest dialog here is the third one opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksForARatingOnceWhenOnlineAndGoesHomeOtherwise() throws Exception {
        start("Alpha", 40);
        // The current network is saved so it can be restored at 117. Clearing it makes the app see
        // no connection, and Back then goes straight home.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertGoesHome();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The first Back while online shows the rate dialog instead of going home, as the null
        // check at 120 shows.
        Dialog rate = back();
        assertEquals(activity.getString(R.string.rate_title1), text(rate, R.id.rate_title1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second Back goes home, because the rate dialog is asked only once.
        assertGoesHome();
    }

    @Test
    public void theRatingThanksOpensTheStoreForFiveStarsAndOffersFeedback() throws Exception {
        start("Alpha", 40);
        // Two passes: 5 stars, then 4.
        for (int stars = 5; stars >= 4; stars--) {
            back().findViewById(R.id.rate_yes).performClick();
            ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rate_starbar)).setRating(stars);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // For 5 stars this is the store intent built from the package name. For 4 stars
            // nothing is started, only a thank-you toast is shown.
            Intent store = shadowOf(activity).getNextStartedActivity();
            if (stars == 5) {
                assertEquals(activity.getString(R.string.rate_on_play), ShadowToast.getTextOfLatestToast());
                assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
            } else {
                assertEquals(activity.getString(R.string.rate_tanks_rate), ShadowToast.getTextOfLatestToast());
                assertNull(store);
            }
            // Clears the flag so the next pass's Back shows the rate dialog again.
            askAgain();
        }
        // The id rete_no is the one the layout defines. The feedback dialog reuses rate_title1 for
        // its title.
        back().findViewById(R.id.rete_no).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertEquals(activity.getString(R.string.rate_feedback_title1), text(feedback, R.id.rate_title1));
    }

    @Test
    public void theVolumeKeysStepTheMusicWithinItsRangeAndTheModePageFollows() throws Exception {
        start("Alpha", 40);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        View change = activity.findViewById(R.id.ivSetModeValue);
        // every stream at the Meeting mode's levels but the music one step below
        int[] meeting = MySharePreferencesss.getModeVolumes(3);
        // meeting[i] is the level for streams[i]. Index 0 is STREAM_MUSIC (3), followed by ring
        // (2), notification (5), voice call (0), system (1) and alarm (4).
        int[] streams = {3, 2, 5, 0, 1, 4};
        for (int i = 0; i < 6; i++) {
            audio.setStreamVolume(streams[i], meeting[i], 0);
        }
        // Setting music one step below needs meeting[0] of at least 1. For example, with
        // meeting[0] = 5, music is set to 4 and Up brings it back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, meeting[0] - 1, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        idle(100);
        assertEquals(meeting[0], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Now all six streams match Meeting's levels, so the Mode page shows the change icon and
        // marks Meeting.
        assertEquals(View.VISIBLE, change.getVisibility());
        assertEquals(R.drawable.mode_meeting_selected, shadowOf(((ImageView) activity.findViewById(R.id.ivMeetingMid)).getDrawable()).getCreatedFromResId());

        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        idle(100);
        assertEquals(meeting[0] - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // One step off a single stream is enough to hide the icon.
        assertEquals(View.INVISIBLE, change.getVisibility());

        // The range ends: Down at 0 stays at 0, and Up at max stays at max.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Counts only MainActivity's own connection type, ignoring any other bound connections.
     */
    private static int mainConnections(Application app) {
        int n = 0;
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            n += connection instanceof MainActivity.ConnectionServiceMain ? 1 : 0;
        }
        return n;
    }

    private void key(int code) {
        // Sends only the ACTION_DOWN event, with no matching up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** Presses Back and returns the rate dialog it shows. */
    private Dialog back() {
        key(KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void assertGoesHome() {
        key(KeyEvent.KEYCODE_BACK);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // If no activity was started, home is null and the test fails on the call.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    /** Forgets that the rate prompt was shown, as on a new install. */
    private void askAgain() {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously, so the next Back already sees the
        // flag removed.
        activity.getSharedPreferences("_preference_", 0).edit().remove("donotshowrate").commit();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
