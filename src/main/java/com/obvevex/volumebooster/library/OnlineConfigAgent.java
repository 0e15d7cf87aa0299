package com.obvevex.volumebooster.library;

import android.content.Context;

/**
 * Online configuration parameters. Their service is an outside server: the agent answers from the
 * parameters stored on the device, and gives "" for one that was never stored.
 */
public class OnlineConfigAgent {
    private static OnlineConfigAgent instance = null;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
