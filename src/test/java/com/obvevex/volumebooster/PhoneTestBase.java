package com.obvevex.volumebooster;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.device.Phone;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app on the phone stand-in with songs made for the test, and closes it after. */
public abstract class PhoneTestBase {
    private static final float RATE = 8000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** The app's background tasks (the splash's three seconds among them) wait for the test. */
    protected final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void holdBackgroundTasks() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Puts songs on the phone (pairs of title and length in seconds) and taps the app's icon. */
    protected MainActivity start(Object... titlesAndSeconds) throws IOException {
        File music = folder.newFolder("Music");
        for (int i = 0; i < titlesAndSeconds.length; i += 2) {
            song(new File(music, titlesAndSeconds[i] + ".wav"), (Integer) titlesAndSeconds[i + 1]);
        }
        controller = Phone.start(music);
        activity = controller.get();
        idle(100);
        return activity;
    }

    /**
     * A square tone of the given length, louder in its second half, as 16-bit mono WAV. No sample
     * is silent: the app's meters read a capture whose first sample is 0 as silence.
     */
    private static void song(File file, int seconds) throws IOException {
        int frames = (int) (seconds * RATE);
        byte[] data = new byte[frames * 2];
        for (int i = 0; i < frames; i++) {
            int amplitude = i < frames / 2 ? 4000 : 16000;
            short sample = (short) ((i / 9) % 2 == 0 ? amplitude : -amplitude);
            data[2 * i] = (byte) sample;
            data[2 * i + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(RATE, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
                AudioFileFormat.Type.WAVE, file);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles that the song list's rows show. */
    protected static List<String> titles(RecyclerView rows) {
        return listed(rows, false);
    }

    /** The rows once the filter, which runs on its own thread, has shown the given number. */
    protected static List<String> titles(RecyclerView rows, int count) throws InterruptedException {
        for (int i = 0; i < 100 && rows.getChildCount() != count; i++) {
            Thread.sleep(20);
            idle(20);
        }
        return titles(rows);
    }

    /** The titles of the rows marked as the song playing now. */
    protected static List<String> marked(RecyclerView rows) {
        return listed(rows, true);
    }

    private static List<String> listed(RecyclerView rows, boolean markedOnly) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (!markedOnly || row.findViewById(R.id.avl_item_song_now_song).getVisibility() == View.VISIBLE) {
                titles.add(((TextView) row.findViewById(R.id.txv_item_song__name)).getText().toString());
            }
        }
        return titles;
    }

    protected static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @After
    public void closeApp() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
