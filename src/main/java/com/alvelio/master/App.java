package com.alvelio.master;

import android.app.Activity;

import com.alvelio.master.remote.ConfigServer;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.SettingsStore;

/**
 * The library's entry. It asks the library's server for this app's configuration and keeps it
 * where ResponseParser reads it. Without a configuration nothing else of the library starts.
 */
public class App {

    public static void init(Activity activity) {
        String config = ConfigServer.getConfiguration(activity);
        if (config == null || config.equals("")) {
            DebugLog.getInstance().logLong("no configuration");
            return;
        }
        SettingsStore.getInstance(activity).setAccountName(config);
    }
}
