/*
 * Drives a five-band equalizer screen that binds to the music service and, once connected, sizes
 * the bars from the band level range, builds the mode list, restores the last mode and then the
 * power state, in that order. The drop-down is handed connectionService, whose setProgress turns a
 * list position into a preset, the stored custom levels or a saved mode on the bars. Bars hold
 * progress: a level is read as progress plus getBandLevelRange(0), and stored values are written
 * back as value plus getBandLevelRange(1). Most paths end in setProgressSeekBar(), which writes
 * signed labels and sends the levels, or zeros while the power box is off. Dragging a bar switches
 * to custom and stores the custom levels on release, the name dialog saves, renames or deletes
 * modes in five preference slots, and onDestroyView stores the current position.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.interf.MusicServiceInterface;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.library.PopupToWindow;
import com.obvevex.volumebooster.library.EqualizerPresets;
import com.obvevex.volumebooster.sharef.MySharePrefer;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.obvevex.volumebooster.ui.views.EqualizerVerticalBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Equalizer screen with five band bars. Modes are numbered by their place in the drop-down list: 0
 * to 8 are the built-in presets, 9 is the custom mode, and anything above 9 is one of up to five
 * user modes. User modes are kept as "name,band0,band1,band2,band3,band4" in the slots getEQMode,
 * getEQMode1, getEQMode2, getEqualizerMode3 and getEQMode4, and an empty slot string means the
 * slot is free.
 */
public class ScreenEqualizerFragment extends Fragment {

    /**
     * Set in onServiceConnected and null before that; every method here that reads a band range or
     * sends levels goes through it.
     */
    private MusicServiceInterface musicService;
    /**
     * Taken from getActivity() in onCreateView; its intent field is what gets bound, and it is the
     * context for toasts, dialogs, the popup and the preference helper.
     */
    private MainActivity mainAppActivity;

    private ImageView ivSpinner;
    /**
     * textView and tvEqualizer1 to tvEqualizer4 show the levels of bands 0 to 4; tvSpinner shows
     * the current mode name, and that text is what Edit, rename and delete match against the
     * stored names.
     */
    private TextView tvSpinner,
            tvEqualizer1, tvEqualizer2, tvEqualizer3, tvEqualizer4,
            tv60Hz, tv230Hz, tv910Hz, tv3kHz, tv14kHz,
            tvLeft1, tvLeft2, tvLeft3, textView;
    private ImageButton btnSave, btnEdit;
    /**
     * Power box; its state is copied to mIsCheck and stored under KEY_EQ_ON_OFF.
     */
    private CheckBox checkBox;

    /**
     * Replaced by a new popup on each initPopupDialog call, with the current listStr and
     * connectionService.
     */
    private PopupToWindow popupToWindow;
    /**
     * Instance used for the slot setters, while the slot getters are called on the class.
     */
    private MySharePrefer mySharePrefer;

    /**
     * Drop-down entries: all of strEqualizer at positions 0 to 9, then the names of the filled
     * slots in slot order; positions given to setProgress index into this list.
     */
    private List<String> listStr = new ArrayList<>();

    /**
     * isBoolean turns true when a bar drag starts and false after initPopupDialog or a pick of a
     * position up to 9; while true, picking custom keeps the bars instead of reloading the stored
     * custom levels. mIsCheck mirrors the power box and decides whether setProgressSeekBar() sends
     * real levels or zeros.
     */
    private boolean isBoolean, mIsCheck;
    /**
     * Current mode position, in listStr numbering; set by both setProgressSeekBar overloads that
     * take a position, restoreMode and deleteSelectedMode, checked by Save and stored by
     * onDestroyView.
     */
    private int poss;
    /**
     * sequence holds the name for a new save and charSequence the new name for a rename; the
     * dialog sets each one just before calling the static method that reads it.
     */
    private CharSequence sequence, charSequence;
    /**
     * equalizerEq2 and equalizerEq3 hold the views vbEq3 and vbEq2, so every read and write here
     * goes Eq0, Eq1, Eq3, Eq2, Eq4 to keep bands 0 to 4 in order.
     */
    private EqualizerVerticalBar equalizerEq0, equalizerEq1, equalizerEq2, equalizerEq3, equalizerEq4;

    //Service
    private ConnectionService mConnectionService;

    /**
     * Binding callback that keeps the fragment it was made for and passes it to the static setup
     * methods once the service is up.
     */
    public class ConnectionService implements ServiceConnection {
        ScreenEqualizerFragment screenEqualizerFragment;

        public ConnectionService(ScreenEqualizerFragment screenEqualizerFragment) {
            this.screenEqualizerFragment = screenEqualizerFragment;
        }

        /**
         * The setup order matters: the bars first, since restoring needs their range; then the
         * list, since saved modes are found by list position; then the mode; and last the power
         * state, whose setProgressSeekBar() call sends the final levels.
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must implement MusicServiceInterface; any other binder throws ClassCastException here.
            musicService = (MusicServiceInterface) iBinder;
            initBars(screenEqualizerFragment);
            initPopupDialog(screenEqualizerFragment);
            restoreMode(screenEqualizerFragment);
            restoreOnOff(screenEqualizerFragment);
        }

        /**
         * musicService keeps its last reference; nothing is reset here.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }

        // Called by the drop-down for the picked position; connectionService below applies it.
        public void setProgress(int position) {
        }
    }

    /**
     * This instance is not bound; it is handed to each PopupToWindow and called by restoreMode.
     * Position 9 loads custom, positions above 9 load a saved mode by name, and 0 to 8 load a
     * preset through setProgressSeekBar(int).
     */
    public ConnectionService connectionService = new ConnectionService(this){
        public final void setProgress(int position) {
            // custom mode: restore the stored custom band levels
            if (position == 9)
                if (!isBoolean) {
                    // Stored custom levels are shifted by getBandLevelRange(1) into bar progress. The
                    // labels and setBandLevels get these shifted values first; setProgressSeekBar(9) in
                    // the else branch below then rewrites both from the bars.
                    int max = musicService.getBandLevelRange(1);
                    // With getBandLevelRange(1) = 15 and a stored custom level of -3, the first
                    // bar gets progress 12.
                    int prog1 = MySharePrefer.getEqualizerModeCustom() + max;
                    int prog2 = MySharePrefer.getEQModeCustom1() + max;
                    int prog3 = MySharePrefer.getEQModeCustom2() + max;
                    int prog4 = MySharePrefer.getEQModeCustom3() + max;
                    int prog5 = MySharePrefer.getEQModeCustom4() + max;

                    textView.setText(String.valueOf(prog1));
                    tvEqualizer1.setText(String.valueOf(prog2));
                    tvEqualizer2.setText(String.valueOf(prog3));
                    tvEqualizer3.setText(String.valueOf(prog4));
                    tvEqualizer4.setText(String.valueOf(prog5));

                    musicService.setBandLevels(prog1, prog2, prog3, prog4, prog5);

                    equalizerEq0.setProgress(prog1);
                    equalizerEq1.setProgress(prog2);
                    equalizerEq3.setProgress(prog3);
                    equalizerEq2.setProgress(prog4);
                    equalizerEq4.setProgress(prog5);
                }

            // positions after the presets are the user's saved modes
            if (position > 9) {
                // The position must be below listStr.size(); the name at that position is compared
                // with the first field of each filled slot.
                String item = listStr.get(position);

                // Every slot is checked, not only until the first match, and a matching slot is
                // applied through the string overload of setProgressSeekBar.
                String strToSplit = MySharePrefer.getEQMode();
                if (!strToSplit.equals("")) {
                    String str = strToSplit.split(",")[0];
                    if (str.equals(item)) {
                        // Fields 1 to 5 are the band levels as addListData writes them; for
                        // "Live,3,0,-5,0,5", id1 is "3" and id5 is "5".
                        String[] id = strToSplit.split(",");
                        String id1 = id[1];
                        String id2 = id[2];
                        String id3 = id[3];
                        String id4 = id[4];
                        String id5 = id[5];
                        setProgressSeekBar(position, id1, id2, id3, id4, id5);
                    }
                }

                strToSplit = MySharePrefer.getEQMode1();
                if (!strToSplit.equals("")) {
                    String str = strToSplit.split(",")[0];
                    if (str.equals(item)) {
                        String[] id = strToSplit.split(",");
                        String id1 = id[1];
                        String id2 = id[2];
                        String id3 = id[3];
                        String id4 = id[4];
                        String id5 = id[5];
                        setProgressSeekBar(position, id1, id2, id3, id4, id5);
                    }
                }

                strToSplit = MySharePrefer.getEQMode2();
                if (!strToSplit.equals("")) {
                    String str = strToSplit.split(",")[0];
                    if (str.equals(item)) {
                        String[] id = strToSplit.split(",");
                        String id1 = id[1];
                        String id2 = id[2];
                        String id3 = id[3];
                        String id4 = id[4];
                        String id5 = id[5];
                        setProgressSeekBar(position, id1, id2, id3, id4, id5);
                    }
                }

                strToSplit = MySharePrefer.getEqualizerMode3();
                if (!strToSplit.equals("")) {
                    String str = strToSplit.split(",")[0];
                    if (str.equals(item)) {
                        String[] id = strToSplit.split(",");
                        String id1 = id[1];
                        String id2 = id[2];
                        String id3 = id[3];
                        String id4 = id[4];
                        String id5 = id[5];
                        setProgressSeekBar(position, id1, id2, id3, id4, id5);
                    }
                }

                strToSplit = MySharePrefer.getEQMode4();
                if (!strToSplit.equals("")) {
                    String str = strToSplit.split(",")[0];
                    if (str.equals(item)) {
                        String[] id = strToSplit.split(",");
                        String id1 = id[1];
                        String id2 = id[2];
                        String id3 = id[3];
                        String id4 = id[4];
                        String id5 = id[5];
                        setProgressSeekBar(position, id1, id2, id3, id4, id5);
                    }
                }
                // The picked name is shown even when no slot matched; poss changes only if one
                // did.
                tvSpinner.setText(item);
            } else {
                // Positions 0 to 9 end here; for 9 this only relabels and resends the levels from
                // the bars.
                setProgressSeekBar(position);

                // The position must be 0 to 9 to index strEqualizer; setProgressSeekBar(int) has
                // already set this same label for those positions.
                tvSpinner.setText(EqualizerPresets.strEqualizer[position]);

                // Cleared so that a later pick of custom reloads the stored custom levels.
                isBoolean = false;
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is made as wide as the mode label and opens 8 pixels up from the label's
            // bottom edge.
            popupToWindow.setWidth((int) (tvSpinner.getWidth() * 1.0f));
            popupToWindow.showAsDropDown(tvSpinner, 0, -8);
        }
    };

    private View.OnClickListener listener1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Saving works only in custom mode; a drag moves poss to 9 through
            // setProgressSeekBar(9), so any bar change can be saved.
            if (poss != 9) {
                Toast.makeText(mainAppActivity, R.string.equalizer_save_disable, Toast.LENGTH_SHORT).show();
            } else {
                showNameDialog(false);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only a saved mode, listed after the presets and Custom, can be renamed or deleted.
            if (listStr.indexOf(tvSpinner.getText().toString()) > 9) {
                showNameDialog(true);
            } else {
                Toast.makeText(mainAppActivity, R.string.equalizer_edit_disable, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Asks for a name: for Save (OK) it goes to sequence and addListData stores the bars under it;
     * for Edit the shown name is in the field, Rename puts the new one in charSequence for
     * saveEditEqualizer, and Delete runs deleteSelectedMode. An empty name, one that a preset or
     * saved mode has, or one with a comma (the separator of the stored fields) stores nothing.
     * After a change the drop-down is built again, in slot order as at the next start, so the
     * position that a pick stores names the same mode then.
     */
    private void showNameDialog(final boolean edit) {
        // A new dialog is built on each click; the listeners below capture etName and the edit
        // flag.
        final Dialog dialog = new Dialog(mainAppActivity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_equalizer_name);
        final EditText etName = dialog.findViewById(R.id.etEqName);
        TextView tvOk = dialog.findViewById(R.id.tvEqOk);
        TextView tvDelete = dialog.findViewById(R.id.tvEqDelete);
        // In save mode the field starts empty and the Delete choice is hidden.
        if (edit) {
            etName.setText(tvSpinner.getText());
            tvOk.setText(R.string.equalizer_rename);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                // Example: "Rock,Pop" is refused, since the comma would add fields to the stored
                // string; renaming a mode to its own name is refused too, since isNameTaken finds
                // it in its slot.
                if (name.isEmpty() || name.contains(",") || isNameTaken(name)) {
                    Toast.makeText(mainAppActivity, R.string.equalizer_name_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edit) {
                    // saveEditEqualizer finds the slot by the name still on the label, so the
                    // label must not change before this call.
                    charSequence = name;
                    saveEditEqualizer(ScreenEqualizerFragment.this);
                } else {
                    sequence = name;
                    addListData(ScreenEqualizerFragment.this);
                }
                // Rebuilds listStr from the slots and replaces the popup, which supersedes the
                // list changes the static method just made and clears isBoolean.
                initPopupDialog(ScreenEqualizerFragment.this);
                dialog.dismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete skips the name checks; it clears the slot whose name matches the label.
                deleteSelectedMode(ScreenEqualizerFragment.this);
                initPopupDialog(ScreenEqualizerFragment.this);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tvEqCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isCheck = checkBox.isChecked();
            musicService.setEqualizerEnabled(isCheck);

            // Stored before setProgressSeekBar() runs below, since that reads it to choose real
            // levels or zeros.
            mIsCheck = isCheck;

            // Stored so restoreOnOff restores the same state on the next connection; the
            // default there is on.
            SharedPreferences.Editor editor = MySharePrefer.sharedPreferences.edit();
            editor.putBoolean("KEY_EQ_ON_OFF", isCheck);
            editor.apply();
            setProgressSeekBar();
        }
    };

    /**
     * Listener shared by all five bars; initBars attaches it after the service connects.
     */
    private EqualizerVerticalBar.EqualizerInterface changeVerticalBar = new EqualizerVerticalBar.EqualizerInterface() {
        @Override
        public void onProgressChanged() {
            // Each progress step relabels all five bands and, with power on, sends the levels.
            setProgressSeekBar();
        }

        @Override
        public void onStartTrackingTouch() {
            // Marks a drag and switches to custom, so the label shows the custom name and Save is
            // allowed; case 9 moves no bar, so the dragged positions stay.
            isBoolean = true;
            setProgressSeekBar(9);
        }

        @Override
        public void onStopTrackingTouch() {
            // Saves the current bars as the custom mode levels (progress plus getBandLevelRange(0)) and
            // sends them to the service. These are the values that positions 9 in setProgress and
            // restoreMode reload, shifted back by getBandLevelRange(1).
            int mMax = musicService.getBandLevelRange(0);

            // With getBandLevelRange(0) = -15 and bars at 18, 15, 10, 15, 20, the stored custom
            // levels are 3, 0, -5, 0, 5.
            int mDefaultVolume0 = equalizerEq0.getProgress() + mMax;
            int mDefaultVolume1 = equalizerEq1.getProgress() + mMax;
            int mDefaultVolume2 = equalizerEq3.getProgress() + mMax;
            int mDefaultVolume3 = equalizerEq2.getProgress() + mMax;
            int mDefaultVolume4 = equalizerEq4.getProgress() + mMax;

            int[] bandLevel = new int[]{
                    mDefaultVolume0, mDefaultVolume1, mDefaultVolume2, mDefaultVolume3, mDefaultVolume4
            };

            SharedPreferences.Editor editor = MySharePrefer.sharedPreferences.edit();
            editor.putInt("KEY_EQ_MODE_CUSTOM_0", bandLevel[0]);
            editor.putInt("KEY_EQ_MODE_CUSTOM_1", bandLevel[1]);
            editor.putInt("KEY_EQ_MODE_CUSTOM_2", bandLevel[2]);
            editor.putInt("KEY_EQ_MODE_CUSTOM_3", bandLevel[3]);
            editor.putInt("KEY_EQ_MODE_CUSTOM_4", bandLevel[4]);
            editor.apply();

            musicService.setCustomBandLevels(bandLevel[0], bandLevel[1], bandLevel[2], bandLevel[3], bandLevel[4]);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Inflated without attaching, since the fragment manager adds the view to the container.
        view = inflater.inflate(R.layout.fragment_equalizer_screen, container, false);

        // The cast means the host activity must be a MainActivity.
        mainAppActivity = (MainActivity) getActivity();

        mConnectionService = new ConnectionService(this);

        // Connection callbacks arrive on the main thread after this method returns, so the views
        // found below are set by the time initBars uses them.
        mainAppActivity.bindService(mainAppActivity.intent, mConnectionService, Context.BIND_AUTO_CREATE);

        mySharePrefer = new MySharePrefer(mainAppActivity);

        ivSpinner = view.findViewById(R.id.ivSpinner);
        // The arrow icon opens the mode list; popupToWindow is built only in initPopupDialog,
        // after the service connects.
        ivSpinner.setOnClickListener(onClickListener);

        tvSpinner = view.findViewById(R.id.tvSpinner);
        tvSpinner.setTypeface(MyTypeface.getTypefaceBold(mainAppActivity));

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(listener1);

        btnEdit = view.findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(clickListener);

        checkBox = view.findViewById(R.id.cbPower);
        checkBox.setOnClickListener(listener);

        tvLeft1 = view.findViewById(R.id.tvLeft1);
        tvLeft1.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tvLeft2 = view.findViewById(R.id.tvLeft2);
        tvLeft2.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tvLeft3 = view.findViewById(R.id.tvLeft3);
        tvLeft3.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        equalizerEq0 = view.findViewById(R.id.vbEq0);
        equalizerEq1 = view.findViewById(R.id.vbEq1);
        // equalizerEq3 takes vbEq2 and equalizerEq2 takes vbEq3, which is why band 2 is always
        // read from equalizerEq3.
        equalizerEq3 = view.findViewById(R.id.vbEq2);
        equalizerEq2 = view.findViewById(R.id.vbEq3);
        equalizerEq4 = view.findViewById(R.id.vbEq4);

        // The band 0 label uses the light face, while the other level labels use the normal one.
        textView = view.findViewById(R.id.tvEq0);
        textView.setTypeface(MyTypeface.getOSLight(mainAppActivity));

        tvEqualizer1 = view.findViewById(R.id.tvEq1);
        tvEqualizer1.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tvEqualizer2 = view.findViewById(R.id.tvEq2);
        tvEqualizer2.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tvEqualizer3 = view.findViewById(R.id.tvEq3);
        tvEqualizer3.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tvEqualizer4 = view.findViewById(R.id.tvEq4);
        tvEqualizer4.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tv60Hz = view.findViewById(R.id.tv60Hz);
        tv60Hz.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tv230Hz = view.findViewById(R.id.tv230Hz);
        tv230Hz.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tv910Hz = view.findViewById(R.id.tv910Hz);
        tv910Hz.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tv3kHz = view.findViewById(R.id.tv3kHz);
        tv3kHz.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        tv14kHz = view.findViewById(R.id.tv14kHz);
        tv14kHz.setTypeface(MyTypeface.getOSNormal(mainAppActivity));

        return view;
    }

    /**
     * Reads the bars as levels and shows them signed. With getBandLevelRange(0) = -15, progress 18 shows
     * "+3", 15 shows "0" and 10 shows "-5". While the power box is off the service gets all zeros,
     * but the bars keep their positions.
     */
    private void setProgressSeekBar() {
        int mMax = musicService.getBandLevelRange(0);

        int mProgress0 = equalizerEq0.getProgress() + mMax;
        int mProgress1 = equalizerEq1.getProgress() + mMax;
        int mProgress2 = equalizerEq3.getProgress() + mMax;
        int mProgress3 = equalizerEq2.getProgress() + mMax;
        int mProgress4 = equalizerEq4.getProgress() + mMax;

        textView.setText((mProgress0 > 0) ? "+" + mProgress0 : String.valueOf(mProgress0));
        tvEqualizer1.setText((mProgress1 > 0) ? "+" + mProgress1 : String.valueOf(mProgress1));
        tvEqualizer2.setText((mProgress2 > 0) ? "+" + mProgress2 : String.valueOf(mProgress2));
        tvEqualizer3.setText((mProgress3 > 0) ? "+" + mProgress3 : String.valueOf(mProgress3));
        tvEqualizer4.setText((mProgress4 > 0) ? "+" + mProgress4 : String.valueOf(mProgress4));

        if (mIsCheck) {
            musicService.setBandLevels(mProgress0, mProgress1, mProgress2, mProgress3, mProgress4);
        } else {
            musicService.setBandLevels(0, 0, 0, 0, 0);
        }
    }

    /**
     * Applies built-in preset pss (0 to 8) and records it in poss. Preset values are shifted by
     * getBandLevelRange(1) into bar progress; with getBandLevelRange(1) = 15, a value of 3 becomes progress 18. The
     * round trip through setProgressSeekBar() gives the preset value back only when getBandLevelRange(0)
     * equals -getBandLevelRange(1). Position 9 and any value with no case leave the bars as they are.
     */
    public void setProgressSeekBar(int pss) {
        int max = musicService.getBandLevelRange(1);

        // poss is set before the switch, so even a value with no case is kept and later stored by
        // onDestroyView.
        poss = pss;

        // Case n loads arrEQ(n+1), for example case 0 uses arrEQ1; array index 2 goes to
        // equalizerEq3 and index 3 to equalizerEq2 to keep band order.
        switch (pss) {
            case 0:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ1[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ1[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ1[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ1[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ1[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[0]);
                break;

            case 1:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ2[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ2[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ2[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ2[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ2[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[1]);
                break;

            case 2:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ3[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ3[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ3[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ3[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ3[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[2]);
                break;

            case 3:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ4[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ4[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ4[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ4[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ4[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[3]);
                break;

            case 4:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ5[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ5[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ5[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ5[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ5[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[4]);
                break;

            case 5:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ6[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ6[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ6[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ6[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ6[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[5]);
                break;

            case 6:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ7[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ7[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ7[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ7[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ7[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[6]);
                break;

            case 7:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ8[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ8[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ8[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ8[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ8[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[7]);
                break;

            case 8:
                equalizerEq0.setProgress(EqualizerPresets.arrEQ9[0] + max);
                equalizerEq1.setProgress(EqualizerPresets.arrEQ9[1] + max);
                equalizerEq3.setProgress(EqualizerPresets.arrEQ9[2] + max);
                equalizerEq2.setProgress(EqualizerPresets.arrEQ9[3] + max);
                equalizerEq4.setProgress(EqualizerPresets.arrEQ9[4] + max);

                tvSpinner.setText(EqualizerPresets.strEqualizer[8]);
                break;

            // Custom only relabels; the bars keep their positions and setProgressSeekBar() below
            // resends them.
            case 9:
                tvSpinner.setText(EqualizerPresets.strEqualizer[9]);
                break;
        }

        // Each bar's onSizeChanged is run again with its current width and height and an old size
        // of 0 by 0, after all five progress values are set.
        equalizerEq0.onSizeChanged(equalizerEq0.getWidth(), equalizerEq0.getHeight(), 0, 0);
        equalizerEq1.onSizeChanged(equalizerEq1.getWidth(), equalizerEq1.getHeight(), 0, 0);
        equalizerEq3.onSizeChanged(equalizerEq3.getWidth(), equalizerEq3.getHeight(), 0, 0);
        equalizerEq2.onSizeChanged(equalizerEq2.getWidth(), equalizerEq2.getHeight(), 0, 0);
        equalizerEq4.onSizeChanged(equalizerEq4.getWidth(), equalizerEq4.getHeight(), 0, 0);

        // Relabels and sends the new levels, or zeros with the power box off.
        setProgressSeekBar();
    }

    /**
     * Applies one saved mode: the five stored strings are parsed, shifted by getBandLevelRange(1)
     * into progress, set in band order and sent through setProgressSeekBar(). With
     * getBandLevelRange(1) = 15, "3", "0", "-5", "0", "5" become progress 18, 15, 10, 15, 20. A
     * field that is not a whole number makes Integer.parseInt throw NumberFormatException.
     */
    private void setProgressSeekBar(int pos, String id1, String id2, String id3, String id4, String id5) {
        int max = musicService.getBandLevelRange(1);

        // poss takes the saved mode's list position, which is above 9, so Save stays refused and
        // onDestroyView stores that position.
        poss = pos;

        equalizerEq0.setProgress(Integer.parseInt(id1) + max);
        equalizerEq1.setProgress(Integer.parseInt(id2) + max);
        equalizerEq3.setProgress(Integer.parseInt(id3) + max);
        equalizerEq2.setProgress(Integer.parseInt(id4) + max);
        equalizerEq4.setProgress(Integer.parseInt(id5) + max);

        setProgressSeekBar();
    }

    /**
     * All five bars share the range getBandLevelRange(1) - getBandLevelRange(0); for example, -15 and 15 give a
     * maximum of 30. Each bar starts at getBandProgress for its band. The listener is attached only
     * here, so bar changes reach changeVerticalBar only after the service connects.
     */
    public static void initBars(ScreenEqualizerFragment screen) {
        int mMax1 = screen.musicService.getBandLevelRange(0);
        int mMax2 = screen.musicService.getBandLevelRange(1);

        //TEQ band 0
        screen.equalizerEq0.setMax(mMax2 - mMax1);
        // The value from getBandProgress is set as progress as it is, with no range shift here.
        screen.equalizerEq0.setProgress(screen.musicService.getBandProgress(0));
        // The listener is attached after setMax and setProgress, so these first settings come
        // before it is in place.
        screen.equalizerEq0.setOnVerticalBarChangeListener(screen.changeVerticalBar);

        //TEQ band 1
        screen.equalizerEq1.setMax(mMax2 - mMax1);
        screen.equalizerEq1.setProgress(screen.musicService.getBandProgress(1));
        screen.equalizerEq1.setOnVerticalBarChangeListener(screen.changeVerticalBar);

        //TEQ band 3 (equalizerEq2 is the view vbEq3)
        screen.equalizerEq2.setMax(mMax2 - mMax1);
        screen.equalizerEq2.setProgress(screen.musicService.getBandProgress(3));
        screen.equalizerEq2.setOnVerticalBarChangeListener(screen.changeVerticalBar);

        //TEQ band 2 (equalizerEq3 is the view vbEq2)
        screen.equalizerEq3.setMax(mMax2 - mMax1);
        screen.equalizerEq3.setProgress(screen.musicService.getBandProgress(2));
        screen.equalizerEq3.setOnVerticalBarChangeListener(screen.changeVerticalBar);

        //TEQ band 4
        screen.equalizerEq4.setMax(mMax2 - mMax1);
        screen.equalizerEq4.setProgress(screen.musicService.getBandProgress(4));
        screen.equalizerEq4.setOnVerticalBarChangeListener(screen.changeVerticalBar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinds mConnectionService, the same object bound in onCreateView.
        mainAppActivity.unbindService(mConnectionService);

        // If the service never connected, poss still holds its default 0, so preset 0 is stored.
        int pss = poss;
        // Written to the app's default preferences; restoreMode reads KEY_EQ_CURRENT_MODE back,
        // using 8 when the key is absent.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("KEY_EQ_CURRENT_MODE", pss);
        editor.apply();
    }

    /**
     * Returns true if the name equals any entry of strEqualizer, custom included, or the first
     * field of any filled slot; empty slots are skipped. The test uses String.equals, so "rock"
     * and "Rock" count as different names.
     */
    public static boolean isNameTaken(String strValue) {

        for (String s : EqualizerPresets.strEqualizer)
            if (s.equals(strValue))
                return true;

        String strToSplit = MySharePrefer.getEQMode();
        if (!strToSplit.equals("")) {
            String str = strToSplit.split(",")[0];
            if (str.equals(strValue))
                return true;
        }

        String strToSplit1 = MySharePrefer.getEQMode1();
        if (!strToSplit1.equals("")) {
            String str = strToSplit1.split(",")[0];
            if (str.equals(strValue))
                return true;
        }

        String strToSplit2 = MySharePrefer.getEQMode2();
        if (!strToSplit2.equals("")) {
            String str = strToSplit2.split(",")[0];
            if (str.equals(strValue))
                return true;
        }

        String strToSplit3 = MySharePrefer.getEqualizerMode3();
        if (!strToSplit3.equals("")) {
            String str = strToSplit3.split(",")[0];
            if (str.equals(strValue))
                return true;
        }

        String strToSplit4 = MySharePrefer.getEQMode4();
        if (!strToSplit4.equals("")) {
            String str = strToSplit4.split(",")[0];
            if (str.equals(strValue))
                return true;
        }

        return false;
    }

    /**
     * Rebuilds listStr from scratch: all of strEqualizer, then one name per filled slot in slot
     * order, so a saved mode's position depends on which earlier slots are filled. With only the
     * first and third slots filled, their names sit at positions 10 and 11. A new PopupToWindow
     * gets the list and connectionService, and isBoolean is cleared.
     */
    public static void initPopupDialog(ScreenEqualizerFragment screen) {
        screen.listStr = new ArrayList<>();

        // EqualizerPresets is constructed with the activity before its static strEqualizer is
        // copied into the list.
        new EqualizerPresets(screen.mainAppActivity);
        Collections.addAll(screen.listStr, EqualizerPresets.strEqualizer);

        String strToSplit = MySharePrefer.getEQMode();
        if (!strToSplit.equals("")) {
            String id[] = strToSplit.split(",");
            String str = id[0];
            screen.listStr.add(str);
        }

        String strToSplit1 = MySharePrefer.getEQMode1();
        if (!strToSplit1.equals("")) {
            String id[] = strToSplit1.split(",");
            String str = id[0];
            screen.listStr.add(str);
        }

        String strToSplit2 = MySharePrefer.getEQMode2();
        if (!strToSplit2.equals("")) {
            String id[] = strToSplit2.split(",");
            String str = id[0];
            screen.listStr.add(str);
        }

        String strToSplit3 = MySharePrefer.getEqualizerMode3();
        if (!strToSplit3.equals("")) {
            String id[] = strToSplit3.split(",");
            String str = id[0];
            screen.listStr.add(str);
        }

        String strToSplit4 = MySharePrefer.getEQMode4();
        if (!strToSplit4.equals("")) {
            String id[] = strToSplit4.split(",");
            String str = id[0];
            screen.listStr.add(str);
        }

        // Any earlier popup is replaced, not updated.
        screen.popupToWindow = new PopupToWindow(screen.mainAppActivity, screen);
        screen.popupToWindow.connectionService = screen.connectionService;
        screen.popupToWindow.getArrList(screen.listStr, 0);

        screen.isBoolean = false;
    }

    /**
     * Loads the mode stored under KEY_EQ_CURRENT_MODE, preset 8 when none is stored. On a first
     * connection mIsCheck is still false here, so the preset and saved-mode paths send zeros until
     * restoreOnOff sends the real levels.
     */
    public static void restoreMode(ScreenEqualizerFragment screen) {
        screen.poss = MySharePrefer.sharedPreferences.getInt("KEY_EQ_CURRENT_MODE", 8);

        // Custom mode only sets the bars here; labels and service levels are updated afterwards by
        // restoreOnOff.
        if (screen.poss == 9) {
            int mMax = screen.musicService.getBandLevelRange(1);
            screen.equalizerEq0.setProgress(MySharePrefer.getEqualizerModeCustom() + mMax);
            screen.equalizerEq1.setProgress(MySharePrefer.getEQModeCustom1() + mMax);
            screen.equalizerEq3.setProgress(MySharePrefer.getEQModeCustom2() + mMax);
            screen.equalizerEq2.setProgress(MySharePrefer.getEQModeCustom3() + mMax);
            screen.equalizerEq4.setProgress(MySharePrefer.getEQModeCustom4() + mMax);

            screen.tvSpinner.setText(EqualizerPresets.strEqualizer[screen.poss]);
            return;
        }

        // A saved mode is found by its name at that place in the list that initPopupDialog has just
        // built, as the drop-down finds it.
        if (screen.poss > 9) {
            // A stored position at or past listStr.size() makes listStr.get in setProgress throw
            // IndexOutOfBoundsException.
            screen.connectionService.setProgress(screen.poss);
        } else {
            screen.setProgressSeekBar(screen.poss);
            screen.tvSpinner.setText(EqualizerPresets.strEqualizer[screen.poss]);
        }
    }

    /**
     * Applies the stored power state to mIsCheck, the box and the service; its closing
     * setProgressSeekBar() is what sends the levels after restoreMode has set the bars.
     */
    public static void restoreOnOff(ScreenEqualizerFragment screenEqualizerFragment) {
        screenEqualizerFragment.mIsCheck = MySharePrefer.sharedPreferences.getBoolean("KEY_EQ_ON_OFF", true);
        screenEqualizerFragment.checkBox.setChecked(screenEqualizerFragment.mIsCheck);
        screenEqualizerFragment.musicService.setEqualizerEnabled(screenEqualizerFragment.mIsCheck);
        screenEqualizerFragment.setProgressSeekBar();
    }

    /**
     * Saves the current bars under the name in sequence into the first free slot, in the order
     * getEQMode, getEQMode1, getEQMode2, getEqualizerMode3, getEQMode4. With all five slots
     * filled, nothing is stored and the failure message shows. Levels are read in view order: Eq0,
     * Eq1, Eq3, Eq2, Eq4.
     */
    public static void addListData(ScreenEqualizerFragment screen) {
        // Levels are taken as progress plus getBandLevelRange(0), the same shift custom mode uses.
        int mMax = screen.musicService.getBandLevelRange(0);

        int mDefaultVolume0 = screen.equalizerEq0.getProgress() + mMax;
        int mDefaultVolume1 = screen.equalizerEq1.getProgress() + mMax;
        int mDefaultVolume2 = screen.equalizerEq3.getProgress() + mMax;
        int mDefaultVolume3 = screen.equalizerEq2.getProgress() + mMax;
        int mDefaultVolume4 = screen.equalizerEq4.getProgress() + mMax;
        // saved modes are stored as "name,band0,band1,band2,band3,band4"
        String id = "," + mDefaultVolume0 + "," + mDefaultVolume1 + "," + mDefaultVolume2 + "," + mDefaultVolume3 + "," + mDefaultVolume4;

        // sequence must be set by the dialog before this call; if it is null, toString throws
        // NullPointerException.
        String charSequence = screen.sequence.toString();
        if (MySharePrefer.getEQMode().equals("")) {
            screen.listStr.add(charSequence);
            screen.tvSpinner.setText(charSequence);
            // The new name is appended to listStr and given to the popup with the last index.
            screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
            screen.mySharePrefer.setEQMode(charSequence + id);

            Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_done, Toast.LENGTH_SHORT).show();
        } else {
            if (MySharePrefer.getEQMode1().equals("")) {
                screen.listStr.add(charSequence);
                screen.tvSpinner.setText(charSequence);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode1(charSequence + id);

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_done, Toast.LENGTH_SHORT).show();
            } else {
                if (MySharePrefer.getEQMode2().equals("")) {
                    screen.listStr.add(charSequence);
                    screen.tvSpinner.setText(charSequence);
                    screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                    screen.mySharePrefer.setEQMode2(charSequence + id);

                    Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_done, Toast.LENGTH_SHORT).show();
                } else {
                    if (MySharePrefer.getEqualizerMode3().equals("")) {
                        screen.listStr.add(charSequence);
                        screen.tvSpinner.setText(charSequence);
                        screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                        screen.mySharePrefer.setEqualizerMode3(charSequence + id);

                        Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_done, Toast.LENGTH_SHORT).show();
                    } else {
                        if (MySharePrefer.getEQMode4().equals("")) {
                            screen.listStr.add(charSequence);
                            screen.tvSpinner.setText(charSequence);
                            screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                            screen.mySharePrefer.setEQMode4(charSequence + id);

                            Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_done, Toast.LENGTH_SHORT).show();
                        } else {
                            // All five slots are full: the list, label and slots stay unchanged.
                            Toast.makeText(screen.mainAppActivity, R.string.equalizer_save_fail, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the saved mode whose name matches the spinner text. Only the first matching slot in
     * slot order is cleared. The label reverts to the custom text, and poss to 9, the custom mode.
     */
    public static void deleteSelectedMode(ScreenEqualizerFragment screen) {
        // poss becomes 9 even when no slot matches the label.
        screen.poss = 9;
        String str = screen.tvSpinner.getText().toString();
        String strToSplit = MySharePrefer.getEQMode();
        if (!strToSplit.equals("")) {
            String[] split = strToSplit.split(",");

            if (split[0].equals(str)) {
                // Only the label, list and slot change; the bars keep the deleted mode's levels.
                screen.tvSpinner.setText(R.string.equalizer_custom);
                // remove(Object) drops the first list entry equal to the name.
                screen.listStr.remove(str);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode("");

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_delete_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit1 = MySharePrefer.getEQMode1();
        if (!strToSplit1.equals("")) {
            String[] split1 = strToSplit1.split(",");

            if (split1[0].equals(str)) {
                screen.tvSpinner.setText(R.string.equalizer_custom);
                screen.listStr.remove(str);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode1("");

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_delete_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit2 = MySharePrefer.getEQMode2();
        if (!strToSplit2.equals("")) {
            String[] split2 = strToSplit2.split(",");

            if (split2[0].equals(str)) {
                screen.tvSpinner.setText(R.string.equalizer_custom);
                screen.listStr.remove(str);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode2("");

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_delete_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit3 = MySharePrefer.getEqualizerMode3();
        if (!strToSplit3.equals("")) {
            String[] split3 = strToSplit3.split(",");

            if (split3[0].equals(str)) {
                screen.tvSpinner.setText(R.string.equalizer_custom);
                screen.listStr.remove(str);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEqualizerMode3("");

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_delete_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Last slot; when no slot matches, nothing is removed and no message shows, though poss is
        // already 9.
        String strToSplit4 = MySharePrefer.getEQMode4();
        if (!strToSplit4.equals("")) {
            String[] split4 = strToSplit4.split(",");

            if (split4[0].equals(str)) {
                screen.tvSpinner.setText(R.string.equalizer_custom);
                screen.listStr.remove(str);
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode4("");

                Toast.makeText(screen.mainAppActivity, R.string.equalizer_delete_done, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Renames the saved mode named on the label to charSequence, keeping its five stored levels
     * rather than reading the bars; slots are searched in order and only the first match is
     * rewritten. Example: "Live,3,0,-5,0,5" renamed to "Club" becomes "Club,3,0,-5,0,5" in the
     * same slot, so its list position after the rebuild is unchanged. A matching slot string needs
     * six fields, or split[5] throws ArrayIndexOutOfBoundsException.
     */
    public static void saveEditEqualizer(ScreenEqualizerFragment screen) {
        String str = screen.tvSpinner.getText().toString();
        String strToSplit = MySharePrefer.getEQMode();
        if (!strToSplit.equals("")) {
            String[] split = strToSplit.split(",");

            if (split[0].equals(str)) {
                String id1 = split[1];
                String id2 = split[2];
                String id3 = split[3];
                String id4 = split[4];
                String id5 = split[5];
                screen.tvSpinner.setText(screen.charSequence.toString());
                screen.listStr.remove(str);
                // The new name goes to the end of listStr; the dialog's rebuild afterwards puts it
                // back at its slot position.
                screen.listStr.add(screen.charSequence.toString());
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode(screen.charSequence.toString() + "," + id1 + "," + id2 + "," + id3 + "," + id4 + "," + id5);
                Toast.makeText(screen.mainAppActivity, R.string.equalizer_edit_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit1 = MySharePrefer.getEQMode1();
        if (!strToSplit1.equals("")) {
            String[] split1 = strToSplit1.split(",");

            if (split1[0].equals(str)) {
                String id1 = split1[1];
                String id2 = split1[2];
                String id3 = split1[3];
                String id4 = split1[4];
                String id5 = split1[5];
                screen.tvSpinner.setText(screen.charSequence.toString());
                screen.listStr.remove(str);
                screen.listStr.add(screen.charSequence.toString());
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode1(screen.charSequence.toString() + "," + id1 + "," + id2 + "," + id3 + "," + id4 + "," + id5);
                Toast.makeText(screen.mainAppActivity, R.string.equalizer_edit_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit2 = MySharePrefer.getEQMode2();
        if (!strToSplit2.equals("")) {
            String[] split2 = strToSplit2.split(",");

            if (split2[0].equals(str)) {
                String id1 = split2[1];
                String id2 = split2[2];
                String id3 = split2[3];
                String id4 = split2[4];
                String id5 = split2[5];
                screen.tvSpinner.setText(screen.charSequence.toString());
                screen.listStr.remove(str);
                screen.listStr.add(screen.charSequence.toString());
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode2(screen.charSequence.toString() + "," + id1 + "," + id2 + "," + id3 + "," + id4 + "," + id5);
                Toast.makeText(screen.mainAppActivity, R.string.equalizer_edit_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strToSplit3 = MySharePrefer.getEqualizerMode3();
        if (!strToSplit3.equals("")) {
            String[] split3 = strToSplit3.split(",");

            if (split3[0].equals(str)) {
                String id1 = split3[1];
                String id2 = split3[2];
                String id3 = split3[3];
                String id4 = split3[4];
                String id5 = split3[5];
                screen.tvSpinner.setText(screen.charSequence.toString());
                screen.listStr.remove(str);
                screen.listStr.add(screen.charSequence.toString());
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEqualizerMode3(screen.charSequence.toString() + "," + id1 + "," + id2 + "," + id3 + "," + id4 + "," + id5);
                Toast.makeText(screen.mainAppActivity, R.string.equalizer_edit_done, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Last slot; when no slot matches, the slots, list and label stay as they were and no
        // message shows.
        String strToSplit4 = MySharePrefer.getEQMode4();
        if (!strToSplit4.equals("")) {
            String[] split4 = strToSplit4.split(",");

            if (split4[0].equals(str)) {
                String id1 = split4[1];
                String id2 = split4[2];
                String id3 = split4[3];
                String id4 = split4[4];
                String id5 = split4[5];
                screen.tvSpinner.setText(screen.charSequence.toString());
                screen.listStr.remove(str);
                screen.listStr.add(screen.charSequence.toString());
                screen.popupToWindow.getArrList(screen.listStr, screen.listStr.size() - 1);
                screen.mySharePrefer.setEQMode4(screen.charSequence.toString() + "," + id1 + "," + id2 + "," + id3 + "," + id4 + "," + id5);
                Toast.makeText(screen.mainAppActivity, R.string.equalizer_edit_done, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
