package com.obvevex.volumebooster.controls;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

public class Utils {

    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Height in pixels of the system navigation bar, or 0 when the system has no such dimen.
     */
    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * The media store's album art of the given album, for example albumart/12 for album 12.
     */
    public static Uri getImageSong(long albumId) {
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }
}
