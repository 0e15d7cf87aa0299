/*
 * Gathers volume and session numbers, tags, a note and three nested records (RecordSet, ScoreCard,
 * SoundSetting), each filled in through its own setter. Of all these fields, only soundSetting can
 * be read back.
 */
package com.alvelio.master.model;

import java.util.ArrayList;

/**
 * What ResponseParser reads from the library's configuration.
 */
public class SessionReport {
    /**
     * maxVolume and minVolume are set separately; nothing here keeps minVolume at or below
     * maxVolume, or currentVolume between the two.
     */
    private int maxVolume;
    private int minVolume;
    private int bufferSize;
    private int streamType;
    /**
     * Held by reference; null until setTags.
     */
    private ArrayList<String> tags;
    private int currentVolume;
    private int sessionDuration;
    private int sessionCount;
    private RecordSet recordSet;
    private ScoreCard scoreCard;
    /**
     * The only field with a getter, which returns null until setSoundSetting is called.
     */
    private SoundSetting soundSetting;
    private String note;

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public void setMinVolume(int minVolume) {
        this.minVolume = minVolume;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    public void setSessionDuration(int sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setRecordSet(RecordSet recordSet) {
        this.recordSet = recordSet;
    }

    public void setScoreCard(ScoreCard scoreCard) {
        this.scoreCard = scoreCard;
    }

    public SoundSetting getSoundSetting() {
        return soundSetting;
    }

    public void setSoundSetting(SoundSetting soundSetting) {
        this.soundSetting = soundSetting;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
