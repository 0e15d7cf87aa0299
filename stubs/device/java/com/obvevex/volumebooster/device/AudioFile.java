// Stand-in for the device's media decoder: reads an audio file that the JDK can read (WAV, AIFF,
// AU) for the media store stand-in (its duration) and the player stand-in (its samples).
package com.obvevex.volumebooster.device;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioFile {
    public final File file;
    public final long durationMs;
    public final float sampleRate;
    /** The first channel, as unsigned 8-bit samples (128 is silence), as a Visualizer gives them. */
    private final byte[] samples;

    public AudioFile(File file) throws IOException, UnsupportedAudioFileException {
        this.file = file;
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            AudioFormat format = in.getFormat();
            byte[] data = in.readAllBytes();
            int frameSize = format.getFrameSize();
            int frames = data.length / frameSize;
            sampleRate = format.getFrameRate();
            durationMs = (long) (frames * 1000L / sampleRate);
            samples = new byte[frames];
            boolean signed = format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED;
            for (int i = 0; i < frames; i++) {
                int at = i * frameSize;
                int high = format.getSampleSizeInBits() == 8 || format.isBigEndian() ? data[at] : data[at + 1];
                samples[i] = (byte) (signed ? high + 128 : high);
            }
        }
    }

    /** Fills the buffer with the samples that play from the given position on. */
    public void waveform(long positionMs, byte[] into) {
        int start = (int) (positionMs * sampleRate / 1000);
        for (int i = 0; i < into.length; i++) {
            int at = start + i;
            into[i] = at >= 0 && at < samples.length ? samples[at] : (byte) 128;
        }
    }
}
