package com.obvevex.volumebooster.interf;

/**
 * What MusicService's binder offers the screens. Overloads are told apart by their parameter
 * types. anInt2(), onClickDialog(byte[]) and onArt(byte[]) are also called from background threads.
 */
public interface fInterf {

    /**
     * Plays the song at MyApplication.mPosition, or resumes it when that song is loaded and paused.
     */
    void onClickDialog();

    /**
     * Pauses playback.
     */
    void onArt();

    /**
     * Moves MyApplication.mPosition to the next song by the play mode and plays it.
     */
    void nextSong();

    /**
     * Seeks to a progress of 0..100 of the current song and plays.
     */
    void onArt(int progress);

    /**
     * Position of the current song in ms, 0 while nothing is loaded.
     */
    int anInt2();

    /**
     * Sets the play mode: 1 repeat all, 2 shuffle, 3 repeat one.
     */
    void onClickDialog(int playMode);

    /**
     * Reloads the song list from the media store, without playing.
     */
    void onMethod5();

    /**
     * The player's audio session id.
     */
    int onMethod2();

    /**
     * Whether a song is playing.
     */
    boolean onArtAndCraft();

    /**
     * Sets up and enables the Visualizer; calling it again while it exists changes nothing.
     */
    void onMethod3();

    /**
     * Disables and releases the Visualizer.
     */
    void onMethod4();

    /**
     * Waveform capture into buf (unsigned 8-bit); returns Visualizer.SUCCESS or an error code.
     */
    int onClickDialog(byte[] buf);

    /**
     * FFT capture into buf; returns Visualizer.SUCCESS or an error code.
     */
    int onArt(byte[] buf);

    /**
     * Equalizer band level range in millibels: 0 gives the minimum, 1 the maximum.
     */
    int nextSong(int which);

    /**
     * Level of an equalizer band as bar progress, that is level minus the range minimum.
     */
    int onArtAndCraft(int band);

    /**
     * Sets the five equalizer band levels in millibels.
     */
    void onArt(int level0, int level1, int level2, int level3, int level4);

    /**
     * Equalizer on/off.
     */
    void onClickDialog(boolean on);

    /**
     * Sets the five equalizer band levels in millibels, sent when the user lifts a bar.
     */
    void onClickDialog(int level0, int level1, int level2, int level3, int level4);

    /**
     * Bass boost on/off; the bass switch sends this and nextSong(boolean) together.
     */
    void onArt(boolean on);

    /**
     * Bass boost on/off, sent together with onArt(boolean).
     */
    void nextSong(boolean on);

    /**
     * Bass boost strength 0..1000.
     */
    void anInt2(short strength);

    /**
     * Stereo (virtualizer) on/off; the stereo switch sends this and anInt2(boolean) together.
     */
    void onArtAndCraft(boolean on);

    /**
     * Stereo (virtualizer) on/off, sent together with onArtAndCraft(boolean).
     */
    void anInt2(boolean on);

    /**
     * Stereo (virtualizer) strength 0..1000.
     */
    void onMethod2(short strength);
}
