/*
 * BitmapDownloader calls onBitmapReady only with a decoded, non-null Bitmap.
 */
package com.alvelio.master.util;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapReady(Bitmap bitmap);
}
