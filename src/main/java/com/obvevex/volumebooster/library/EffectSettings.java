/*
 * Reads bass and stereo float values from the default shared preferences through a static handle.
 * The constructor must run first to set it. Missing keys give 0.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EffectSettings{
	public static SharedPreferences sharedPreferences;

	public EffectSettings(Context context){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static float getBassValue(){
		return sharedPreferences.getFloat("KEY_BASS_VALUE", 0);
	}

	public static float getStereoValue(){
		return sharedPreferences.getFloat("KEY_STEREO_VALUE", 0);
	}
}
