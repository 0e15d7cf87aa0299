/*
 * Collects string keys shared by screens and the playback notification: extra names, back and
 * position keys, and action names for notification buttons.
 */
package com.obvevex.volumebooster.controls;

public class Constants {
   public static final String KEY_APPKEY = "KEY_APPKEY";
   public static final String POSITION = "POSITION";

	public static final String POSITION_SEARCH = "POSITION_SEARCH";
   public static final String BACK_PRESSED = "BACK_PRESSED";
    /**
     * These two are dotted action-style strings rather than copies of the constant name, so
     * senders and receivers must match this exact text.
     */
    public static final String PLAY_MUSIC = "mainapp.service.play";
    public static final String PAUSE_MUSIC = "mainapp.service.pause";
    public static final String EXIT_NOTIFY = "EXIT_NOTIFY";
    public static final String ACTION_NOTIFI_PLAY = "ACTION_NOTIFI_PLAY";
	public static final String ACTION_NOTIFI_NEXT = "ACTION_NOTIFI_NEXT";
    public static final String ACTION_NOTIFI_PREV = "ACTION_NOTIFI_PREV";
    public static final String ACTION_SHOW_MAIN_ACTIVITY = "ACTION_SHOW_MAIN_ACTIVITY";
    public static final String ACTION_NOTIFI_EXIT="ACTION_NOTIFI_EXIT";
}
