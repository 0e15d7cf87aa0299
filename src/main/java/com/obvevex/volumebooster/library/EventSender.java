package com.obvevex.volumebooster.library;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queues EventTracker's events in EventStore under the current session.
 */
public class EventSender {

    public void methodThree(JSONObject event) throws JSONException {
        EventStore.methodTouch(SessionManager.currentSession(), event.toString());
    }
}
