/*
 * Holds a list of ObjectAdsConfig entries and a single iron_id string, with plain getters and
 * setters.
 */
package com.obvevex.volumebooster.inapp.ads;

import java.util.ArrayList;

public class AdsInApp {
    /**
     * Starts as an empty list, so the getter returns null only after setObjectAdsConfigs(null).
     */
    private ArrayList<ObjectAdsConfig> objectAdsConfigs = new ArrayList<>();

    private String iron_id;

    public AdsInApp() {
    }

    public ArrayList<ObjectAdsConfig> getObjectAdsConfigs() {
        return objectAdsConfigs;
    }

    public void setObjectAdsConfigs(ArrayList<ObjectAdsConfig> objectAdsConfigs) {
        this.objectAdsConfigs = objectAdsConfigs;
    }

    public String getIron_id() {
        return iron_id;
    }

    public void setIron_id(String iron_id) {
        this.iron_id = iron_id;
    }
}
