package com.obvevex.volumebooster.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One instance per process. Keys are passed through Base64Encoder.encode before being used as
 * store names, with '/' written as '_' since a file name cannot hold a path separator.
 */
public class BitmapCache {
    private static final String TAG = BitmapCache.class.getName();
    private static BitmapCache sInstance = null;
    ByteStore byteStore = null;

    private BitmapCache(Context context) {
        byteStore = new FileByteStore(context);
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static BitmapCache getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapCache(context);
        }
        return sInstance;
    }

    /**
     * Returns null when the entry is missing or cannot be read or decoded.
     */
    public final Bitmap get(String key) {
        try {
            byte[] bytes = byteStore.read(new String(Base64Encoder.encode(key.getBytes())).replace('/', '_'));
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any entry already stored under the same key.
     */
    public final void put(String key, byte[] data) {
        byteStore.write(new String(Base64Encoder.encode(key.getBytes())).replace('/', '_'), data);
    }

    public final boolean contains(String key) {
        return byteStore.exists(new String(Base64Encoder.encode(key.getBytes())).replace('/', '_'));
    }
}
