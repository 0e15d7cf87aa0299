package com.obvevex.volumebooster.interf;

/**
 * What MusicService's binder offers the screens. getCurrentPosition(), getWaveForm(byte[]) and
 * getFft(byte[]) are also called from background threads.
 */
public interface MusicServiceInterface {

    /**
     * Plays the song at MyApplication.mPosition, or resumes it when that song is loaded and paused.
     */
    void play();

    /**
     * Pauses playback.
     */
    void pause();

    /**
     * Moves MyApplication.mPosition to the next song by the play mode and plays it.
     */
    void nextSong();

    /**
     * Seeks to a progress of 0..100 of the current song and plays.
     */
    void seekTo(int progress);

    /**
     * Position of the current song in ms, 0 while nothing is loaded.
     */
    int getCurrentPosition();

    /**
     * Sets the play mode: 1 repeat all, 2 shuffle, 3 repeat one.
     */
    void setPlayMode(int playMode);

    /**
     * Reloads the song list from the media store, without playing.
     */
    void reloadSongs();

    /**
     * The player's audio session id.
     */
    int getAudioSessionId();

    /**
     * Whether a song is playing.
     */
    boolean isPlaying();

    /**
     * Sets up and enables the Visualizer; calling it again while it exists changes nothing.
     */
    void startVisualizer();

    /**
     * Disables and releases the Visualizer.
     */
    void stopVisualizer();

    /**
     * Waveform capture into buf (unsigned 8-bit); returns Visualizer.SUCCESS or an error code.
     */
    int getWaveForm(byte[] buf);

    /**
     * FFT capture into buf; returns Visualizer.SUCCESS or an error code.
     */
    int getFft(byte[] buf);

    /**
     * Equalizer band level range in millibels: 0 gives the minimum, 1 the maximum.
     */
    int getBandLevelRange(int which);

    /**
     * Level of an equalizer band as bar progress, that is level minus the range minimum.
     */
    int getBandProgress(int band);

    /**
     * Sets the five equalizer band levels in millibels.
     */
    void setBandLevels(int level0, int level1, int level2, int level3, int level4);

    /**
     * Equalizer on/off.
     */
    void setEqualizerEnabled(boolean on);

    /**
     * Sets the five equalizer band levels in millibels, sent when the user lifts a bar.
     */
    void setCustomBandLevels(int level0, int level1, int level2, int level3, int level4);

    /**
     * Bass boost on/off; the bass switch sends this and setBassBoostEnabled(boolean) together.
     */
    void setBassEnabled(boolean on);

    /**
     * Bass boost on/off, sent together with setBassEnabled(boolean).
     */
    void setBassBoostEnabled(boolean on);

    /**
     * Bass boost strength 0..1000.
     */
    void setBassStrength(short strength);

    /**
     * Stereo (virtualizer) on/off; the stereo switch sends this and setVirtualizerEnabled(boolean)
     * together.
     */
    void setStereoEnabled(boolean on);

    /**
     * Stereo (virtualizer) on/off, sent together with setStereoEnabled(boolean).
     */
    void setVirtualizerEnabled(boolean on);

    /**
     * Stereo (virtualizer) strength 0..1000.
     */
    void setStereoStrength(short strength);
}
