/*
 * Holds nine fixed integer presets of five values each, the last one all zeros. Also holds a
 * static array of ten display names loaded from string resources, in which index 9 is the custom
 * entry.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;

import com.obvevex.volumebooster.R;

public class EqualizerPresets {

	public static String[] strEqualizer;

	public final static int[] arrEQ1 = {0x2b1, 0xdf, 0, 0xdf, 0x2b1};
	public final static int[] arrEQ2 = {0x46f, 0x29d, 0, 0x29d, 0x46f};
	public final static int[] arrEQ3 = {0x2b1, 0xdf, -0xdf, 0xdf, 0x2b1};
	public final static int[] arrEQ4 = {0x54e, 0, 0x1c6, 0x390, 0xdf};
	public final static int[] arrEQ5 = {-0xdf, 0x1be, 0x467, 0xdf, -0x1c6};
	public final static int[] arrEQ6 = {0x54e, 0x1c6, -0x29d, 0xdf, 0x5dc};
	public final static int[] arrEQ7 = {0x390, 0xdf, 0x5dc, 0x29d, 0};
	public final static int[] arrEQ8 = {0x467, 0x29d, -0x1be, 0x390, 0x390};
	public final static int[] arrEQ9 = {0, 0, 0, 0, 0};

	/**
	 * Each construction replaces the shared static name array. strEqualizer stays null until the
	 * first instance is created.
	 */
	public EqualizerPresets(Context mContext){
		strEqualizer = new String[10];

		strEqualizer[0] = mContext.getString(R.string.equalizer_normal);
		strEqualizer[1] = mContext.getString(R.string.equalizer_hip_hop);
		strEqualizer[2] = mContext.getString(R.string.equalizer_rock);
		strEqualizer[3] = mContext.getString(R.string.equalizer_dance);
		strEqualizer[4] = mContext.getString(R.string.equalizer_pop);
		strEqualizer[5] = mContext.getString(R.string.equalizer_latin);
		strEqualizer[6] = mContext.getString(R.string.equalizer_metal);
		strEqualizer[7] = mContext.getString(R.string.equalizer_classical);
		strEqualizer[8] = mContext.getString(R.string.equalizer_flat);
		strEqualizer[9] = mContext.getString(R.string.equalizer_custom);
	}

}
