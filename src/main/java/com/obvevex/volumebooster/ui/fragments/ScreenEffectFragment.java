/*
 * Shows a bass dial and a stereo dial, and passes each one's on/off state and strength to an
 * effect service that stays bound while the view exists. onCreateView inflates the views, binds
 * the service and restores the stereo look from saved preferences. When the binding connects,
 * ConnectionService reads both saved on/off flags and runs applyBassOnOff and applyStereoOnOff;
 * each saves its flag, switches the service effects, restyles the views, starts or stops a pulse
 * loop and sends the strength. Turning a dial saves its angle, moves the outer ring to match and
 * sends a strength from 0 to 1000. onDestroyView unbinds and stops both pulse loops.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.effectCircle.CircleBarIn;
import com.obvevex.volumebooster.effectCircle.CircleBarOut;
import com.obvevex.volumebooster.interf.MusicServiceInterface;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.library.EffectSettings;
import com.obvevex.volumebooster.ui.screen.MainActivity;

public class ScreenEffectFragment extends Fragment {
    private MainActivity mainActivity;
    /**
     * Bound service handle. It is null until onServiceConnected assigns it, and every strength and
     * enable call goes through it, so those paths need the service to be connected first.
     */
    private MusicServiceInterface  effectService;
    private ImageView ivBassOnOff;
    private ImageView ivStereoOnOff;
    private ImageView ivBassPic;
    private ImageView ivStereoPic;
    private ImageView ivBgEffect;
    private CircleBarIn circleBarIn;
    private CircleBarIn circleBarIn1;
    private CircleBarOut circleBarOut;
    private CircleBarOut circleBarOut1;
    /**
     * handler pulses the bass picture and handler1 the stereo picture. Each loop lasts only as
     * long as message 0 keeps sending itself again.
     */
    private Handler handler;
    private Handler handler1;
    private ImageView ivBassDot, ivStereoDot;
    private TextView tvBass, tvStereo;
    private EffectSettings effectPrefs;
    private ConnectionService connectionService;
    /**
     * On/off state of each effect. It is loaded from KEY_BASS_ON_OFF and KEY_STEREO_ON_OFF
     * (default true) when the service connects, and flipped by the toggle buttons.
     */
    private boolean checkBassValue;
    private boolean  checkStereoValue;

    /**
     * Bass toggle: flips the flag, then applyBassOnOff saves it and brings the service and the
     * views in line with it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkBassValue = !checkBassValue;
            applyBassOnOff(ScreenEffectFragment.this);
        }
    };
    /**
     * Shared by both inner dials. Pager swiping is turned off on down and move and back on at up,
     * so dragging a dial does not also change pages. Returning false leaves the event for the
     * dial's own handling.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mainActivity.customViewPager.setScanScroll(false);
                    break;
                case MotionEvent.ACTION_UP:
                    mainActivity.customViewPager.setScanScroll(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mainActivity.customViewPager.setScanScroll(false);
                    break;
            }
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkStereoValue = !checkStereoValue;
            applyStereoOnOff(ScreenEffectFragment.this);
        }
    };
    /**
     * Bass dial change: saves the inner dial's angle under KEY_BASS_VALUE, moves the outer ring to
     * the same angle and sends the strength. Because sendBassStrength checks the flag, the service
     * gets 0 while bass is off.
     */
    private CircleBarIn.OnChangeListener changeCircleIn = new CircleBarIn.OnChangeListener() {
        @Override
        public void onChange() {
            float f = circleBarIn1.getDegree();
            SharedPreferences.Editor edit = EffectSettings.sharedPreferences.edit();
            edit.putFloat("KEY_BASS_VALUE", f);
            edit.apply();
            circleBarOut1.setDegree(f);
            sendBassStrength();
        }
    };

    /**
     * Stereo counterpart of changeCircleIn, using circleBarIn, circleBarOut and KEY_STEREO_VALUE.
     */
    private CircleBarIn.OnChangeListener setProgressSeekbar = new CircleBarIn.OnChangeListener() {

        @Override
        public void onChange() {
            float f = circleBarIn.getDegree();
            SharedPreferences.Editor edit = EffectSettings.sharedPreferences.edit();
            edit.putFloat("KEY_STEREO_VALUE", f);
            edit.apply();
            circleBarOut.setDegree(f);
            sendStereoStrength();
        }
    };

    /**
     * Example: an angle of 90 gives 90 / 360 * 1000 = 250.0, cast to 250. When bass is off it
     * sends 0, but the saved angle stays as it was.
     */
    private void sendBassStrength() {
        if (checkBassValue) {
            // Degree 0..360 is mapped to strength 0..1000
            effectService.setBassStrength((short) (EffectSettings.getBassValue() * 1f / 360 * 1000));
        } else
            effectService.setBassStrength((short) 0);
    }

    /**
     * Same scaling as sendBassStrength for the stereo angle; for example, 270 degrees gives 750.
     */
    private void sendStereoStrength() {
        if (checkStereoValue) {
            effectService.setStereoStrength((short) (EffectSettings.getStereoValue() * 1f / 360 * 1000));
        } else
            effectService.setStereoStrength((short) 0);
    }

    /**
     * Applies checkBassValue. It saves the flag, switches both bass effects on the service, shows
     * or hides the bass picture and outer ring, swaps the inner dial and dot images, and starts or
     * stops the pulse loop. It then sets both rings to the saved angle, sends the strength and
     * passes the flag to the inner dial through setEnable.
     */
    public void applyBassOnOff(ScreenEffectFragment screenEffectFragment) {
        SharedPreferences.Editor edit = EffectSettings.sharedPreferences.edit();
        edit.putBoolean("KEY_BASS_ON_OFF", checkBassValue);
        edit.apply();
        effectService.setBassEnabled(checkBassValue);
        effectService.setBassBoostEnabled(checkBassValue);
        if (checkBassValue) {
            ivBassPic.setVisibility(View.VISIBLE);
            ivBassOnOff.setImageResource(R.drawable.effect_chb_on);
            circleBarOut1.setVisibility(View.VISIBLE);
            circleBarIn1.setBmp(CircleBarIn.bmpOn);
            ivBassDot.setImageResource(R.drawable.effect_dot_on);
            handler.sendEmptyMessage(0);
        } else {
            // Removing the pending message 0 ends the loop that keeps sending itself, so the
            // picture is hidden at its last alpha.
            handler.removeMessages(0);
            ivBassPic.setVisibility(View.INVISIBLE);
            ivBassOnOff.setImageResource(R.drawable.effect_chb_off);
            circleBarOut1.setVisibility(View.INVISIBLE);
            circleBarIn1.setBmp(CircleBarIn.bmpOff);
            ivBassDot.setImageResource(R.drawable.effect_dot_off);
        }
        // Reading the angle back from EffectSettings puts both rings on the stored value after
        // every toggle.
        float f = EffectSettings.getBassValue();
        sendBassStrength();
        circleBarOut1.setDegree(f);
        circleBarIn1.setDegree(f);
        circleBarIn1.setEnable(checkBassValue);

    }

    /**
     * Stereo counterpart of applyBassOnOff(ScreenEffectFragment), driving handler1 and the stereo
     * dials.
     */
    private static void applyStereoOnOff(ScreenEffectFragment screenEffectFragment) {
        // The flag is read once into a local for the saved value and the branch; the service calls
        // read the field, which holds the same value.
        boolean checkOnOffStereo = screenEffectFragment.checkStereoValue;
        SharedPreferences.Editor edit = EffectSettings.sharedPreferences.edit();
        edit.putBoolean("KEY_STEREO_ON_OFF", checkOnOffStereo);
        edit.apply();
        screenEffectFragment.effectService.setStereoEnabled(screenEffectFragment.checkStereoValue);
        screenEffectFragment.effectService.setVirtualizerEnabled(screenEffectFragment.checkStereoValue);
        if (checkOnOffStereo) {
            screenEffectFragment.ivStereoPic.setVisibility(View.VISIBLE);
            screenEffectFragment.ivStereoOnOff.setImageResource(R.drawable.effect_chb_on);
            screenEffectFragment.circleBarOut.setVisibility(View.VISIBLE);
            screenEffectFragment.circleBarIn.setBmp(CircleBarIn.bmpOn);
            screenEffectFragment.ivStereoDot.setImageResource(R.drawable.effect_dot_on);
            screenEffectFragment.handler1.sendEmptyMessage(0);
        } else {
            screenEffectFragment.handler1.removeMessages(0);
            screenEffectFragment.ivStereoPic.setVisibility(View.INVISIBLE);
            screenEffectFragment.ivStereoOnOff.setImageResource(R.drawable.effect_chb_off);
            screenEffectFragment.circleBarOut.setVisibility(View.INVISIBLE);
            screenEffectFragment.circleBarIn.setBmp(CircleBarIn.bmpOff);
            screenEffectFragment.ivStereoDot.setImageResource(R.drawable.effect_dot_off);
        }
        float f = EffectSettings.getStereoValue();
        screenEffectFragment.sendStereoStrength();
        screenEffectFragment.circleBarOut.setDegree(f);
        screenEffectFragment.circleBarIn.setDegree(f);
        screenEffectFragment.circleBarIn.setEnable(screenEffectFragment.checkStereoValue);
    }

    @SuppressLint("HandlerLeak")
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_effect_screen, viewGroup, false);
        // The host is cast to MainActivity, so this fragment needs that activity for the binding
        // intent, the pager and the pulse value.
        mainActivity = (MainActivity) getActivity();
        connectionService = new ConnectionService(this);
        // Each new view creates its own ConnectionService and binds with the intent that
        // MainActivity holds; BIND_AUTO_CREATE creates the service if needed.
        mainActivity.bindService(mainActivity.intent, connectionService, Context.BIND_AUTO_CREATE);
        this.effectPrefs = new EffectSettings(mainActivity);
        this.ivBassPic = inflate.findViewById(R.id.ivBassPic);
        this.ivStereoPic = inflate.findViewById(R.id.ivStereoPic);
        // Each handler follows the activity's pulsing alpha every 45 ms, the pace the meters set it at
        this.handler = new Handler() {
            @Override
            public final void handleMessage(@Nullable Message message) {
                super.handleMessage(message);
                ivBassPic.setAlpha(MainActivity.pulseAlpha);
                handler.sendEmptyMessageDelayed(0, 45);
            }
        };
        this.handler1 = new Handler() {
            @Override
            public final void handleMessage(@Nullable Message message) {
                super.handleMessage(message);
                ivStereoPic.setAlpha(MainActivity.pulseAlpha);
                handler1.sendEmptyMessageDelayed(0, 45);
            }
        };
        // The bass views start in their off look and change only when applyBassOnOff runs after
        // the service connects.
        this.circleBarOut1 = inflate.findViewById(R.id.circleBarOutFgBass);
        this.circleBarOut1.setBmp(CircleBarOut.bmpOn);
        this.circleBarOut1.setVisibility(View.INVISIBLE);
        this.circleBarIn1 = inflate.findViewById(R.id.circleBarInBass);
        this.circleBarIn1.setBmp(CircleBarIn.bmpOff);
        this.circleBarIn1.setOnChangeListener(changeCircleIn);
        this.ivBassDot = inflate.findViewById(R.id.ivBassDot);
        this.ivBassDot.setImageResource(R.drawable.effect_dot_off);
        this.circleBarOut = inflate.findViewById(R.id.circleBarOutFgStereo);
        this.circleBarOut.setBmp(CircleBarOut.bmpOn);
        this.circleBarOut.setVisibility(View.INVISIBLE);
        this.circleBarIn = inflate.findViewById(R.id.circleBarInStereo);
        // The stereo inner dial starts with the on image, but initCheckStatusStereo resets it from
        // the saved flag before the view is returned.
        this.circleBarIn.setBmp(CircleBarIn.bmpOn);
        this.circleBarIn.setOnChangeListener(setProgressSeekbar);
        this.ivStereoDot = inflate.findViewById(R.id.ivStereoDot);
        this.ivStereoDot.setImageResource(R.drawable.effect_dot_off);
        this.tvBass = inflate.findViewById(R.id.tvBass);
        this.tvBass.setTypeface(MyTypeface.getOSNormal(mainActivity));
        this.tvStereo = inflate.findViewById(R.id.tvStereo);
        this.tvStereo.setTypeface(MyTypeface.getOSNormal(mainActivity));
        // Both inner dials share one touch listener, so dragging either one holds the pager still.
        this.circleBarIn1.setOnTouchListener(onTouchListener);
        this.circleBarIn.setOnTouchListener(onTouchListener);
        this.ivBassOnOff = inflate.findViewById(R.id.ivBassOnOff);
        this.ivBassOnOff.setOnClickListener(onClickListener);
        this.ivStereoOnOff = inflate.findViewById(R.id.ivStereoOnOff);
        this.ivStereoOnOff.setOnClickListener(clickListener);
        this.ivBgEffect = inflate.findViewById(R.id.iv_bg_effect);
        initCheckStatusStereo();
        return inflate;
    }

    /**
     * Restores only the stereo look, from KEY_STEREO_ON_OFF (default true), so that it shows
     * before the service connects. Unlike applyStereoOnOff, it does not save anything, call the
     * service or set the dial angles.
     */
    private void initCheckStatusStereo() {
        if (EffectSettings.sharedPreferences.getBoolean("KEY_STEREO_ON_OFF", true)) {
            this.ivStereoPic.setVisibility(View.VISIBLE);
            this.ivStereoOnOff.setImageResource(R.drawable.effect_chb_on);
            this.circleBarOut.setVisibility(View.VISIBLE);
            this.circleBarIn.setBmp(CircleBarIn.bmpOn);
            this.ivStereoDot.setImageResource(R.drawable.effect_dot_on);
            this.handler1.sendEmptyMessage(0);
        } else {
            this.handler1.removeMessages(0);
            this.ivStereoPic.setVisibility(View.INVISIBLE);
            this.ivStereoOnOff.setImageResource(R.drawable.effect_chb_off);
            this.circleBarOut.setVisibility(View.INVISIBLE);
            this.circleBarIn.setBmp(CircleBarIn.bmpOff);
            this.ivStereoDot.setImageResource(R.drawable.effect_dot_off);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bindService call in onCreateView; the next view binds again with a new
        // connection object.
        mainActivity.unbindService(connectionService);
        // The pulse loops end with the view; the next view starts those of the effects that are on.
        handler.removeMessages(0);
        handler1.removeMessages(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Receives the binding made in onCreateView. It keeps the fragment it was created for and
     * applies both saved states through it.
     */
    public class ConnectionService implements ServiceConnection {
        final ScreenEffectFragment screenEffectFragment;

        private ConnectionService(ScreenEffectFragment screenEffectFragment) {
            this.screenEffectFragment = screenEffectFragment;
        }

        @Override
        public final void onServiceConnected(@NonNull ComponentName componentName, @NonNull IBinder iBinder) {
            // The binder is cast straight to MusicServiceInterface, so the bound service must return an MusicServiceInterface
            // object from onBind. This is assigned before the calls below because they all go
            // through effectService.
            effectService = (MusicServiceInterface) iBinder;
            // Bass is applied before stereo, and each defaults to on when nothing is saved. The
            // apply methods also send the strengths, so the service receives the stored settings
            // as soon as it connects.
            screenEffectFragment.checkBassValue = EffectSettings.sharedPreferences.getBoolean("KEY_BASS_ON_OFF", true);
            screenEffectFragment.applyBassOnOff(screenEffectFragment);

            screenEffectFragment.checkStereoValue = EffectSettings.sharedPreferences.getBoolean("KEY_STEREO_ON_OFF", true);
            applyStereoOnOff(screenEffectFragment);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
