/*
 * Drives playback from the main screen's buttons, the song list dialog and the notification's
 * actions. assertNowPlaying checks four things together: the index kept on the app object, the
 * title on screen, the notification's title and the service's playing state. Each click idles the
 * main looper 10 ms. Some checks also sleep real time, because the position poller runs on real
 * time, and poll waits for one of its updates. assertMode checks the play mode in three places:
 * default shared preferences, the service's static field and the button's drawable.
 */
package com.obvevex.volumebooster;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.service.MusicService;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player's jobs on the main screen, the song list and the notification, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest extends PhoneTestBase {

    @Test
    public void playPausesAndResumesTheSongShown() throws Exception {
        start("Alpha", 40, "Beta", 35, "Gamma", 31);
        click(R.id.btnPlayPause);
        assertNowPlaying(0, "Alpha");
        // The assertions expect ic_play_new while a song plays and ic_pause_new while it is
        // paused.
        assertEquals(R.drawable.ic_play_new, icon());

        idle(5000);
        click(R.id.btnPlayPause);
        assertFalse(MainActivity.musicService.isPlaying());
        assertEquals(R.drawable.ic_pause_new, icon());
        // 5000 ms of idle plus the first click's 10 ms gives about 5010, within 20.
        assertEquals(5010, MainActivity.musicService.getCurrentPosition(), 20);

        idle(1000);
        click(R.id.btnPlayPause);
        idle(1000);
        assertNowPlaying(0, "Alpha");
        // 5010 at the pause, plus the resume click's 10 ms and 1000 ms of play, gives about 6020;
        // the 1000 ms spent paused does not count.
        assertEquals(6020, MainActivity.musicService.getCurrentPosition(), 30);
    }

    @Test
    public void nextAndPreviousWrapInRepeatAll() throws Exception {
        // Five songs of 3 seconds each.
        start("A1", 3, "A2", 3, "A3", 3, "A4", 3, "A5", 3);
        click(R.id.btnPlayPause);
        // Previous from the first song wraps to the last one, index 4.
        click(R.id.btnPre);
        assertNowPlaying(4, "A5");
        click(R.id.btnPre);
        assertNowPlaying(3, "A4");
        click(R.id.btnNext);
        // From index 3, one next reaches 4 and the second wraps to 0.
        click(R.id.btnNext);
        assertNowPlaying(0, "A1");
    }

    @Test
    public void playModeButtonCyclesSavesAndSetsTheMode() throws Exception {
        start("Alpha", 40, "Beta", 35, "Gamma", 31);
        click(R.id.btnPlayPause);
        // The clicks in this test cycle the modes 2 (shuffle), then 3 (repeat one), then 1 (repeat
        // all).
        click(R.id.btnPlayMode);
        assertMode(2, R.drawable.main_btn_shuffle);
        // In shuffle the next index is not known in advance, so each check uses the index the app
        // chose and that song's title.
        for (int i = 0; i < 3; i++) {
            click(R.id.btnNext);
            assertNowPlaying(activity.myApplication.mPosition, activity.songList.get(activity.myApplication.mPosition).getNameSong());
            click(R.id.btnPre);
            assertNowPlaying(activity.myApplication.mPosition, activity.songList.get(activity.myApplication.mPosition).getNameSong());
        }

        click(R.id.btnPlayMode);
        assertMode(3, R.drawable.main_btn_repeat_one);
        click(R.id.btnList);
        pickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvMusicList), 0);
        // In repeat one the buttons still step through the list: previous from Alpha wraps to
        // Gamma, and next from Gamma wraps to Alpha.
        click(R.id.btnPre);
        assertNowPlaying(2, "Gamma");
        click(R.id.btnNext);
        assertNowPlaying(0, "Alpha");

        click(R.id.btnPlayMode);
        assertMode(1, R.drawable.main_btn_repeat_all);
    }

    @Test
    public void seekBarShowsAndSetsTheTimeOfTheSong() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // a zone half an hour off UTC, as on phones in India
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            start("Alpha", 40, "Beta", 35, "Gamma", 31);
            click(R.id.btnPlayPause);
            idle(10000);
            poll();
            SeekBar bar = activity.findViewById(R.id.sbProgress);
            // 10 of 40 seconds is a quarter, shown as progress 25.
            assertEquals(25, bar.getProgress());
            assertEquals("00:10", text(R.id.tvSongCurrentTime));
            assertEquals("00:40", text(R.id.tvSongTotalTime));

            // x is 75% of the way along the track inside the bar's padding, which maps to progress
            // 75, or 30 of 40 seconds.
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f;
            touch(bar, MotionEvent.ACTION_DOWN, x);
            touch(bar, MotionEvent.ACTION_UP, x);
            // the player's seek completes on the main looper
            idle(10);
            poll();
            assertEquals(75, bar.getProgress());
            assertEquals("00:30", text(R.id.tvSongCurrentTime));
            // The service's position must be within 100 ms of 30 seconds, and play goes on after
            // the seek.
            assertEquals(30000, MainActivity.musicService.getCurrentPosition(), 100);
            assertTrue(MainActivity.musicService.isPlaying());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void songListPlaysThePickedSongAlsoAfterASearch() throws Exception {
        start("Alpha", 40, "Beta", 35, "Gamma", 31);
        click(R.id.btnList);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvMusicList);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(rows));
        pickRow(rows, 1);
        assertNowPlaying(1, "Beta");
        // A row counts as marked when its now-playing indicator is visible.
        assertEquals(List.of("Beta"), marked(rows));

        // the search changes the list once; drawing its rows asks for no further change
        int[] changes = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        dialog.findViewById(R.id.iv_search_dialog_list_music).performClick();
        ((EditText) dialog.findViewById(R.id.edtSearching)).setText("GAM");
        assertEquals(List.of("Gamma"), titles(rows, 1));
        // Exactly one onChanged comes from the search; an extra notify while the rows are drawn
        // would raise the count.
        assertEquals(1, changes[0]);
        pickRow(rows, 0);
        // Row 0 of the filtered list is Gamma, whose index in the full list is 2; the total time
        // switches to its 31 seconds.
        assertNowPlaying(2, "Gamma");
        assertEquals("00:31", text(R.id.tvSongTotalTime));
        assertEquals(List.of("Gamma"), marked(rows));
    }

    @Test
    public void levelMetersFollowTheLoudnessOfThePlayingSong() throws Exception {
        start("Alpha", 20);
        click(R.id.btnPlayPause);
        idle(3000);
        // A real-time sleep on top of the looper idle before the levels are read.
        Thread.sleep(500);
        // Read in the song's first half, whose amplitude is 4000 against 16000 later.
        float quietLeft = activity.levelLeft, quietRight = activity.levelRight;
        // the test songs turn louder at half their length
        idle(10000);
        Thread.sleep(500);
        assertTrue(quietLeft > 0 && quietRight > 0);
        assertTrue(activity.levelLeft > 2 * quietLeft);
        assertTrue(activity.levelRight > 2 * quietRight);

        // they rest while the screen is away, though the song plays on into its quiet start again
        controller.pause();
        // Once the screen is paused, the levels must stay exactly where they were.
        float left = activity.levelLeft;
        idle(10000);
        Thread.sleep(500);
        assertEquals(left, activity.levelLeft, 0);
    }

    @Test
    public void theEndOfASongMovesOnOnceOrRepeatsInRepeatOne() throws Exception {
        start("Alpha", 3, "Beta", 3, "Gamma", 3);
        click(R.id.btnPlayPause);
        // 3100 ms passes the 3 s end of Alpha; playback moves on once, to Beta near its start.
        idle(3100);
        poll();
        assertNowPlaying(1, "Beta");
        assertTrue(MainActivity.musicService.getCurrentPosition() < 500);

        // Two clicks go from mode 1 through 2 to 3, repeat one.
        click(R.id.btnPlayMode);
        click(R.id.btnPlayMode);
        // Beta began near 0, so 3000 ms more reaches its end, and repeat one starts Beta again.
        idle(3000);
        poll();
        assertNowPlaying(1, "Beta");
        assertTrue(MainActivity.musicService.getCurrentPosition() < 500);
    }

    @Test
    public void notificationPlaysPausesSkipsAndExits() throws Exception {
        start("Alpha", 40, "Beta", 35, "Gamma", 31);
        click(R.id.btnPlayPause);
        notificationAction("Pause");
        assertFalse(MainActivity.musicService.isPlaying());
        assertEquals(R.drawable.ic_pause_new, icon());
        notificationAction("Play");
        assertNowPlaying(0, "Alpha");
        assertEquals(R.drawable.ic_play_new, icon());
        notificationAction("Next");
        assertNowPlaying(1, "Beta");
        notificationAction("Previous");
        // Two previous actions from Beta go to Alpha, then wrap to Gamma.
        notificationAction("Previous");
        assertNowPlaying(2, "Gamma");

        notificationAction("Exit");
        assertFalse(MainActivity.musicService.isPlaying());
        assertEquals(R.drawable.ic_pause_new, icon());
        // After Exit no notification is posted, so notification() returns null.
        assertNull(notification());
    }

    @Test
    public void playWithNoSongsSaysSo() throws Exception {
        // No arguments: the music folder stays empty.
        start();
        click(R.id.btnPlayPause);
        assertEquals("No songs found", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.musicService.isPlaying());
    }

    /** The song at index plays, and the screen and the notification show its title. */
    private void assertNowPlaying(int index, String title) {
        assertEquals(index, activity.myApplication.mPosition);
        assertEquals(title, text(R.id.tvSongName));
        // notification() returns the first posted notification, or null if none is posted.
        assertEquals(title, notification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(MainActivity.musicService.isPlaying());
    }

    private void assertMode(int mode, int drawable) {
        // Reads 0 if the key was never written.
        assertEquals(mode, PreferenceManager.getDefaultSharedPreferences(activity).getInt("KEY_PLAY_MODE", 0));
        assertEquals(mode, MusicService.playMode);
        assertEquals(drawable, shadowOf(((ImageButton) activity.findViewById(R.id.btnPlayMode)).getDrawable()).getCreatedFromResId());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same instant, at the bar's mid height.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** Waits for the position poller, which asks the service every 250 ms of real time. */
    private static void poll() throws InterruptedException {
        // The sleep gives the real-time poller a turn to post its update; idle(0) then runs what
        // it posted without moving the looper clock.
        Thread.sleep(600);
        idle(0);
    }

    private int icon() {
        return shadowOf(((ImageButton) activity.findViewById(R.id.btnPlayPause)).getDrawable()).getCreatedFromResId();
    }

    private static void pickRow(RecyclerView rows, int row) {
        idle(10);
        // Clicks the child at that index among the laid-out rows.
        rows.getChildAt(row).performClick();
        idle(10);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static void notificationAction(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            // Action titles are CharSequences, so contentEquals is used; every action with a
            // matching title is sent.
            if (title.contentEquals(action.title)) {
                action.actionIntent.send();
            }
        }
        idle(10);
    }
}
