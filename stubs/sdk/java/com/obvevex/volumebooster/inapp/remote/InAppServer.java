// Stand-in for the ads layer's configuration and update service: it has no ad configuration and knows no update.
package com.obvevex.volumebooster.inapp.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvevex.volumebooster.inapp.ads.AdsInApp;
import com.obvevex.volumebooster.inapp.ads.UpdateObject;

public class InAppServer {

    /**
     * Gets the service's answer on the main thread, after the asking call has returned; null when
     * the service has none.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Asks for the ad configuration of the app with this key. The answer is none.
     */
    public static void getAdsConfig(Context context, String key, Callback<AdsInApp> callback) {
        answer(callback, null);
    }

    /**
     * Asks for the newest version of the app. The answer is none.
     */
    public static void getUpdate(Context context, Callback<UpdateObject> callback) {
        answer(callback, null);
    }

    private static <T> void answer(final Callback<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
