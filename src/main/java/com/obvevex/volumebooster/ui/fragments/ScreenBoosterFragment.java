/*
 * Runs the boost screen: a tap on either boost control plays a chain of animations and, when the
 * chain ends, raises every audio stream to its maximum and opens BoosterActivity. On Android N and
 * later the chain starts only after notification policy access is granted. Without that access, a
 * dialog offers the system settings screen, and onActivityResult checks access again. Listeners
 * link the chain: the overlay scales in, its end starts the spin, the spin's last run starts the
 * scale-out, and the scale-out's end calls showScreenBoot through the static instance, which
 * restores the controls. Separately, two rings spin without end from view creation until
 * onDestroyView.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.ui.screen.BoosterActivity;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.obvevex.volumebooster.ui.views.EqualizerVerticalBar;

import java.util.ArrayList;
import java.util.Collection;

public class ScreenBoosterFragment extends Fragment {
    /**
     * Public and shared across instances; it stays null until showScreenBoot first runs, and each
     * boost end assigns it again.
     */
    public static AudioManager audioManager = null;
    /**
     * Set in onCreateView and cleared in onDestroy; the scale-out listener reads it through
     * getScreenBoosterFragment, so a destroyed fragment never reaches showScreenBoot.
     */
    public static ScreenBoosterFragment screenBoosterFragment = null;
    /**
     * Counts the spin runs of the current boost; the spin listeners raise it, and it goes back to
     * 0 when the scale-out starts.
     */
    private int index = 0;
    private MainActivity mainActivity;
    private ImageView imgRotateBoosting, imgRotateIn, imgRotateOut;
    private RelativeLayout rlBoosting, rlBoots;
    private LinearLayout lnBoosting;
    private TextView tvBoost;
    /**
     * animatorSet is the scale-in that begins each boost; animationsSet holds the endless ring
     * spin.
     */
    private AnimatorSet animatorSet, animationsSet;
    private NotificationManager notificationManager;

    public static ScreenBoosterFragment getScreenBoosterFragment() {
        return screenBoosterFragment;
    }

    /**
     * Both controls lead here. They are disabled before the scale-in starts, so a second tap
     * cannot restart the chain mid-run; showScreenBoot enables them again. When access is missing,
     * nothing is disabled and the chain does not start.
     */
    private void startAnimationSet() {
        notificationManager = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The && short-circuits, so below Android N the manager is never queried and the boost
        // starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            final Dialog dia = new Dialog(mainActivity);
            dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = dia.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_dialog);
            dia.setContentView(R.layout.dialog_permisison_booter);
            dia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            dia.setCancelable(true);

            Button btnOk = dia.findViewById(R.id.btn_oke_dialog_permission);
            Button btnCancel = dia.findViewById(R.id.btn_cancel_dialog_permission);

            // Request code 1000 is the value onActivityResult matches to recheck access; the
            // result returns to the fragment, so the dialog can close at once.
            btnOk.setOnClickListener(view -> {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(intent, 1000);
                dia.dismiss();
            });

            // Cancelling, or tapping outside because the dialog is cancelable, leaves the boost
            // unstarted; the next tap shows the dialog again.
            btnCancel.setOnClickListener(view -> dia.dismiss());
            dia.show();
        } else {
            rlBoots.setEnabled(false);
            lnBoosting.setEnabled(false);
            animatorSet.start();
        }
    }

    /**
     * Reached only at the end of a boost, from showScreenBoot. Each stream gets the maximum read
     * for that same stream, because the maxima differ between streams. Only the system stream call
     * passes FLAG_PLAY_SOUND; the rest pass no flags.
     */
    private void setStreamVolumeMusic() {
        audioManager = (AudioManager) mainActivity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, maxVolume, AudioManager.FLAG_PLAY_SOUND);
        // Every stream is set to its own maximum.
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);

        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every animator is built once per view, and the listeners capture them, so each tap
        // replays the same objects.
        View view = inflater.inflate(R.layout.fragment_booster_screen, container, false);
        mainActivity = (MainActivity) getActivity();
        screenBoosterFragment = this;
        rlBoots = view.findViewById(R.id.layoutBoost);

        imgRotateIn = view.findViewById(R.id.ivRotateIn);
        imgRotateOut = view.findViewById(R.id.ivRotateOut);

        rlBoosting = view.findViewById(R.id.layoutBoosting);
        // The overlay stays hidden until the scale-in's onAnimationStart shows it; showScreenBoot
        // hides it again.
        rlBoosting.setVisibility(View.INVISIBLE);
        imgRotateBoosting = view.findViewById(R.id.ivRotateBoosting);
        lnBoosting = view.findViewById(R.id.layoutBtnBoosting);

        tvBoost = view.findViewById(R.id.tvBoost);
        tvBoost.setTypeface(MyTypeface.getTypefaceBold(mainActivity));

        // The inner and outer rings spin in opposite directions until the view is destroyed,
        // starting when it is created, independent of any boost.
        ObjectAnimator rotationInAni = ObjectAnimator.ofFloat(imgRotateIn, "rotation", 0f, -360f);
        // Both rings share this duration, so each full turn takes longDuration ms at the constant
        // speed the linear interpolator gives.
        rotationInAni.setDuration(EqualizerVerticalBar.BarConstants.longDuration);
        rotationInAni.setInterpolator(new LinearInterpolator());
        rotationInAni.setRepeatCount(ValueAnimator.INFINITE);
        rotationInAni.setRepeatMode(ValueAnimator.INFINITE);

        ObjectAnimator rotationOutAni = ObjectAnimator.ofFloat(imgRotateOut, "rotation", 0f, 360f);
        rotationOutAni.setDuration(EqualizerVerticalBar.BarConstants.longDuration);
        rotationOutAni.setInterpolator(new LinearInterpolator());
        rotationOutAni.setRepeatCount(ValueAnimator.INFINITE);
        rotationOutAni.setRepeatMode(ValueAnimator.INFINITE);

        Collection<Animator> collection = new ArrayList<>();
        collection.add(rotationInAni);
        collection.add(rotationOutAni);
        animationsSet = new AnimatorSet();
        animationsSet.playTogether(collection);
        animationsSet.setStartDelay(100);
        animationsSet.start();

        // Each run turns the image spinRepeatCount... 360 × spinTurns degrees, ending where it began.
        ObjectAnimator animKeyframeBoosting = ObjectAnimator.ofFloat(imgRotateBoosting, "rotation", 0f, 360 * EqualizerVerticalBar.BarConstants.spinTurns);

        // Created empty here because the spin listener below must capture it. Its animators and
        // listener are added further down, and they are all in place before any tap can start a
        // boost.
        AnimatorSet stopAnimationSet = new AnimatorSet();

        // The overlay scales from boostStartScale down to its normal size, and the scale-out later
        // reverses this.
        ObjectAnimator objectAnimatorInX = ObjectAnimator.ofFloat(rlBoosting, "scaleX", EqualizerVerticalBar.BarConstants.boostStartScale, 1f);
        ObjectAnimator objectAnimatorInY = ObjectAnimator.ofFloat(rlBoosting, "scaleY", EqualizerVerticalBar.BarConstants.boostStartScale, 1f);

        objectAnimatorInX.setDuration(EqualizerVerticalBar.BarConstants.longDuration);
        objectAnimatorInY.setDuration(EqualizerVerticalBar.BarConstants.longDuration);

        Collection<Animator> animatorIn = new ArrayList<>();
        animatorIn.add(objectAnimatorInX);
        animatorIn.add(objectAnimatorInY);

        // A whole boost takes 100 + longDuration + (spinRepeatCount + 1) × spinDuration + 100 +
        // longDuration ms. If longDuration were 1000, spinDuration 500 and spinRepeatCount 4, that
        // is 100 + 1000 + 2500 + 100 + 1000 = 4700 ms before showScreenBoot.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorIn);
        animatorSet.setStartDelay(100);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                lnBoosting.setEnabled(false);
                tvBoost.setText(R.string.boost_boosting);
                // Shown only after the 100 ms start delay, so the overlay first appears already at
                // boostStartScale.
                rlBoosting.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin starts only once the scale-in has fully ended, so the two never
                // overlap.
                animKeyframeBoosting.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animKeyframeBoosting.setDuration(EqualizerVerticalBar.BarConstants.spinDuration);
        // The interpolator applies to each run, so the spin eases in and out on every repeat, not
        // once over all of them.
        animKeyframeBoosting.setInterpolator(new AccelerateDecelerateInterpolator());
        animKeyframeBoosting.setRepeatMode(ValueAnimator.INFINITE);
        animKeyframeBoosting.setRepeatCount(EqualizerVerticalBar.BarConstants.spinRepeatCount);
        animKeyframeBoosting.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                index++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // index counts runs: 1 from onAnimationStart plus 1 per repeat, so it passes
                // spinRepeatCount only after the last run. If spinRepeatCount were 4, there are 5 runs, index ends
                // at 5, and only then does the scale-out start. It is reset so the next boost
                // counts from zero.
                if (index > EqualizerVerticalBar.BarConstants.spinRepeatCount) {
                    index = 0;
                    stopAnimationSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                index++;
            }
        });

        // Mirrors the scale-in with the same duration, shrinking the overlay back to
        // boostStartScale before showScreenBoot hides it.
        ObjectAnimator objectAnimatorOutX = ObjectAnimator.ofFloat(rlBoosting, "scaleX", 1f, EqualizerVerticalBar.BarConstants.boostStartScale);
        ObjectAnimator objectAnimatorOutY = ObjectAnimator.ofFloat(rlBoosting, "scaleY", 1f, EqualizerVerticalBar.BarConstants.boostStartScale);

        objectAnimatorOutX.setDuration(EqualizerVerticalBar.BarConstants.longDuration);
        objectAnimatorOutY.setDuration(EqualizerVerticalBar.BarConstants.longDuration);

        Collection<Animator> animatorOut = new ArrayList<>();
        animatorOut.add(objectAnimatorOutX);
        animatorOut.add(objectAnimatorOutY);

        stopAnimationSet.playTogether(animatorOut);
        stopAnimationSet.setStartDelay(100);
        stopAnimationSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The static getter returns whichever instance is current. The call is skipped
                // entirely once onDestroy has cleared it.
                if (getScreenBoosterFragment() != null) {
                    getScreenBoosterFragment().showScreenBoot();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Both controls share one path, so a tap on either runs the same access check and chain.
        rlBoots.setOnClickListener(view1 -> startAnimationSet());
        lnBoosting.setOnClickListener(v -> {
            startAnimationSet();
        });
        return view;
    }

    /**
     * Last step of the chain, reached from the scale-out's end. Volumes are raised before
     * BoosterActivity starts, then the overlay, label and both controls are reset so the next tap
     * can boost again.
     */
    public void showScreenBoot() {
        setStreamVolumeMusic();
        Intent intent = new Intent(getActivity(), BoosterActivity.class);
        startActivity(intent);
        rlBoosting.setVisibility(View.INVISIBLE);

        lnBoosting.setEnabled(true);
        tvBoost.setText(R.string.boost_boost);
        rlBoots.setEnabled(true);
        lnBoosting.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 1000:
                // The settings screen returns no useful result code, so access is checked again
                // here rather than trusting resultCode. If the user backs out without granting it,
                // nothing starts. A fragment built again while the settings screen was open has no
                // manager from the tap yet.
                notificationManager = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.isNotificationPolicyAccessGranted()) {
                    // The scale-in starts directly rather than through startAnimationSet, so a
                    // denied request does not reopen the dialog in a loop.
                    rlBoots.setEnabled(false);
                    lnBoosting.setEnabled(false);
                    animatorSet.start();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the endless ring spin, which would otherwise keep running on the detached ring
        // views.
        animationsSet.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes a later scale-out end skip showScreenBoot for this
        // destroyed fragment.
        screenBoosterFragment = null;
    }
}
