/*
 * Fills a frame of sampleCount (512) ints each time captureSamples is called. On API 9 and later
 * it reads waveform or FFT bytes through MainActivity.musicService into captureBytes. Below API 9
 * it calls MediaPlayer's "snoop" method through reflection. A capture that fails or throws becomes
 * an all-zero frame. Once the first sample has been zero for 2 seconds, the whole frame is forced
 * to zero.
 */
package com.obvevex.volumebooster.library;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.SystemClock;

import com.obvevex.volumebooster.ui.screen.MainActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

/**
 * This class collects audio data from the audio output.
 */
public class AudioCaptureSource {

    /**
     * Reflected snoop method, looked up on the first snoop call and reused after that.
     */
    private Method method;
    public boolean useSnoop = false;
    private Random random = new Random();

    private int sampleCount = 512;
    private byte[] captureBytes;
    private int captureMode;
    private int[] noiseBuffer;
    private int[] sampleBuffer;
    private int[] fftData;
    /**
     * Uptime of the last frame whose first sample was nonzero. The 2-second silence check measures
     * from this time.
     */
    private long lastSignalTime;

    public AudioCaptureSource(int captureRate) {
        // The Visualizer API needs API 9, so older devices use the reflective snoop path and never
        // allocate captureBytes.
        if (Build.VERSION.SDK_INT < 9)
            useSnoop = true;
        this.lastSignalTime = SystemClock.uptimeMillis();
        this.noiseBuffer = new int[sampleCount];

        for (int i = 0; i < sampleCount; i++) {
            this.noiseBuffer[i] = (int) (random.nextFloat() * 60.0f - 30.0f);
        }

        this.fftData = new int[sampleCount];
        this.sampleBuffer = new int[sampleCount];

        if (!useSnoop) {
            int[] captureSizeRange = Visualizer.getCaptureSizeRange();
            captureMode = 0;
            // The requested rate is capped at the Visualizer maximum. captureSamples reads sampleCount
            // bytes, so captureBytes must hold at least that many: a lower rate is raised to it.
            if (captureRate < sampleCount)
                captureRate = sampleCount;

            // getCaptureSizeRange returns {min, max}. For example, a requested rate of 256 becomes
            // 512, and 2048 with a maximum of 1024 becomes 1024.
            if (captureRate > captureSizeRange[1])
                captureRate = captureSizeRange[1];

            captureBytes = new byte[captureRate];
        }
    }

    public final int[] captureSamples() {
        if (!useSnoop) {
            try {
                int mValues = 0;
                if (captureMode == 0) {
                    mValues = MainActivity.musicService.getWaveForm(captureBytes);
                } else {
                    mValues = MainActivity.musicService.getFft(captureBytes);
                }
                if (mValues != Visualizer.SUCCESS) {
                    if (captureMode == 0) {
                        // In waveform mode, -128 turns into 0 after the conversion below: (-128 &
                        // 0xff) - 128 = 0. A failed capture therefore reads as silence.
                        Arrays.fill(captureBytes, (byte) -128);
                    } else {
                        Arrays.fill(captureBytes, (byte) 0);
                    }
                }
            } catch (Exception e) {
                if (captureMode == 0) {
                    Arrays.fill(captureBytes, (byte) -128);
                } else {
                    Arrays.fill(captureBytes, (byte) 0);
                }
            } catch (Throwable e) {
                if (captureMode == 0) {
                    Arrays.fill(captureBytes, (byte) -128);
                } else {
                    Arrays.fill(captureBytes, (byte) 0);
                }
            }
            if (captureMode == 0) {
                for (int i = 0; i < fftData.length; i++) {
                    // Waveform bytes are unsigned and centred on 128. For example, 0xC0 gives 192
                    // - 128 = 64. Only the first 512 bytes are read.
                    fftData[i] = (((captureBytes[i] & 0xff) - 128) * 1 / 1);
                }
            } else {
                for (int i = 0; i < fftData.length; i++) {
                    // FFT bytes are used as signed values with no offset.
                    fftData[i] = (captureBytes[i] * 1 / 1);
                }
            }
        } else {
            short[] bufferLoaded = new short[sampleBuffer.length];
            int ret = snoopSamples(bufferLoaded);
            // snoopSamples returns 1 on failure, and that case yields a zero frame.
            if (ret != 1) {
                int sampleLoaded = bufferLoaded.length;
                for (int i = 0; i < sampleLoaded; i++) {
                    // 16-bit samples are scaled down by 100 with truncation; for example, 12345
                    // becomes 123. Afterwards fftData and sampleBuffer are the same array.
                    this.sampleBuffer[i] = ((bufferLoaded[i]) * 1 / 100);
                    this.fftData = this.sampleBuffer;
                }
            } else {
                Arrays.fill(this.sampleBuffer, 0);
                this.fftData = this.sampleBuffer;
            }
        }
        // Only the first element decides whether the frame counts as silent.
        boolean isSilent = fftData[0] == 0;
        if ((isSilent) && (SystemClock.uptimeMillis() - this.lastSignalTime >= 2000)) {
            for (int i = 0; i < sampleCount; i++) {
                fftData[i] = 0;
            }
            this.fftData = fftData;
        } else if (fftData[0] != 0) {
            this.lastSignalTime = SystemClock.uptimeMillis();
        }
        return fftData;
    }

    // Digits are accumulated as a negative number and the sign is applied at the end
    private static int parseInt(String str) {
        int length = str.length();
        int sign = -1;
        int n = 0;
        int index = 1;
        char c = str.charAt(0);
        if (c == '-') {
            sign = 1;
        } else {
            n = '0' - c;
        }
        for (; index < length; index++) {
            n = n * 10 + '0' - str.charAt(index);
        }
        return sign * n;
    }

    /**
     * Any exception leaves the result at 1, which captureSamples treats as a failed read.
     */
    private int snoopSamples(short[] shortsBuffer) {
        int result = 1;
        if (method != null) {
            try {
                Object valueObject = method.invoke(MediaPlayer.class, shortsBuffer, 0);
                result = parseInt(valueObject.toString());
            } catch (Exception ignore) {
            }
        } else {
            try {
                Class<MediaPlayer> class_media = MediaPlayer.class;
                Method snoopMethod = class_media.getMethod("snoop", shortsBuffer.getClass(), Integer.TYPE);
                snoopMethod.setAccessible(true);
                method = snoopMethod;
                Object valueObject = snoopMethod.invoke(class_media, shortsBuffer, 0);
                result = parseInt(valueObject.toString());
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    public final void enableVisualizer() {
        // Does nothing on the snoop path or before musicService is set.
        if (!useSnoop && MainActivity.musicService != null) {
            try {
                MainActivity.musicService.startVisualizer();
            } catch (Exception fe) {
                fe.printStackTrace();
            }
        }
    }
}
