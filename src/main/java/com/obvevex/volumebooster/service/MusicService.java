/*
 * Owns one MediaPlayer together with an Equalizer, a BassBoost, a Virtualizer and an optional
 * Visualizer, all tied to the player's audio session. Commands reach it in two ways: screens call
 * MusicBinder, and notification buttons and the prev action arrive as broadcasts to the receiver
 * registered in onCreate. Each play, pause, seek or error path ends in afterChange, which
 * broadcasts PLAY_MUSIC or PAUSE_MUSIC and rebuilds the notification. playSong also tells
 * MusicObserver the new index. listSong starts empty, so play, seek and next do nothing until
 * reloadSongs fills it.
 */
package com.obvevex.volumebooster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.application.MyApplication;
import com.obvevex.volumebooster.controls.Constants;
import com.obvevex.volumebooster.databases.SongDBManager;
import com.obvevex.volumebooster.interf.MusicServiceInterface;
import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.observer.MusicObserver;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plays the device's songs for the screens, which bind to it and call it through MusicServiceInterface. One
 * MediaPlayer is reused for every song, so its audio session, and the effects made on it, stay
 * the same. The song index is MyApplication.mPosition, into the same list the screens show.
 * Methods touching the player or the Visualizer are synchronized, as the position poller and the
 * visualizer threads call in too.
 */
public class MusicService extends Service {
    /**
     * The player's audio session id, stored by MainActivity on connect.
     */
    public static int audioSessionId;
    /**
     * Set by MainActivity once it is bound and has loaded the list.
     */
    public static boolean connected;
    /**
     * The play mode, not a song index: 1 repeat all, 2 shuffle, 3 repeat one.
     */
    public static int playMode = 1;

    /**
     * The same id names the channel created in onCreate on API 26+ and is passed to the builder in
     * showNotification.
     */
    private static final String CHANNEL_ID = "music_playback";
    /**
     * A single notification id, so each showNotification replaces the last one and cancel removes
     * it.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Drives the shuffle choice in nextIndex and prevIndex; it may pick the current song again.
     */
    private final Random random = new Random();
    private MyApplication myApplication;
    /**
     * Released only in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Replaced whole by reloadSongs and never edited in place.
     */
    private ArrayList<SongsMusicStruct> listSong = new ArrayList<>();
    // Path of the song the player holds; null while the player is idle.
    private String loadedPath;
    /**
     * Each effect stays null when the device refuses to create it, and every use of these fields
     * checks for null.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    /**
     * Created by startVisualizer and null while nothing is capturing; capture calls then return
     * ERROR_NO_INIT.
     */
    private Visualizer visualizer;
    private NotificationManager notificationManager;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The current index lives on the application object, so the screens and the service share
        // it.
        myApplication = (MyApplication) getApplication();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The one place where a song's end moves on; repeat one plays the same song again.
                if (playMode == 3) {
                    playSong(myApplication.mPosition);
                } else {
                    // Shuffle and repeat all both go through nextIndex, which wraps from the last
                    // song to the first.
                    next();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Handled, so a broken song stops here instead of counting as finished.
                synchronized (MusicService.this) {
                    // After reset the player is idle, and clearing loadedPath makes isPlaying and
                    // getCurrentPosition stop asking the player.
                    mediaPlayer.reset();
                    loadedPath = null;
                }
                // afterChange runs outside the lock, as it does in the other paths, so the
                // broadcast and the notification do not hold the lock.
                afterChange(false);
                return true;
            }
        });
        int sessionId = mediaPlayer.getAudioSessionId();
        try {
            // Priority 0. A RuntimeException, which the constructor throws when the effect cannot
            // be created, leaves the field null and the rest of the setup continues.
            equalizer = new Equalizer(0, sessionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            bassBoost = new BassBoost(0, sessionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        try {
            virtualizer = new Virtualizer(0, sessionId);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Runs after all three effects have been created, because it sets bass and stereo on them.
        restoreEffects();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("mainapp.prev.click".equals(action)) {
                    // MainActivity has already moved MyApplication.mPosition to the previous song.
                    playSong(myApplication.mPosition);
                } else if (Constants.ACTION_NOTIFI_PLAY.equals(action)) {
                    // The notification has a single play button, which toggles based on the
                    // current state.
                    if (isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                } else if (Constants.ACTION_NOTIFI_NEXT.equals(action)) {
                    next();
                } else if (Constants.ACTION_NOTIFI_PREV.equals(action)) {
                    // prevIndex needs a non-empty list: random.nextInt(0) throws, and size - 1
                    // would be -1.
                    if (!listSong.isEmpty()) {
                        playSong(prevIndex(myApplication.mPosition));
                    }
                } else if (Constants.ACTION_NOTIFI_EXIT.equals(action)) {
                    exit();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("mainapp.prev.click");
        intentFilter.addAction(Constants.ACTION_NOTIFI_PLAY);
        intentFilter.addAction(Constants.ACTION_NOTIFI_NEXT);
        intentFilter.addAction(Constants.ACTION_NOTIFI_PREV);
        intentFilter.addAction(Constants.ACTION_NOTIFI_EXIT);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Applies the bass and stereo settings the Effect page saved, as it is not built at start.
     * Degrees 0..360 map to strength 0..1000, and a switch that is off gives strength 0.
     */
    private void restoreEffects() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both switches count as on when the Effect page never saved them.
        boolean bassOn = prefs.getBoolean("KEY_BASS_ON_OFF", true);
        boolean stereoOn = prefs.getBoolean("KEY_STEREO_ON_OFF", true);
        setEffectEnabled(bassBoost, bassOn);
        setEffectEnabled(virtualizer, stereoOn);
        // Example: 180 degrees gives 180 / 360 * 1000 = 500.0, which the short cast truncates to
        // 500.
        setBassStrength(bassOn ? (short) (prefs.getFloat("KEY_BASS_VALUE", 0) / 360 * 1000) : 0);
        setStereoStrength(stereoOn ? (short) (prefs.getFloat("KEY_STEREO_VALUE", 0) / 360 * 1000) : 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind; every binder acts on this one service.
        return new MusicBinder();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first, so no notification action can reach the player while it
        // is released.
        unregisterReceiver(broadcastReceiver);
        notificationManager.cancel(NOTIFICATION_ID);
        // Under the lock, so synchronized binder calls from the background threads finish before
        // anything is released.
        synchronized (this) {
            // The Visualizer is released before the player whose session it captures.
            releaseVisualizer();
            if (equalizer != null) {
                equalizer.release();
            }
            if (bassBoost != null) {
                bassBoost.release();
            }
            if (virtualizer != null) {
                virtualizer.release();
            }
            mediaPlayer.release();
            loadedPath = null;
        }
        super.onDestroy();
    }

    private synchronized boolean isPlaying() {
        // false whenever no song is prepared, without asking the player.
        return loadedPath != null && mediaPlayer.isPlaying();
    }

    /**
     * Resets the player and prepares the song at index; false when it cannot be loaded.
     */
    private boolean load(int index) {
        String path = listSong.get(index).getSongPath();
        try {
            // reset comes first because setDataSource is only valid on an idle player.
            mediaPlayer.reset();
            // Cleared before the new source is set, so a failure below leaves no path from the
            // previous song.
            loadedPath = null;
            mediaPlayer.setDataSource(path);
            // prepare is synchronous: the caller holds the service lock until the file is ready.
            mediaPlayer.prepare();
            loadedPath = path;
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isLoaded(int index) {
        // Compared by path, so the same file at a different index also counts as loaded.
        return loadedPath != null && loadedPath.equals(listSong.get(index).getSongPath());
    }

    private int checkIndex(int index) {
        // An index out of range, such as an mPosition past the end of a shorter reloaded list,
        // falls back to 0. Example: with 3 songs, index 5 gives 0.
        return index < 0 || index >= listSong.size() ? 0 : index;
    }

    /**
     * Makes index the current song, plays it from the start and tells the observers.
     */
    private void playSong(int index) {
        boolean started;
        synchronized (this) {
            if (listSong.isEmpty()) {
                return;
            }
            index = checkIndex(index);
            // mPosition is set even when loading fails, so the notification and the observers show
            // the song that was attempted.
            myApplication.mPosition = index;
            started = load(index);
            if (started) {
                mediaPlayer.start();
            }
        }
        // Runs outside the lock. Observers get the index even when the song did not start.
        afterChange(started);
        MusicObserver.updateData(index);
    }

    /**
     * Resumes the current song when it is the one loaded, else plays it from the start.
     */
    private void play() {
        boolean loaded;
        synchronized (this) {
            if (listSong.isEmpty()) {
                return;
            }
            loaded = isLoaded(checkIndex(myApplication.mPosition));
            if (loaded) {
                mediaPlayer.start();
            }
        }
        if (loaded) {
            afterChange(true);
        } else {
            // Goes through playSong, which takes the lock again and checks the index again.
            playSong(myApplication.mPosition);
        }
    }

    private void pause() {
        synchronized (this) {
            // The player accepts pause only while started, paused or completed, never while idle.
            if (isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // PAUSE_MUSIC is sent even when nothing was playing, so the screens stay in step.
        afterChange(false);
    }

    private void next() {
        if (!listSong.isEmpty()) {
            playSong(nextIndex(myApplication.mPosition));
        }
    }

    /**
     * Shuffle picks any song; repeat all and repeat one go to the next, wrapping to the first.
     */
    private int nextIndex(int index) {
        if (playMode == 2) {
            return random.nextInt(listSong.size());
        }
        // Example with 5 songs: index 4 gives 0 and index 2 gives 3.
        return index + 1 >= listSong.size() ? 0 : index + 1;
    }

    /**
     * The same rule as MainActivity.preMusic: shuffle picks any song, the others go back one,
     * wrapping to the last.
     */
    private int prevIndex(int index) {
        if (playMode == 2) {
            return random.nextInt(listSong.size());
        }
        // Example with 5 songs: index 0 gives 4 and index 3 gives 2; an index above the size also
        // gives 4.
        return index <= 0 || index > listSong.size() ? listSong.size() - 1 : index - 1;
    }

    /**
     * Seeks the current song to progress percent of its length and plays it.
     */
    private void seek(int progress) {
        boolean started;
        synchronized (this) {
            if (listSong.isEmpty()) {
                return;
            }
            int index = checkIndex(myApplication.mPosition);
            // Loads the current song first when the player holds another song or none, so a seek
            // also works from idle.
            started = isLoaded(index) || load(index);
            if (started) {
                // progress is widened to long before the multiply, so a long duration cannot
                // overflow int. Example: 50 of 240000 ms seeks to 120000.
                mediaPlayer.seekTo((int) ((long) progress * mediaPlayer.getDuration() / 100));
                mediaPlayer.start();
            }
        }
        afterChange(started);
    }

    /**
     * Stops playback from the notification: the next Play starts the song again.
     */
    private void exit() {
        synchronized (this) {
            // The reset leaves the player idle, so isLoaded is false and play falls through to
            // playSong.
            mediaPlayer.reset();
            loadedPath = null;
        }
        notificationManager.cancel(NOTIFICATION_ID);
        // PAUSE_MUSIC is sent directly rather than through afterChange, which would post the
        // notification again after the cancel above.
        sendBroadcast(new Intent(Constants.PAUSE_MUSIC));
        sendBroadcast(new Intent(Constants.EXIT_NOTIFY));
    }

    private void afterChange(boolean playing) {
        sendBroadcast(new Intent(playing ? Constants.PLAY_MUSIC : Constants.PAUSE_MUSIC));
        showNotification(playing);
    }

    private void showNotification(boolean playing) {
        // Nothing to show before the list is loaded. The index is clamped in the same way as
        // during playback.
        if (listSong.isEmpty()) {
            return;
        }
        SongsMusicStruct song = listSong.get(checkIndex(myApplication.mPosition));
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Constants.ACTION_SHOW_MAIN_ACTIVITY);
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Ongoing only while playing, so a paused notification can be swiped away. The compact
        // view shows the first three actions: previous, play/pause and next.
        builder.setSmallIcon(R.drawable.ic_play_new)
                .setContentTitle(song.getNameSong())
                .setContentText(song.getNameArtist())
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, pendingFlags()))
                .setOngoing(playing)
                .setShowWhen(false)
                .addAction(android.R.drawable.ic_media_previous, getString(R.string.notifi_prev),
                        actionIntent(Constants.ACTION_NOTIFI_PREV))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.notifi_pause : R.string.notifi_play),
                        actionIntent(Constants.ACTION_NOTIFI_PLAY))
                .addAction(android.R.drawable.ic_media_next, getString(R.string.notifi_next),
                        actionIntent(Constants.ACTION_NOTIFI_NEXT))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.notifi_exit),
                        actionIntent(Constants.ACTION_NOTIFI_EXIT))
                .setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(action);
        // Setting the package makes the broadcast go only to this app, where the receiver from
        // onCreate handles it.
        intent.setPackage(getPackageName());
        // All four use request code 0; they stay separate PendingIntents because their actions
        // differ.
        return PendingIntent.getBroadcast(this, 0, intent, pendingFlags());
    }

    private static int pendingFlags() {
        // FLAG_IMMUTABLE exists from API 23, and from API 31 the system requires a mutability
        // flag.
        return Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    private void releaseVisualizer() {
        if (visualizer != null) {
            try {
                // Disabling can throw in a bad state; release still runs afterwards.
                visualizer.setEnabled(false);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            visualizer.release();
            // Null marks the Visualizer as gone, so startVisualizer can create a new one and
            // captures return ERROR_NO_INIT.
            visualizer = null;
        }
    }

    private static void setEffectEnabled(AudioEffect effect, boolean on) {
        if (effect != null) {
            try {
                effect.setEnabled(on);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void setBassStrength(short strength) {
        if (bassBoost != null) {
            try {
                bassBoost.setStrength(strength);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void setStereoStrength(short strength) {
        if (virtualizer != null) {
            try {
                virtualizer.setStrength(strength);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the band levels in millibels, kept inside the equalizer's range.
     */
    private void setBandLevels(int... levels) {
        if (equalizer != null) {
            try {
                // range[0] is the minimum and range[1] the maximum, both in millibels.
                short[] range = equalizer.getBandLevelRange();
                // Only as many levels as the device has bands are applied. Example: five levels on
                // a device with 4 bands set bands 0 to 3, and the fifth level is dropped.
                int bands = Math.min(levels.length, equalizer.getNumberOfBands());
                for (short band = 0; band < bands; band++) {
                    // Clamped to the range. Example: with -1500..1500, a level of 2000 becomes
                    // 1500 and -2000 becomes -1500.
                    equalizer.setBandLevel(band, (short) Math.max(range[0], Math.min(range[1], levels[band])));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A local binder, so each call runs directly on the caller's thread.
     */
    public class MusicBinder extends Binder implements MusicServiceInterface {

        @Override
        public void play() {
            MusicService.this.play();
        }

        @Override
        public void pause() {
            MusicService.this.pause();
        }

        @Override
        public void nextSong() {
            // Follows the wrap and shuffle rules of nextIndex.
            next();
        }

        @Override
        public void seekTo(int progress) {
            seek(progress);
        }

        @Override
        public int getCurrentPosition() {
            synchronized (MusicService.this) {
                // Taken under the lock because the poller calls this from a background thread
                // while load may be resetting the player.
                return loadedPath != null ? mediaPlayer.getCurrentPosition() : 0;
            }
        }

        @Override
        public void setPlayMode(int playMode) {
            // Stored without a check; any value other than 2 or 3 behaves as repeat all.
            MusicService.playMode = playMode;
        }

        @Override
        public void reloadSongs() {
            // The media store query runs before the lock, so it does not block playback calls.
            // mPosition is left as it is, and checkIndex maps it to 0 if it is past the end of the
            // new list.
            ArrayList<SongsMusicStruct> songs = SongDBManager.getAllListSong(MusicService.this);
            synchronized (MusicService.this) {
                listSong = songs;
            }
        }

        @Override
        public int getAudioSessionId() {
            return mediaPlayer.getAudioSessionId();
        }

        @Override
        public boolean isPlaying() {
            return MusicService.this.isPlaying();
        }

        @Override
        public void startVisualizer() {
            synchronized (MusicService.this) {
                if (visualizer != null) {
                    return;
                }
                try {
                    visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                    // AudioCaptureSource reads 512 bytes; the size can only be set while disabled.
                    visualizer.setCaptureSize(512);
                    visualizer.setEnabled(true);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // A failed setup leaves visualizer null, so the next start tries again.
                    releaseVisualizer();
                }
            }
        }

        @Override
        public void stopVisualizer() {
            synchronized (MusicService.this) {
                releaseVisualizer();
            }
        }

        @Override
        public int getWaveForm(byte[] buf) {
            synchronized (MusicService.this) {
                if (visualizer == null) {
                    return Visualizer.ERROR_NO_INIT;
                }
                try {
                    return visualizer.getWaveForm(buf);
                } catch (IllegalStateException e) {
                    // Thrown when the Visualizer is not in a state to capture. It is turned into
                    // an error code so the capture threads get no exception.
                    return Visualizer.ERROR_INVALID_OPERATION;
                }
            }
        }

        @Override
        public int getFft(byte[] buf) {
            synchronized (MusicService.this) {
                if (visualizer == null) {
                    return Visualizer.ERROR_NO_INIT;
                }
                try {
                    return visualizer.getFft(buf);
                } catch (IllegalStateException e) {
                    return Visualizer.ERROR_INVALID_OPERATION;
                }
            }
        }

        @Override
        public int getBandLevelRange(int which) {
            // which must be 0 or 1; without an equalizer the result is 0.
            return equalizer != null ? equalizer.getBandLevelRange()[which] : 0;
        }

        @Override
        public int getBandProgress(int band) {
            // Example: a level of -300 with a minimum of -1500 gives progress 1200.
            return equalizer != null ? equalizer.getBandLevel((short) band) - equalizer.getBandLevelRange()[0] : 0;
        }

        @Override
        public void setBandLevels(int level0, int level1, int level2, int level3, int level4) {
            MusicService.this.setBandLevels(level0, level1, level2, level3, level4);
        }

        @Override
        public void setEqualizerEnabled(boolean on) {
            setEffectEnabled(equalizer, on);
        }

        @Override
        public void setCustomBandLevels(int level0, int level1, int level2, int level3, int level4) {
            MusicService.this.setBandLevels(level0, level1, level2, level3, level4);
        }

        @Override
        public void setBassEnabled(boolean on) {
            // Both bass switches act on the same BassBoost, so sending both with the same value
            // leaves it in that state.
            setEffectEnabled(bassBoost, on);
        }

        @Override
        public void setBassBoostEnabled(boolean on) {
            setEffectEnabled(bassBoost, on);
        }

        @Override
        public void setBassStrength(short strength) {
            MusicService.this.setBassStrength(strength);
        }

        @Override
        public void setStereoEnabled(boolean on) {
            setEffectEnabled(virtualizer, on);
        }

        @Override
        public void setVirtualizerEnabled(boolean on) {
            setEffectEnabled(virtualizer, on);
        }

        @Override
        public void setStereoStrength(short strength) {
            MusicService.this.setStereoStrength(strength);
        }
    }
}
