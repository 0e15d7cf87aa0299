package com.obvevex.volumebooster.library;

/**
 * Package name lists used by the ad loader.
 */
public class AppPackageLists {
    public static String mainActivity = "com.voulume.boostmusic.MainActivity";
    public static String developerName = "Example+Studio";
    /**
     * The loader compares these names with each ad's package and looks up a drawable named after
     * the matching one, with dots replaced by underscores. All three arrays hold the same five
     * names.
     */
    public static final String[] APP_PACKAGES = {"com.volume.booster.music.player.equalizer", "com.voulume.boostmusic.free.music.new", "com.voulume.boostmusic.music.player.mp3.free", "com.voulume.boostmusic.equalizer", "com.voulume.boostmusic.volume.master.control"};

    public static final String[] APP_PACKAGES_COPY = {"com.volume.booster.music.player.equalizer", "com.voulume.boostmusic.free.music.new", "com.voulume.boostmusic.music.player.mp3.free", "com.voulume.boostmusic.equalizer", "com.voulume.boostmusic.volume.master.control"};

    public static final String[] APP_PACKAGES_BACKUP = {"com.volume.booster.music.player.equalizer", "com.voulume.boostmusic.free.music.new", "com.voulume.boostmusic.music.player.mp3.free", "com.voulume.boostmusic.equalizer", "com.voulume.boostmusic.volume.master.control"};
}
