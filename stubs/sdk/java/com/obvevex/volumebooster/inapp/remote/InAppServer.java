// Stand-in for the ads layer's configuration and update service: it answers with the files of the
// local folder that the system property inapp.server names (ads.json, update.json), and with none
// when the setting or the file is missing.
package com.obvevex.volumebooster.inapp.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvevex.volumebooster.inapp.ads.AdsInApp;
import com.obvevex.volumebooster.inapp.ads.ObjectAdsConfig;
import com.obvevex.volumebooster.inapp.ads.UpdateObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InAppServer {

    /**
     * Gets the service's answer on the main thread, after the asking call has returned; null when
     * the service has none.
     */
    public interface Callback<T> {
        void onResult(T result);
    }

    /**
     * Asks for the ad configuration of the app with this key: ads.json's iron_id and its
     * objectAdsConfigs entries (param, type, id).
     */
    public static void getAdsConfig(Context context, String key, Callback<AdsInApp> callback) {
        AdsInApp adsInApp = null;
        try {
            JSONObject json = read("ads.json");
            if (json != null) {
                adsInApp = new AdsInApp();
                adsInApp.setIron_id(json.optString("iron_id", null));
                JSONArray entries = json.optJSONArray("objectAdsConfigs");
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    adsInApp.getObjectAdsConfigs().add(new ObjectAdsConfig(entry.getString("param"),
                            entry.getString("type"), entry.getString("id")));
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            adsInApp = null;
        }
        answer(callback, adsInApp);
    }

    /**
     * Asks for the newest version of the app: update.json's version_new, force, link_action and
     * link_icon.
     */
    public static void getUpdate(Context context, Callback<UpdateObject> callback) {
        UpdateObject update = null;
        try {
            JSONObject json = read("update.json");
            if (json != null) {
                update = new UpdateObject();
                update.setVersion_new(json.getInt("version_new"));
                update.setForce(json.optBoolean("force"));
                update.setLink_action(json.optString("link_action", null));
                update.setLink_icon(json.optString("link_icon", null));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            update = null;
        }
        answer(callback, update);
    }

    /**
     * The file of the folder that inapp.server names, as JSON; null without the setting or the file.
     */
    private static JSONObject read(String name) throws IOException, JSONException {
        String folder = System.getProperty("inapp.server");
        File file = folder == null ? null : new File(folder, name);
        if (file == null || !file.isFile()) {
            return null;
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static <T> void answer(final Callback<T> callback, final T result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
