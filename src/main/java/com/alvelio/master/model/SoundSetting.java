/*
 * Four setter-only values (level, band, preset, profile), stored unchecked, with no way to read
 * them back.
 */
package com.alvelio.master.model;

public class SoundSetting {
    private int level;
    private int band;
    private String preset;
    private String profile;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBand(int band) {
        this.band = band;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
