/*
 * Full-screen visualizer that takes its mode and color index from the launching intent. Its arrows
 * cycle the mode through 0..2. The close and arrow buttons hide themselves when left alone: four
 * seconds after the last enableView, a handler message starts a 1.5 s alpha fade. The fade
 * disables the buttons at its start and makes them INVISIBLE at its end. Tapping the layout calls
 * enableView again, which restores the buttons and restarts the countdown.
 */
package com.obvevex.volumebooster.ui.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.library.AnimVisualizer;
import com.obvevex.volumebooster.library.UsageSession;

public class FullScreenVisualizerActivity extends Activity {
	
	private final static String TAG = FullScreenVisualizerActivity.class.getName();
	private Handler handler;
	private AnimatorSet animatorSet;
	private AnimVisualizer animVisualizer;
	private ImageView ivClose, ivLeft, ivRight;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		setContentView(R.layout.activity_fullscreen_visualizer);

		getWindow().setBackgroundDrawable(null);
		animVisualizer = new AnimVisualizer(this);
		// A missing extra gives mode 0 and color index 0.
		animVisualizer.mode = getIntent().getIntExtra("FULL_IND", 0);
		animVisualizer.colorIndex = getIntent().getIntExtra("ANIM2_COLOR_IND", 0);

		RelativeLayout rlFullScreen = (RelativeLayout) findViewById(R.id.layoutFullScreen);
		rlFullScreen.addView(animVisualizer);
		rlFullScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View arg0) {
				enableView();
			}
		});

		ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A value below 0 wraps to 2. A mode from the intent above 2 just counts down, so
				// 5 becomes 4.
				animVisualizer.mode -= 1;
				if (animVisualizer.mode < 0) {
					animVisualizer.mode = 2;
				}

			}
		});
		ivRight = (ImageView) findViewById(R.id.ivRight);
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				animVisualizer.mode += 1;
				if (animVisualizer.mode > 2) {
					// Any value above 2 resets to 0, so an intent mode of 5 becomes 0 on the first
					// right tap.
					animVisualizer.mode = 0;
				}
			}
		});
		// Fades the controls out together
		float[] data = { 1, 0 };
		final Animator anim1 = ObjectAnimator.ofFloat(ivClose, "alpha", data);
		final Animator anim2 = ObjectAnimator.ofFloat(ivLeft, "alpha", data);
		final Animator anim3 = ObjectAnimator.ofFloat(ivRight, "alpha", data);
		animatorSet = new AnimatorSet();
		// All three fades start together, and the set's 1500 ms duration applies to each of them.
		animatorSet.play(anim1).with(anim2).with(anim3);
		animatorSet.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				ivClose.setVisibility(View.INVISIBLE);
				ivLeft.setVisibility(View.INVISIBLE);
				ivRight.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public final void onAnimationStart(Animator arg0) {
				ivClose.setEnabled(false);
				ivLeft.setEnabled(false);
				ivRight.setEnabled(false);

			}
		});
		animatorSet.setDuration(1500);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				animatorSet.start();
			}
		};

		// Starts the first four-second countdown as soon as the screen is created.
		enableView();
	}

	// Shows the controls again and schedules them to fade after a delay
	private void enableView() {
		// Removing the queued message means repeated taps restart the countdown instead of
		// stacking fades; the controls fully disappear 5.5 s after the last tap.
		handler.removeMessages(0);
		// A fade still running would go on lowering the alpha and hide the controls at its end.
		animatorSet.cancel();
		ivClose.setEnabled(true);
		ivLeft.setEnabled(true);
		ivRight.setEnabled(true);
		ivClose.setAlpha(1.0f);
		ivLeft.setAlpha(1.0f);
		ivRight.setAlpha(1.0f);

		ivClose.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(0, 4000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Any Throwable from session tracking is printed and ignored so the pause completes.
			UsageSession.onPause(this);
		} catch (Throwable pE) {
			pE.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			UsageSession.onResume(FullScreenVisualizerActivity.this);
		} catch (Throwable pE) {
			pE.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fade waiting to start would otherwise keep this closed screen and run on its views.
		handler.removeMessages(0);
	}
}
