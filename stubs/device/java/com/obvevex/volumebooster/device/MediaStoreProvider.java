// Stand-in for the device's media store (the provider of the authority "media"): answers the
// app's audio queries, with their selection and sort order, over the audio files that the
// player stand-in reads.
package com.obvevex.volumebooster.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.util.Collection;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "audio";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, _data TEXT, _display_name TEXT, is_music INTEGER)");
        return true;
    }

    /** Adds each audio file, as the device's media scanner would. */
    public void scan(Collection<AudioFile> files) {
        for (AudioFile audio : files) {
            String name = audio.file.getName();
            ContentValues values = new ContentValues();
            values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            values.put("artist", MediaStore.UNKNOWN_STRING);
            values.put("album", audio.file.getParentFile().getName());
            values.put("album_id", 1);
            values.put("duration", audio.durationMs);
            values.put("_data", audio.file.getAbsolutePath());
            values.put("_display_name", name);
            values.put("is_music", 1);
            db.insert(TABLE, null, values);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the external audio URI gets rows here. Any other URI, the internal audio one
        // included, gives null, unlike the device's media store, which answers it.
        if (!uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            return null;
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new FileNotFoundException("no album art: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are dropped here and return null. The device's media store adds a row and
        // returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
