/*
 * Shows a centered dialog that edits six per-stream volume levels for one of six modes. onCreate
 * picks the header image and title from mode, sizes each SeekBar to the device's maximum for its
 * audio stream, and fills it from MySharePreferencesss.getModeVolumes(mode). Save writes the six
 * progress values back under the same mode, asks ScreenModeFragment to refresh, then closes;
 * cancel only closes. Every close goes through dismiss, which also calls showViewDarkColor(false)
 * on MainActivity.
 */
package com.obvevex.volumebooster.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.library.MySharePreferencesss;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.ui.fragments.ScreenModeFragment;
import com.obvevex.volumebooster.ui.screen.MainActivity;

/**
 * Dialog for editing the six stream volumes stored for one mode; mode picks the mode (0 to 5) and
 * is used both for the header and as the storage key.
 */
public class SetModDialog extends Dialog {
    private ImageView imageView;
    private TextView textView;
    private SeekBar mSeekBarOne;
    private SeekBar mSeekBarFour;
    private SeekBar mSeekBarTwo;
    private SeekBar mSeekBarSix;
    private SeekBar mSeekBarThree;
    private SeekBar mSeekBarFive;
    private ImageView cancelImageView;
    private TextView cancelTextView;
    private ImageView saveImageView;
    private TextView saveTextView;
    private int mode;
    private AudioManager mAudioManager;
    private MainActivity mMainActivity;
    private ScreenModeFragment mScreenModeFragment;
    private MySharePreferencesss mySharePreferencesss;

    /**
     * The activity serves as the dialog's context; the fragment is used only to be refreshed after
     * a save.
     */
    public SetModDialog(final MainActivity activity, final ScreenModeFragment screenModeFragment, final int mode) {
        super(activity, R.style.theme_dialog_set_mode_value);
        mMainActivity = activity;
        mScreenModeFragment = screenModeFragment;
        this.mode = mode;
    }

    /**
     * Overrides dismiss so every closing path, the cancel and save buttons included, first calls
     * showViewDarkColor(false) on the activity.
     */
    @Override
    public final void dismiss() {
        mMainActivity.showViewDarkColor(false);
        super.dismiss();
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anim_dialog);
        setContentView(R.layout.dialog_change_mode);

        // Sets the window to 90% of the display width, e.g. 972 px on a 1080 px wide display; only
        // the width is changed.
        Display display = mMainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.9F);
        getWindow().setAttributes(layoutParams);

        // Taps outside the window don't close it, so closing goes through the buttons or other
        // dismiss calls.
        setCanceledOnTouchOutside(false);

        mySharePreferencesss = new MySharePreferencesss(mMainActivity);
        mAudioManager = (AudioManager) mMainActivity.getSystemService(Context.AUDIO_SERVICE);

        imageView = (ImageView) findViewById(R.id.ivModeLogo);
        textView = (TextView) findViewById(R.id.tvModeTitle);
        textView.setTypeface(MyTypeface.getTypefaceBold(mMainActivity));
        // mode selects only the header here; a value outside 0 to 5 leaves the layout's own image
        // and title but is still used as the storage key below.
        if (mode == 0) {
            imageView.setImageResource(R.drawable.set_mode_default);
            textView.setText(R.string.mode_default);
        } else if (mode == 1) {
            imageView.setImageResource(R.drawable.set_mode_music);
            textView.setText(R.string.mode_music);
        } else if (mode == 2) {
            imageView.setImageResource(R.drawable.set_mode_outdoor);
            textView.setText(R.string.mode_outdoor);
        } else if (mode == 3) {
            imageView.setImageResource(R.drawable.set_mode_meeting);
            textView.setText(R.string.mode_meeting);
        } else if (mode == 4) {
            imageView.setImageResource(R.drawable.set_mode_sleep);
            textView.setText(R.string.mode_sleep);
        } else if (mode == 5) {
            imageView.setImageResource(R.drawable.set_mode_silent);
            textView.setText(R.string.mode_silent);
        }

        // Field numbers don't follow the array order: Four is notification and Three is voice
        // call; the index used for each bar below is what ties it to its stored value.
        mSeekBarOne = (SeekBar) findViewById(R.id.sbMusic);
        mSeekBarTwo = (SeekBar) findViewById(R.id.sbRing);
        mSeekBarFour = (SeekBar) findViewById(R.id.sbNotification);
        mSeekBarThree = (SeekBar) findViewById(R.id.sbVoiceCall);
        mSeekBarFive = (SeekBar) findViewById(R.id.sbSystem);
        mSeekBarSix = (SeekBar) findViewById(R.id.sbAlarm);
        cancelImageView = (ImageView) findViewById(R.id.ivCancel);
        cancelImageView.setOnClickListener(onClickDismissDialog);
        cancelTextView = (TextView) findViewById(R.id.tvCancel);
        cancelTextView.setTypeface(MyTypeface.getTypefaceBold(mMainActivity));
        saveImageView = (ImageView) findViewById(R.id.ivSave);
        saveImageView.setOnClickListener(onClickListener);
        saveTextView = (TextView) findViewById(R.id.tvSave);
        saveTextView.setTypeface(MyTypeface.getTypefaceBold(mMainActivity));

        // The stored array is read in the order music, ring, notification, voice call, system,
        // alarm (indices 0 to 5); the save listener writes in the same order.
        int[] keyMusic = MySharePreferencesss.getModeVolumes(mode);
        // setMax runs before setProgress because a SeekBar clamps progress to its current max; a
        // stored 20 with a stream max of 15 shows as 15.
        mSeekBarOne.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mSeekBarOne.setProgress(keyMusic[0]);

        mSeekBarTwo.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        mSeekBarTwo.setProgress(keyMusic[1]);

        mSeekBarFour.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        mSeekBarFour.setProgress(keyMusic[2]);

        mSeekBarThree.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
        mSeekBarThree.setProgress(keyMusic[3]);

        mSeekBarFive.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        mSeekBarFive.setProgress(keyMusic[4]);

        mSeekBarSix.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        mSeekBarSix.setProgress(keyMusic[5]);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds the array in the same index order getModeVolumes returned, so each stream's
            // value goes back to its own slot.
            int i[] = {mSeekBarOne.getProgress(), mSeekBarTwo.getProgress(), mSeekBarFour.getProgress(), mSeekBarThree.getProgress(),
                    mSeekBarFive.getProgress(), mSeekBarSix.getProgress()};
            MySharePreferencesss.saveModeVolumes(mode, i);
            // The fragment is refreshed only after the new values are saved, and the dialog closes
            // last.
            mScreenModeFragment.matchModeToVolumes();
            mScreenModeFragment.checkSetModeValue();
            dismiss();
        }
    };
    /**
     * Cancel drops any SeekBar changes, since nothing is written before the save button.
     */
    private View.OnClickListener onClickDismissDialog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
