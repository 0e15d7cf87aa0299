/*
 * Lets the user pick one of six sound profiles (indices 0 to 5) and keeps the highlighted tile in
 * step with the device's real volumes. Tapping a tile sets mPos, and setStreamVolumee then applies
 * that profile's six stored stream levels and redraws the highlight. The edit button opens
 * SetModDialog for the current mPos. On first creation, presetModes() derives each profile's
 * levels from the device's maximum volumes and saves them once. On resume, and on every
 * "mode.bc.action" broadcast, matchModeToVolumes() re-derives mPos from the live volumes, with -1
 * meaning no profile matches.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.dialogs.SetModDialog;
import com.obvevex.volumebooster.library.MySharePreferencesss;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.ui.screen.MainActivity;

/**
 * This class is screen mode view
 */
public class ScreenModeFragment extends Fragment {
    private static final String TAG = ScreenModeFragment.class.getName();
    //Main Class
    private MainActivity mainAppActivity;
    //mPos is the selected mode, passed to the dialog
    private int mPos;
    //setModDialog
    private SetModDialog setModDialog;
    //Broadcast receiver for mode changes
    private ModeReceiver modeReceiver;
    /**
     * Constructed in onCreateView before presetModes() runs, and presetModes() reads
     * MySharePreferencesss.sharedPreferences.
     */
    private MySharePreferencesss preferences;

    //AUDIO MANAGER
    private AudioManager audioManager;

    //Layout item in screen mode mode
    private RelativeLayout rlDefault, rlMusic, rlOutDoor, rlMeeting, rlSleep, rlSilent;
    //ImageView change mode
    private ImageView ivDefault, ivMusicBg, ivOutDoor, ivMeeting, ivSleep, ivSilent;
    /**
     * ivSetModeValue is the edit button; checkSetModeValue() enables and shows it only while mPos
     * is 0 to 5.
     */
    private ImageView ivDefalutMid, ivMusicMid, ivOutDoorMid, ivMeetingMid, ivSleepMid, ivSilentMid, ivSetModeValue;
    //Text title mode type
    private TextView tvDefaultMid, tvMusicMiddd, tvOutDoorMid, tvMeetingMid, tvSleepMid, tvSilentMid;
    //On Click Listener
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The tile id maps to a profile index, and any other id gives -1. mPos is assigned
            // before setStreamVolumee checks permission. So when access is missing, the index
            // changes but the volumes and highlight do not, until onResume re-derives mPos from
            // the live volumes.
            int id = v.getId();
            if (id == R.id.layoutDefault) {
                //Default Mode
                mPos = 0;
                setStreamVolumee(ScreenModeFragment.this);
            } else if (id == R.id.layoutMusic) {
                //Music Mode
                mPos = 1;
                setStreamVolumee(ScreenModeFragment.this);
            } else if (id == R.id.layoutOutdoor) {
                //Out Door Mode
                mPos = 2;
                setStreamVolumee(ScreenModeFragment.this);
            } else if (id == R.id.layoutMeeting) {
                //Meeting Mode
                mPos = 3;
                setStreamVolumee(ScreenModeFragment.this);
            } else if (id == R.id.layoutSleep) {
                //Sleep Mode
                mPos = 4;
                setStreamVolumee(ScreenModeFragment.this);
            } else if (id == R.id.layoutSilent) {
                //Silent Mode
                mPos = 5;
                setStreamVolumee(ScreenModeFragment.this);
            } else {
                //No mode selected.
                mPos = -1;
                setStreamVolumee(ScreenModeFragment.this);

            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            // The dialog receives the current mPos, so it edits the highlighted profile. This
            // button is clickable only while checkSetModeValue() has enabled it, which requires
            // mPos to be 0 to 5.
            ScreenModeFragment screenModeFragment = ScreenModeFragment.this;
            screenModeFragment.setModDialog = new SetModDialog(screenModeFragment.mainAppActivity, ScreenModeFragment.this, mPos);
            ScreenModeFragment.this.setModDialog.show();
            ScreenModeFragment.this.mainAppActivity.showViewDarkColor(true);
        }
    };

    /**
     * Static, but it works entirely on the passed fragment's fields. If notification policy access
     * is missing on Android N or later, it only opens the system access screen and changes
     * nothing. Otherwise it redraws the highlight and, for a real profile, writes all six stream
     * volumes.
     */
    public static void setStreamVolumee(ScreenModeFragment screenModeFragment) {
        NotificationManager notificationManager = (NotificationManager) screenModeFragment.mainAppActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        //From Android N on, changing volumes needs notification policy access
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
            screenModeFragment.setBackgroundImage();
            // With mPos -1, the highlight is cleared, but the volumes and the edit button are left
            // as they were.
            if (screenModeFragment.mPos != -1) {
                int[] arrKeyMusic = MySharePreferencesss.getModeVolumes(screenModeFragment.mPos);
                // Flags 0 means no system volume panel or sound while the six streams are set.
                // The slots hold music, ring, notification, voice call, system and alarm
                // (streams 3, 2, 5, 0, 1, 4), the order the presets are stored and matched in.
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, arrKeyMusic[0], 0);
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_RING, arrKeyMusic[1], 0);
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, arrKeyMusic[2], 0);
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, arrKeyMusic[3], 0);
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, arrKeyMusic[4], 0);
                screenModeFragment.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, arrKeyMusic[5], 0);
                // Runs after the volumes are written, so the edit button reflects the profile just
                // applied.
                screenModeFragment.checkSetModeValue();
            }
            return;
        }
        // Reached only on Android N or later without access. The user is sent to the system screen
        // for granting notification policy access, and onResume re-syncs the highlight when they
        // return.
        screenModeFragment.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
    }

    /**
     * Runs its body only while the "KEY_ALREADY_PRESET" flag is false, so presets are computed
     * once, from this device's maximum volumes at that time. Later changes to the factors below do
     * not reach users whose flag is already set.
     */
    private void presetModes() {
        //MUSIC, RING, NOTIFICATION, VOICE_CALL, SYSTEM, ALARM
        if (!MySharePreferencesss.sharedPreferences.getBoolean("KEY_ALREADY_PRESET", false)) {
            // The slot order is music, ring, notification, voice call, system, alarm (streams 3,
            // 2, 5, 0, 1, 4). matchModeToVolumes() reads volumes back in this same order.
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamMaxVolume2 = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            int streamMaxVolume3 = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            int streamMaxVolume4 = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int streamMaxVolume5 = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            int streamMaxVolume6 = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // Builds one profile per pass. Profile i's six factors are fractions of each stream's
            // maximum volume; the final else supplies index 5.
            for (int i = 0; i <= 5; i++) {
                float[] fArr = new float[6];
                if (i == 0) {
                    // Default profile: the same factor for every stream.
                    fArr[0] = 0.58f;
                    fArr[1] = 0.58f;
                    fArr[2] = 0.58f;
                    fArr[3] = 0.58f;
                    fArr[4] = 0.58f;
                    fArr[5] = 0.58f;
                } else if (i == 1) {
                    fArr[0] = 0.65f;
                    fArr[1] = 0.45f;
                    fArr[2] = 0.15f;
                    fArr[3] = 0.5f;
                    fArr[4] = 0.15f;
                    fArr[5] = 0.45f;
                } else if (i == 2) {
                    fArr[0] = 0.85f;
                    fArr[1] = 1.0f;
                    fArr[2] = 0.85f;
                    fArr[3] = 0.85f;
                    fArr[4] = 0.85f;
                    fArr[5] = 0.85f;
                } else if (i == 3) {
                    // Profiles 3, 4 and 5 keep voice call at 0.3 while zeroing most other streams;
                    // no profile here gives voice call a factor of 0.
                    fArr[0] = 0.15f;
                    fArr[1] = 0.15f;
                    fArr[2] = 0.0f;
                    fArr[3] = 0.3f;
                    fArr[4] = 0.0f;
                    fArr[5] = 0.0f;
                } else if (i == 4) {
                    fArr[0] = 0.0f;
                    fArr[1] = 0.0f;
                    fArr[2] = 0.0f;
                    fArr[3] = 0.3f;
                    fArr[4] = 0.0f;
                    fArr[5] = 0.5f;
                } else {
                    fArr[0] = 0.0f;
                    fArr[1] = 0.0f;
                    fArr[2] = 0.0f;
                    fArr[3] = 0.3f;
                    fArr[4] = 0.0f;
                    fArr[5] = 0.0f;
                }
                //multiply each factor by the stream's max volume to get the preset volume of this mode
                int[] iArr = new int[6];
                // The cast truncates toward zero. For example, a music maximum of 15 times 0.58
                // gives 8.7, stored as 8; a ring maximum of 7 times 0.45 gives 3.15, stored as 3.
                iArr[0] = (int) (((float) streamMaxVolume) * fArr[0]);
                iArr[1] = (int) (fArr[1] * ((float) streamMaxVolume2));
                iArr[2] = (int) (fArr[2] * ((float) streamMaxVolume3));
                iArr[3] = (int) (fArr[3] * ((float) streamMaxVolume4));
                iArr[4] = (int) (fArr[4] * ((float) streamMaxVolume5));
                iArr[5] = (int) (fArr[5] * ((float) streamMaxVolume6));
                // saveModeVolumes is handed mode i's six levels.
                MySharePreferencesss.saveModeVolumes(i, iArr);
            }
            // The flag is written only after all six profiles are saved; apply() commits it
            // asynchronously.
            SharedPreferences.Editor edit = MySharePreferencesss.sharedPreferences.edit();
            edit.putBoolean("KEY_ALREADY_PRESET", true);
            edit.apply();
        }
    }

    /**
     * Resets all six tiles to unselected, then marks only the tile for mPos. With mPos -1, or any
     * value outside 0 to 5, every tile stays unselected.
     */
    private void setBackgroundImage() {
        //Default Mode Check
        ivDefault.setBackgroundResource(R.drawable.bg_item_mode);
        //Music Mode Check
        ivMusicBg.setBackgroundResource(R.drawable.bg_item_mode);
        //Outdoor Mode Check
        ivOutDoor.setBackgroundResource(R.drawable.bg_item_mode);
        //Meeting Mode Check
        ivMeeting.setBackgroundResource(R.drawable.bg_item_mode);
        //Sleep Mode Check
        ivSleep.setBackgroundResource(R.drawable.bg_item_mode);
        //Silent Mode Check
        ivSilent.setBackgroundResource(R.drawable.bg_item_mode);

        //Reset all mode icons to unselected
        ivDefalutMid.setImageResource(R.drawable.mode_default_unselected);
        ivMusicMid.setImageResource(R.drawable.mode_music_unselected);
        ivOutDoorMid.setImageResource(R.drawable.mode_outdoor_unselected);
        ivMeetingMid.setImageResource(R.drawable.mode_meeting_unselected);
        ivSleepMid.setImageResource(R.drawable.mode_sleep_unselected);
        ivSilentMid.setImageResource(R.drawable.mode_silent_unselected);
        if (mPos == 0) {
            //Default Mode
            ivDefault.setBackgroundResource(R.drawable.mode_bg_selected);
            ivDefalutMid.setImageResource(R.drawable.mode_default_selected);
        } else if (mPos == 1) {
            //Music Mode
            ivMusicBg.setBackgroundResource(R.drawable.mode_bg_selected);
            ivMusicMid.setImageResource(R.drawable.mode_music_selected);
        } else if (mPos == 2) {
            //Outdoor Mode
            ivOutDoor.setBackgroundResource(R.drawable.mode_bg_selected);
            ivOutDoorMid.setImageResource(R.drawable.mode_outdoor_selected);
        } else if (mPos == 3) {
            //Meeting Mode
            ivMeeting.setBackgroundResource(R.drawable.mode_bg_selected);
            ivMeetingMid.setImageResource(R.drawable.mode_meeting_selected);
        } else if (mPos == 4) {
            //Sleep Mode
            ivSleep.setBackgroundResource(R.drawable.mode_bg_selected);
            ivSleepMid.setImageResource(R.drawable.mode_sleep_selected);
        } else if (mPos == 5) {
            //Silent Mode
            ivSilent.setBackgroundResource(R.drawable.mode_bg_selected);
            ivSilentMid.setImageResource(R.drawable.mode_silent_selected);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity, the preferences object and the AudioManager are set before presetModes()
        // and setBackgroundImage(), which both depend on them.
        View view = inflater.inflate(R.layout.fragment_mode_screen, container, false);
        mainAppActivity = (MainActivity) getActivity();
        preferences = new MySharePreferencesss(mainAppActivity);
        audioManager = (AudioManager) mainAppActivity.getSystemService(Context.AUDIO_SERVICE);
        // Starts as no profile, so the first draw has no highlight; onResume then matches against
        // the live volumes.
        mPos = -1;
        //Start Broadcast
        modeReceiver = new ModeReceiver(this);
        // Registered with each view creation and paired with the unregister in onDestroyView, so
        // every registration is matched by exactly one removal.
        mainAppActivity.registerReceiver(modeReceiver, new IntentFilter("mode.bc.action"));
        //InitView
        rlDefault = (RelativeLayout) view.findViewById(R.id.layoutDefault);
        rlMusic = (RelativeLayout) view.findViewById(R.id.layoutMusic);
        rlOutDoor = (RelativeLayout) view.findViewById(R.id.layoutOutdoor);
        rlMeeting = (RelativeLayout) view.findViewById(R.id.layoutMeeting);
        rlSleep = (RelativeLayout) view.findViewById(R.id.layoutSleep);
        rlSilent = (RelativeLayout) view.findViewById(R.id.layoutSilent);

        ivDefault = (ImageView) view.findViewById(R.id.ivDefaultBg);
        ivMusicBg = (ImageView) view.findViewById(R.id.ivMusicBg);
        ivOutDoor = (ImageView) view.findViewById(R.id.ivOutdoorBg);
        ivMeeting = (ImageView) view.findViewById(R.id.ivMeetingBg);
        ivSleep = (ImageView) view.findViewById(R.id.ivSleepBg);
        ivSilent = (ImageView) view.findViewById(R.id.ivSilentBg);


        ivDefalutMid = (ImageView) view.findViewById(R.id.ivDefaultMid);
        ivMusicMid = (ImageView) view.findViewById(R.id.ivMusicMid);
        ivOutDoorMid = (ImageView) view.findViewById(R.id.ivOutdoorMid);
        ivMeetingMid = (ImageView) view.findViewById(R.id.ivMeetingMid);
        ivSleepMid = (ImageView) view.findViewById(R.id.ivSleepMid);
        ivSilentMid = (ImageView) view.findViewById(R.id.ivSilentMid);
        tvDefaultMid = (TextView) view.findViewById(R.id.tvDefaultMid);
        tvMusicMiddd = (TextView) view.findViewById(R.id.tvMusicMid);
        tvOutDoorMid = (TextView) view.findViewById(R.id.tvOutdoorMid);
        tvMeetingMid = (TextView) view.findViewById(R.id.tvMeetingMid);
        tvSleepMid = (TextView) view.findViewById(R.id.tvSleepMid);
        tvSilentMid = (TextView) view.findViewById(R.id.tvSilentMid);


        ivSetModeValue = (ImageView) view.findViewById(R.id.ivSetModeValue);
        //Set Type STYLE for TEXT
        tvDefaultMid.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));
        tvMusicMiddd.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));
        tvOutDoorMid.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));
        tvMeetingMid.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));
        tvSleepMid.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));
        tvSilentMid.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));

        //Register OnClick
        ivSetModeValue.setOnClickListener(clickListener);
        rlDefault.setOnClickListener(onClickListener);
        rlMusic.setOnClickListener(onClickListener);
        rlOutDoor.setOnClickListener(onClickListener);
        rlMeeting.setOnClickListener(onClickListener);
        rlSleep.setOnClickListener(onClickListener);
        rlSilent.setOnClickListener(onClickListener);

        //get Max Volume Devices
        presetModes();
        setBackgroundImage();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        matchModeToVolumes();
        checkSetModeValue();
    }

    /**
     * Reads the six live stream volumes in the same slot order the presets use. It then returns
     * the first profile, in index order, whose music, voice call and alarm levels all match; ring,
     * notification and system levels are not compared. For example, Sleep and Silent differ only
     * in alarm (0.5 against 0), so with an alarm maximum of 1 both truncate to 0, and Sleep, index
     * 4, wins.
     */
    public void matchModeToVolumes() {
        int temp = -1;
        int[] iArr = new int[]{audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_RING), audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION), audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume(AudioManager.STREAM_ALARM)};
        for (int i = 0; i <= 5; i++) {
            int[] arrKeyMusic = MySharePreferencesss.getModeVolumes(i);
            if (arrKeyMusic[0] == iArr[0] && arrKeyMusic[3] == iArr[3] && arrKeyMusic[5] == iArr[5]) {
                temp = i;
                break;
            }
        }
        // Redraws only when the derived index changes. Callers refresh the edit button themselves
        // through checkSetModeValue().
        if (temp != mPos) {
            mPos = temp;
            setBackgroundImage();
        }
    }

    public void checkSetModeValue() {
        if (mPos != -1) {
            ivSetModeValue.setEnabled(true);
            ivSetModeValue.setImageResource(R.drawable.mode_btn_change);
            ivSetModeValue.setVisibility(View.VISIBLE);
        } else {
            // With no matching profile, the button is disabled as well as hidden, so clickListener
            // cannot open the dialog for -1.
            ivSetModeValue.setEnabled(false);
            ivSetModeValue.setImageResource(R.drawable.mode_btn_change_disable);
            ivSetModeValue.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field means a repeated onDestroyView does not unregister the same receiver
        // twice.
        if (modeReceiver != null) {
            mainAppActivity.unregisterReceiver(modeReceiver);
            modeReceiver = null;
        }
    }

    /**
     * Re-syncs the highlight and edit button whenever a "mode.bc.action" broadcast arrives. It
     * acts on the fragment it was given.
     */
    public class ModeReceiver extends BroadcastReceiver {

        final ScreenModeFragment screenModeFragment;

        public ModeReceiver(ScreenModeFragment screenModeFragment) {
            this.screenModeFragment = screenModeFragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the mode is always re-derived from the live
            // volumes.
            this.screenModeFragment.matchModeToVolumes();
            this.screenModeFragment.checkSetModeValue();
        }
    }
}
