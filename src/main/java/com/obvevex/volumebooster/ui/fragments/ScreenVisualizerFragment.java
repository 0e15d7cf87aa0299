/*
 * Shows the audio visualizer on the main screen and feeds it fresh samples in a handler loop that
 * runs from onResume until onPause, about every 20 ms. Each round stores the latest captureSamples
 * result in arrInt and then invalidates the visualizer view. The left and right arrows cycle a
 * view index through 0..2 and save it, and only index 2 shows the color button. A broadcast
 * receiver enables the full-screen button on play actions and disables it on pause actions. When
 * enabled, that button opens FullScreenVisualizerActivity with the current view index and color
 * index.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.library.VisualizerLibView;
import com.obvevex.volumebooster.library.PreferenceHolder;
import com.obvevex.volumebooster.library.AudioCaptureSource;
import com.obvevex.volumebooster.ui.screen.FullScreenVisualizerActivity;
import com.obvevex.volumebooster.ui.screen.MainActivity;

public class ScreenVisualizerFragment extends Fragment {

    private MainActivity mainAppActivity;
    private Handler handler;
    private VisualizerLibView viewVisualizerLibView;
    private RelativeLayout rlVisualizer;
    public int viewIndex;
    private ImageView ivChangeColor, ivLeft, ivRight, ivFullScreen;
    private AudioCaptureSource fftSampler;
    /**
     * Loop flag for sampleAndRedraw; it is false when each call starts and when it returns.
     */
    private boolean sampleRead = false;
    private TextView tvName;
    private PreferenceHolder prefs;
    private BroadcastReceiver visualizerReceiver;
    private IntentFilter intentFilter;
    /**
     * Public holder of the most recent captureSamples result, replaced on every sampleAndRedraw
     * round.
     */
    public int[] arrInt;

    @Override
    public View onCreateView(LayoutInflater inflaterFour, ViewGroup vgFour,
                             Bundle savedInstanceState) {

        View viewFive = inflaterFour.inflate(R.layout.fragment_visualizer_screen, vgFour, false);
        // The cast requires the host to be a MainActivity; any other host throws
        // ClassCastException here.
        mainAppActivity = (MainActivity) getActivity();
        prefs = new PreferenceHolder(mainAppActivity);
        // viewIndex is the selected view index, restored from "KEY_VISUALIZER_VIEW_IND" with 0 as the
        // default. The left and right buttons keep it within 0..2.
        viewIndex = PreferenceHolder.sharedPreferences.getInt("KEY_VISUALIZER_VIEW_IND", 0);
        viewVisualizerLibView = new VisualizerLibView(mainAppActivity, this);
        rlVisualizer = (RelativeLayout) viewFive.findViewById(R.id.layoutVisualizer);
        rlVisualizer.addView(viewVisualizerLibView);
        // Samples and redraws, then queues the next round 20 ms later, the full-screen frame pace
        handler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                sampleAndRedraw();
                // Message what 0 is the one onPause removes. The next round is queued only after
                // the redraw, so rounds are 20 ms plus the sampling time apart; a 5 ms capture
                // gives about 25 ms.
                handler.sendEmptyMessageDelayed(0, 20);
            }
        };
        ivChangeColor = (ImageView) viewFive.findViewById(R.id.ivChangeColor);
        ivChangeColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewVisualizerLibView.nextColor();
            }
        });
        ivLeft = (ImageView) viewFive.findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps backwards, so 0 becomes -1 and then 2.
                viewIndex--;
                if (viewIndex < 0) {
                    viewIndex = 2;
                }
                // The saved index is what the next onCreateView restores.
                PreferenceHolder.saveVisualizerIndex(viewIndex);
                checkChangeColor(viewIndex);
            }
        });
        tvName = viewFive.findViewById(R.id.tvName);
        tvName.setVisibility(View.GONE);
        // Shows the color button when the restored view index is 2.
        checkChangeColor(viewIndex);

        ivRight = (ImageView) viewFive.findViewById(R.id.ivRight);
        ivRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps forwards, so 2 becomes 3 and then 0.
                viewIndex++;
                if (viewIndex > 2) {
                    viewIndex = 0;
                }
                PreferenceHolder.saveVisualizerIndex(viewIndex);
                checkChangeColor(viewIndex);
            }
        });
        ivFullScreen = (ImageView) viewFive.findViewById(R.id.ivFullScreen);
        ivFullScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the activity's isCheckRunThread flag is set, even if
                // the button is enabled.
                if (mainAppActivity != null && mainAppActivity.isCheckRunThread) {
                    Intent intentZero = new Intent(getActivity(), FullScreenVisualizerActivity.class);
                    // These extra keys are the ones FullScreenVisualizerActivity reads, each with
                    // a default of 0.
                    intentZero.putExtra("FULL_IND", viewIndex);
                    intentZero.putExtra("ANIM2_COLOR_IND", viewVisualizerLibView.colorIndex);
                    getActivity().startActivity(intentZero);
                }
            }
        });
        // Sets the starting state from the music service; after that the receiver keeps the button
        // in step with play and pause broadcasts.
        if (MainActivity.musicService != null && MainActivity.musicService.isPlaying()) {
            ivFullScreen.setImageResource(R.drawable.visualizer_btn_fullscreen);
            ivFullScreen.setEnabled(true);
        } else {
            ivFullScreen.setImageResource(R.drawable.visualizer_btn_fullscreen_disable);
            ivFullScreen.setEnabled(false);
        }
        visualizerReceiver = new VisualizerReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("mainapp.service.play");
        intentFilter.addAction("mainapp.service.pause");
        // Registered on the activity for each created view and unregistered in onDestroyView, so
        // creates and destroys must pair up.
        mainAppActivity.registerReceiver(visualizerReceiver, intentFilter);

        return viewFive;

    }

    public class VisualizerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            final String action = pIntent.getAction();
            // The filter only admits these two actions, and each one sets both the icon and the
            // enabled state.
            if ("mainapp.service.play".equals(action)) {
                ivFullScreen.setImageResource(R.drawable.visualizer_btn_fullscreen);
                ivFullScreen.setEnabled(true);

            } else if ("mainapp.service.pause".equals(action)) {
                ivFullScreen.setImageResource(R.drawable.visualizer_btn_fullscreen_disable);
                ivFullScreen.setEnabled(false);

            }

        }

    }

    /**
     * Indexes 3 and 4 are handled, although the arrows only produce 0..2; any value outside 0..4
     * leaves the visibility unchanged.
     */
    private void checkChangeColor(int index) {
        if (index == 0) {
            ivChangeColor.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            ivChangeColor.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            ivChangeColor.setVisibility(View.VISIBLE);
        } else if (index == 3) {

            ivChangeColor.setVisibility(View.INVISIBLE);
        } else if (index == 4) {
            ivChangeColor.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dropping the pending message ends the loop while paused; onResume starts it again.
        handler.removeMessages(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new sampler is built on each resume. It has to exist before sampleAndRedraw() below
        // reads from it.
        fftSampler = new AudioCaptureSource(512);
        fftSampler.enableVisualizer();
        sampleAndRedraw();
        // sampleAndRedraw has just run, and this message runs it again straight away, so resuming
        // gives two back-to-back rounds before the 20 ms pace begins.
        handler.sendEmptyMessage(0);
    }

    /**
     * Runs on the main thread and does not return until captureSamples succeeds. Only a
     * NullPointerException is retried; other exceptions propagate. sampleRead is reset at the end so
     * the next call loops again.
     */
    public void sampleAndRedraw() {

        // Retries until a sample is read without a NullPointerException
        while (!sampleRead) {
            try {
                arrInt = fftSampler.captureSamples();
                // Set before invalidate, so a NullPointerException thrown by invalidate still ends
                // the loop, while one from captureSamples repeats the capture.
                sampleRead = true;
                viewVisualizerLibView.invalidate();
            } catch (NullPointerException e) {
                e.printStackTrace();

            }
        }
        sampleRead = false;

    }

    @Override
    public final void onDestroyView() {
        mainAppActivity.unregisterReceiver(visualizerReceiver);
        super.onDestroyView();
    }

}
