/*
 * Moves entries from an instance's live map into one static pending map, then merges that map into
 * a JSON object stored in preferences. saveEntry takes an entry out of hashMap and queues it in
 * saved. flush writes all queued entries into the stored object, overwriting keys with the same
 * name.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named entries with a value (hashMap, which is also their lock). A saved entry waits in memory
 * until flush writes it under "entries" in the "umeng_general_config" preferences.
 */
public class EntryStore {
    public final Map<String, Long> hashMap = new HashMap<String, Long>();
    private static final Map<String, Long> saved = new HashMap<String, Long>();

    public void saveEntry(String name) {
        Long value;
        synchronized (hashMap) {
            // remove both reads and drops the entry, so saving a name twice queues it once, and an
            // unknown name gives null and is ignored.
            value = hashMap.remove(name);
        }
        if (value != null) {
            synchronized (saved) {
                saved.put(name, value);
            }
        }
    }

    public static void flush(Context context) {
        synchronized (saved) {
            if (saved.isEmpty()) {
                return;
            }
            SharedPreferences sp = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
            try {
                JSONObject entries = new JSONObject(sp.getString("entries", "{}"));
                for (Map.Entry<String, Long> entry : saved.entrySet()) {
                    entries.put(entry.getKey(), entry.getValue());
                }
                sp.edit().putString("entries", entries.toString()).commit();
                // The queue is cleared only after the commit, so a JSONException leaves the
                // entries queued for the next flush.
                saved.clear();
            } catch (JSONException e) {
            }
        }
    }
}
