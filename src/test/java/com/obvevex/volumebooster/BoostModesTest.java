/*
 * Drives the Boost and Mode pages through Robolectric's AudioManager and NotificationManager
 * shadows. It checks that volume changes wait for do-not-disturb policy access, including across
 * an activity rebuilt while the settings screen is open, and that the knob maxes the streams and
 * then opens BoosterActivity. It also checks that a mode writes its six saved levels and is
 * recognised again on resume, and that the edit dialog stores new levels. The STREAMS table and
 * the volumes helper read the slots in the order that MySharePreferencesss.getModeVolumes returns
 * them, so the arrays compare slot for slot.
 */
package com.obvevex.volumebooster;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.obvevex.volumebooster.dialogs.SetModDialog;
import com.obvevex.volumebooster.library.MySharePreferencesss;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Boost page's knob, the booster screen it opens, and the Mode page's sound modes. */
@RunWith(RobolectricTestRunner.class)
public class BoostModesTest extends PhoneTestBase {
    /** The mode slots' streams: music, ring, notification, voice call, system, alarm. */
    private static final int[] STREAMS = {3, 2, 5, 0, 1, 4};

    @Test
    public void theKnobNeedsDoNotDisturbAccessThenMaxesEveryStreamAndOpensTheBoosterScreen() throws Exception {
        start("Alpha", 40);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Music is set to 1, a known low value, so the later check that it is still 1 proves
        // nothing changed while access was denied.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        // Access is denied first, so tapping the knob shows the permission dialog instead of
        // boosting.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(false);

        activity.findViewById(R.id.layoutBoost).performClick();
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access.isShowing());
        access.findViewById(R.id.btn_oke_dialog_permission).performClick();
        // The dialog's OK button sends the user to the system screen for do-not-disturb policy
        // access.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Idling 11 s covers any delayed boost; music stays at 1 and no further activity starts,
        // because access is still missing.
        idle(11000);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // With access granted, the boosting button must bring each listed stream to its own
        // maximum and then launch BoosterActivity.
        activity.findViewById(R.id.layoutBtnBoosting).performClick();
        idle(11000);
        for (int stream : new int[]{0, 1, 2, 3, 4, 5, 8}) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        Intent booster = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoosterActivity.class.getName(), booster.getComponent().getClassName());

        // the booster screen slides its panels in, the bottom one last, then its rate icon opens the store
        Activity screen = Robolectric.buildActivity(BoosterActivity.class, booster).setup().get();
        // The bottom panel is still hidden right after setup; idling 2 s lets both panels slide
        // in, leaving layoutDown visible at translation 0.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutDown).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutTop).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutDown).getVisibility());
        assertEquals(0f, screen.findViewById(R.id.layoutDown).getTranslationY(), 0f);
        assertTrue(screen.findViewById(R.id.ivRate).isEnabled());
        screen.findViewById(R.id.ivRate).performClick();
        // The store link is checked by its exact URI string.
        assertEquals("market://details?id=com.obvevex.volumeboosterpro.volumeup",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void accessGrantedWhileTheAppWasBuiltAgainStartsTheBoostOnReturn() throws Exception {
        start("Alpha", 40);
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(false);
        activity.findViewById(R.id.layoutBoost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_oke_dialog_permission).performClick();
        // The request code is kept so the result can be delivered to the rebuilt activity.
        int request = shadowOf(activity).getNextStartedActivityForResult().requestCode;

        // the phone is turned on the settings screen, where the access is granted
        activity = controller.recreate().get();
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // RESULT_CANCELED is delivered, yet the boost still starts, so the rebuilt activity has to
        // act on the access now granted rather than on the result code.
        shadowOf(activity).callOnActivityResult(request, Activity.RESULT_CANCELED, null);
        idle(11000);
        // Idling 11 s again lets the delayed boost run before BoosterActivity is looked for.
        assertEquals(BoosterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aModeSetsItsSixLevelsIsMatchedAgainOnResumeAndItsLevelsCanBeEdited() throws Exception {
        start("Alpha", 40);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        // Levels recorded before the tap let the test prove that a denied mode changes nothing.
        int[] before = volumes(audio);
        // the Mode page lies beside the Boost page; its rows are tapped from there
        activity.findViewById(R.id.layoutSleep).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertArrayEquals(before, volumes(audio));

        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        activity.findViewById(R.id.layoutSleep).performClick();
        // Slot 4 of the saved modes is the one behind layoutSleep; every stream must match its
        // stored level exactly.
        int[] sleep = MySharePreferencesss.getModeVolumes(4);
        assertArrayEquals(sleep, volumes(audio));
        // Sleep keeps the alarm audible while music is muted to 0.
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_ALARM) > 0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The icon is checked by the drawable resource it was created from.
        assertSelected(R.id.ivSleepMid, R.drawable.mode_sleep_selected);

        // volumes set elsewhere are matched to their mode when the app comes back
        int[] music = MySharePreferencesss.getModeVolumes(1);
        // The six streams are set by hand to the levels of mode slot 1, the Music mode, without
        // going through the app; pause and resume must then mark Music as selected and Sleep as
        // not.
        for (int i = 0; i < 6; i++) {
            audio.setStreamVolume(STREAMS[i], music[i], 0);
        }
        controller.pause().resume();
        assertSelected(R.id.ivMusicMid, R.drawable.mode_music_selected);
        assertSelected(R.id.ivSleepMid, R.drawable.mode_sleep_unselected);

        // The edit button opens the dialog for the selected mode, Music, so its alarm bar starts
        // at that mode's slot 5 value.
        activity.findViewById(R.id.ivSetModeValue).performClick();
        SetModDialog edit = (SetModDialog) ShadowDialog.getLatestDialog();
        assertEquals(music[5], ((SeekBar) edit.findViewById(R.id.sbAlarm)).getProgress());
        ((SeekBar) edit.findViewById(R.id.sbAlarm)).setProgress(1);
        ((SeekBar) edit.findViewById(R.id.sbVoiceCall)).setProgress(2);
        edit.findViewById(R.id.ivSave).performClick();
        assertFalse(edit.isShowing());
        // In STREAMS order, alarm is slot 5 and voice call is slot 3, so only these two entries of
        // the Music mode change after Save.
        music[5] = 1;
        music[3] = 2;
        assertArrayEquals(music, MySharePreferencesss.getModeVolumes(1));
    }

    /**
     * Reads the current levels in STREAMS order, so they line up with the arrays from
     * getModeVolumes.
     */
    private static int[] volumes(AudioManager audio) {
        int[] levels = new int[6];
        for (int i = 0; i < 6; i++) {
            levels[i] = audio.getStreamVolume(STREAMS[i]);
        }
        return levels;
    }

    /**
     * The shadow records the resource id a drawable was created from; comparing that id is how the
     * selected or unselected icon is told apart.
     */
    private void assertSelected(int id, int drawable) {
        assertEquals(drawable, shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId());
    }
}
