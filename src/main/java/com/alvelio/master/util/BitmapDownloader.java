package com.alvelio.master.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obvevex.volumebooster.library.UrlDownloader;

/**
 * Downloads and decodes one image off the main thread, then hands it to the callback. A failed
 * download or an undecodable image calls nothing.
 */
public class BitmapDownloader extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final BitmapCallback callback;

    public BitmapDownloader(Context context, String url, BitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        byte[] bytes = UrlDownloader.download(url);
        if (bytes == null || bytes.length == 0) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && callback != null) callback.onBitmapReady(bitmap);
    }
}
