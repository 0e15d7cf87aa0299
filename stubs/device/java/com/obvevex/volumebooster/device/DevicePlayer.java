// Stand-in for the device's audio output under Robolectric's MediaPlayer and Visualizer: each
// file's real duration for the player, and the playing file's samples at the player's position
// for every Visualizer. Registered in robolectric.properties as the shadow of Visualizer.
package com.obvevex.volumebooster.device;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

@Implements(Visualizer.class)
public class DevicePlayer extends ShadowVisualizer {
    private static final Map<DataSource, AudioFile> FILES = new LinkedHashMap<>();
    private static volatile MediaPlayer player;

    public DevicePlayer() {
        setSource(new VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                MediaPlayer current = player;
                try {
                    ShadowMediaPlayer shadow = Shadow.extract(current);
                    FILES.get(shadow.getDataSource()).waveform(current.getCurrentPosition(), waveform);
                } catch (RuntimeException nothingPlaying) {
                    Arrays.fill(waveform, (byte) 128);
                }
                return Visualizer.SUCCESS;
            }
        });
    }

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[] {128, 1024};
    }

    /** Lets the players open the audio files of the folder; returns them, by file name. */
    public static Collection<AudioFile> install(File folder) {
        FILES.clear();
        File[] files = folder.listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        for (File file : files) {
            try {
                FILES.put(DataSource.toDataSource(file.getAbsolutePath()), new AudioFile(file));
            } catch (Exception notAudio) {
                // not a file that the device can play
            }
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            AudioFile file = FILES.get(source);
            return file == null ? null : new ShadowMediaPlayer.MediaInfo((int) file.durationMs, 0);
        });
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
        return FILES.values();
    }
}
