/*
 * Holds the app's shared string constants: readable key names used as parameter and permission
 * keys, a package-name string, and a set of opaque encoded identifier values. Nothing here is
 * computed; each value is stored exactly as written, and readers must pass it through whatever
 * decoding their own code applies.
 */
package com.obvevex.volumebooster.controls;

public class Constant {
	public static final String ADD_TEST_DEVICE = "TEST_DEVICE_ID";
	public static final String PARAM_FULLSCREEN_VISUALIZER_TO_EFFECT = "param_back_fullscreen_visualizer_to_effect";
	public static final String PARAM_CLICK_TAB_VIEWPAGER = "param_click_dialog_item_tab_viewpager";
	public static final String PARAM_CLICK_MUSIC = "param_click_music";
	public static final String PARAM_BOOSTER = "param_click_booster";
	public static final String PARAM_MA = "ma";
	/**
	 * Fields declared without public, like this one, are package-private, so only classes in
	 * com.obvevex.volumebooster.controls can read them; making a field public is needed before
	 * code in other packages can use it.
	 */
	static final String PARAM_RUN_APP = "run_app";
	public static final String ENABLE_PERMISSION = "ENABLE_PERMISSION";
	/**
	 * This is a plain string value and is not the Java package of this class, which is
	 * com.obvevex.volumebooster.controls.
	 */
	public static final String PACKAGE_NAME = "com.obvevex.volumeboosterpro.volumeup";
	/**
	 * The identifier values from here on are kept as opaque text; renaming or editing any of them
	 * changes the value every reader receives.
	 */
	static final String ID_FLURRY = "4XNAn1f2C2VCiKEr+yky1rjuWTjG+wESAnuaKvmHD9U=";
	static final String ID_FIREBASE_ID = "pyR25DnlztJ6DwsF3uTliJDP6fud7HKdGqS1KQhlOEI6OMtzzHQO6GKgsn7ko61z";
	static final String ID_FIREBASE_KEY = "ub66CO6J45F2gjdg5XqTlnQYSTks8HMQPTptU9nbuCZkfOFmfpkP0w7ftXyrvmXx";
	public static final String ID_BANNER_FB = "X81tSLLBYxyXtxLoVBpCcsVfTg7Y6henKeCJYjmL+Nk=";
	public static final String ID_NATIVE_BANNER_FB = "X81tSLLBYxyXtxLoVBpCci42+nWpR8r72dOtHah+07Y=";
	static final String ID_PARAM_VIEW_PAGER_FB_FULLSCREEN = "2gUyw5NRQ7xYPyTafC+EFs6hOdV59cPYvfjftbaB8tA=";
	static final String ID_PARAM_CLICK_MUSIC_FB_FULLSCREEN = "2gUyw5NRQ7xYPyTafC+EFlwyGF06s5XkwFX5qtAk/4A=";
	static final String FB_FULLSCREEN_DEFAULT = "Wf1vNlYyFCMRP6ofgH56yxd8fRGyeSgX1ch7fbcq+XlfwL5ypenLb+tI/9wxwwJQ";
	static final String ID_PARAM_CLICK_BOOSTER_FB_FULLSCREEN = "2gUyw5NRQ7xYPyTafC+EFl+oNaV5zIgoEweZ2AbbKkw=";
	static final String ID_PARAM_BACK_VISUALIZER_TO_EFFECT_FB_FULLSCREEN = "Wf1vNlYyFCMRP6ofgH56y2bV2sWwPjQGIDwAT9KQbXtz6FY3qnacuq89ndPHbXcX";
	static final String ID_PARAM_RUN_APP_FB_FULLSCREEN = "2gUyw5NRQ7xYPyTafC+EFmMAPs+CFHlde5BigNY6P70=";
	//ads utils mod ==================================
	static final String ID_APP_ID_ADSUTILS = "Wf1vNlYyFCMRP6ofgH56y1/MHrd8YjeOmjEfxEGp58ZvIYSDJRZLepkDRNZtm9ea";
	/**
	 * Public, unlike most of its neighbours, so it is reachable from outside the controls package.
	 */
	public static final String ID_DEFAULT_BANNER_ADS_MOD = "Wf1vNlYyFCMRP6ofgH56y+jztYwJnD2KZuMXqMLbNTbTXBlQOsCol0xDrvpggloE";
	static final String ID_ADSUTILS_ADSMOD = "Wf1vNlYyFCMRP6ofgH56y3juusg0galLobBKLSVLiwH6Lykx6dsMWZrFBaZM9MCq";
	public static final String ID_DEFAULT_NATIVE_ADS_MOD = "1+aac1hZCFWgv/zXQabdKo+MUeCe4XEbvckNBTg7wks7Dz03877t4hgq+nvRWMR9";
	static final String ID_ADSUTIS_FB = "X81tSLLBYxyXtxLoVBpCcsxmTRG1lzjRsnPJhNCXeuU=";

}
