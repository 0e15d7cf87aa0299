package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events waiting to be sent, kept as one JSON array under "events" in the "umeng_general_config"
 * preferences of SessionManager.mContext. Without that context nothing is stored.
 */
public class EventStore {

    public static synchronized void addAll(JSONArray events) throws JSONException {
        for (int i = 0; i < events.length(); i++) {
            append(events.get(i));
        }
    }

    /**
     * Stores the event (a JSON object) with the id of the session it belongs to.
     */
    public static synchronized void add(String sessionId, String event) throws JSONException {
        JSONObject record = new JSONObject(event);
        record.put("session_id", sessionId);
        append(record);
    }

    private static void append(Object event) throws JSONException {
        Context context = SessionManager.mContext;
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        JSONArray events = new JSONArray(sp.getString("events", "[]"));
        events.put(event);
        sp.edit().putString("events", events.toString()).commit();
    }
}
