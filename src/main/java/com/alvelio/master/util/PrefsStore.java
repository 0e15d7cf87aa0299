package com.alvelio.master.util;

import android.content.Context;

/**
 * Same store as SettingsStore, under the name ResponseParser uses.
 */
public class PrefsStore extends SettingsStore {

    protected PrefsStore(Context context) {
        super(context);
    }
}
