package com.obvevex.volumebooster.library;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues EventTracker's events in EventStore under the current session.
 */
public class EventSender {

    public void send(JSONObject event) throws JSONException {
        EventStore.add(SessionManager.currentSession(), event.toString());
    }
}
