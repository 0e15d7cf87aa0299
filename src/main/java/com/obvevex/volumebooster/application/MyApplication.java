/*
 * Installs MultiDex as soon as the base context is attached, and loads the device's external audio
 * library into a public list of song records that other components can read. getDataMusic queries
 * MediaStore, turns each qualifying row into a SongObj, and then replaces the arrayList field.
 */
package com.obvevex.volumebooster.application;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.multidex.MultiDex;

import com.obvevex.volumebooster.library.ContextHolder;
import com.obvevex.volumebooster.library.SongObj;

import java.util.ArrayList;

public class MyApplication extends Application {
    public ArrayList<SongObj> arrayList;
    public int intOneApplication;
    public int mPosition;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public final void getDataMusic() {
        // Stays null when the query returns no cursor or zero rows, so the field becomes null
        // rather than empty. Rows that all last 30 seconds or less give an empty list instead.
        ArrayList<SongObj> arrayList = null;
        ContextHolder contextHolder = new ContextHolder(this);
        // A null selection and sort order fetch every row in the provider's default order.
        // getColumnIndex below finds columns by these projection names.
        Cursor cursorQuery = contextHolder.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "duration", "artist", "album", "album_id", "_display_name", "_data"}, null, null, null);
        try {
            if (cursorQuery != null && cursorQuery.getCount() > 0) {
                arrayList = new ArrayList<>();
                while (cursorQuery.moveToNext()) {
                    // Only tracks longer than 30 seconds are listed
                    if (cursorQuery.getLong(cursorQuery.getColumnIndex("duration")) > 30000) {
                        SongObj songObj = new SongObj();
                        songObj.id = cursorQuery.getLong(cursorQuery.getColumnIndex("_id"));
                        songObj.title = cursorQuery.getString(cursorQuery.getColumnIndex("title"));
                        songObj.duration = cursorQuery.getLong(cursorQuery.getColumnIndex("duration"));
                        songObj.artist = cursorQuery.getString(cursorQuery.getColumnIndex("artist"));
                        songObj.album = cursorQuery.getString(cursorQuery.getColumnIndex("album"));
                        songObj.idAlbum = cursorQuery.getLong(cursorQuery.getColumnIndex("album_id"));
                        songObj.displayName = cursorQuery.getString(cursorQuery.getColumnIndex("_display_name"));
                        songObj.data = cursorQuery.getString(cursorQuery.getColumnIndex("_data"));
                        arrayList.add(songObj);
                    }
                }
            }
        } finally {
            // Closed also when there are no rows or reading one throws.
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
        // Assigned only after the loop completes, so an exception while reading leaves the
        // previous list in place.
        this.arrayList = arrayList;
    }
}
