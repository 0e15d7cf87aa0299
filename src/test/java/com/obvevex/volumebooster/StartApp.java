package com.obvevex.volumebooster;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevex.volumebooster.device.Phone;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric with the songs of the folder
 * named by -Dmusic, prints what the main screen and the dialogs still showing show, and saves a
 * screenshot to -Dshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // With no -Dmusic, this is a folder named music, resolved against the working directory.
        MainActivity activity = Phone.start(new File(System.getProperty("music", "music"))).get();
        // 40 rounds of 100 ms each give about 4 seconds of both wall-clock time and looper time.
        // Sleeping lets work that runs on other threads move on, while idleFor runs the looper's
        // posted tasks.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("page:  " + text(activity, R.id.tvTabName));
        System.out.println("song:  " + text(activity, R.id.tvSongName));
        System.out.println("time:  " + text(activity, R.id.tvSongCurrentTime) + " / " + text(activity, R.id.tvSongTotalTime));
        for (SongsMusicStruct song : activity.songList) {
            System.out.println("list:  " + song.getNameSong() + " (" + MyTypeface.formatTime(song.getDurationSong()) + ")");
        }
        // getShownDialogs also lists dialogs that have since been dismissed, hence the isShowing
        // filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
            }
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on the decor view having
        // been laid out.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File file = new File(System.getProperty("shot", "main-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /** The texts that a view and the views in it show, each after a space. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        // A view that is neither text nor a group adds nothing, and a group adds its children's
        // texts in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static CharSequence text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
