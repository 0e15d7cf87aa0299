// Stand-in for the promo library's configuration server (an ad service, not rebuilt): it has no configuration.
package com.alvelio.master.remote;

import android.content.Context;

public class ConfigServer {

    /**
     * The library's configuration for the calling app, or null when the server has none.
     */
    public static String getConfiguration(Context context) {
        return null;
    }
}
