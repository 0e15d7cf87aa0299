package com.alvelio.master.util;

import com.alvelio.master.model.SessionReport;

/**
 * Receives the report that ResponseParser built from the stored configuration (null when it
 * could not be parsed).
 */
public interface ResultListener {

    void onDataReady(SessionReport report);
}
