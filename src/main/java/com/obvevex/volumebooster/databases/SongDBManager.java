/*
 * Reads the device's music from the MediaStore audio table, sorted by title, and turns each row
 * into a SongsMusicStruct. Only songs whose file path still exists on disk are returned. The
 * static getAllListSong works without the singleton instance, and it also leaves the summed
 * duration of every row it saw in a static field.
 */
package com.obvevex.volumebooster.databases;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obvevex.volumebooster.model.SongsMusicStruct;

import java.io.File;
import java.util.ArrayList;

public class SongDBManager {
	/**
	 * Created lazily on the first getInstance call; the constructor is private, so this is the
	 * only way to obtain an instance.
	 */
	private static SongDBManager INSTANCE = null;
	private static long totalDuration = 0;
	private static long totalDurationNewlyAdd = 0;

	public static SongDBManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SongDBManager();
		}
		return INSTANCE;
	}

	private SongDBManager() {
	}

	public static ArrayList<SongsMusicStruct> getAllListSong(Context mContext) {
		// Reset on each call, so the total covers only the latest scan.
		totalDuration = 0;
		ArrayList<SongsMusicStruct> mlistSongForArtist = new ArrayList<>();
		// IS_MUSIC is nonzero only for rows the media store flags as music.
		String selection = (MediaStore.Audio.Media.IS_MUSIC + " != 0");
		String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID };
		ContentResolver musicResolver = mContext.getContentResolver();
		Cursor musicCursor = musicResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
				null, MediaStore.Audio.Media.TITLE + " ASC");
		// A null cursor skips the loop and yields an empty list.
		if (musicCursor != null) {
			try {
				if (musicCursor.moveToFirst()) {
					do {
						SongsMusicStruct songs = new SongsMusicStruct();
						long idMedia = musicCursor
								.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
						String mArtists = musicCursor
								.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
						long timeDuration = musicCursor
								.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
						String mdisplayName = musicCursor
								.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
						String songPath = musicCursor
								.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
						String nameSong = musicCursor
								.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
						String album = musicCursor
								.getString(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
						long idalbum = musicCursor
								.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
						// Summed before the file check, so dropped rows still count: with rows of
						// 3000 ms and 5000 ms where the second file is missing, the list holds one
						// song but totalDuration is 8000.
						totalDuration += timeDuration;

						songs.setDurationSong(timeDuration);
						songs.setDisplay(mdisplayName);
						songs.setNameArtist(mArtists);
						songs.setSongPath(songPath);
						songs.setNameSong(nameSong);
						songs.setIdSong(idMedia);
						songs.setAlbum(album);
						songs.setIdAlbum(idalbum);
						File f = songPath != null ? new File(songPath) : null;
						// Rows with no DATA path, or whose path no longer exists on disk, are dropped.
						// The list can therefore be shorter than the cursor.
						if (f != null && f.exists()) {
							mlistSongForArtist.add(songs);
						}
					} while (musicCursor.moveToNext());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} finally {
				musicCursor.close();
			}
		}
		return mlistSongForArtist;
	}
}
