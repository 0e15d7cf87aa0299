package com.obvevex.volumebooster.inapp.ads;

/**
 * One entry of the ad configuration, filled from the configuration service's answer: the param it
 * serves, its network type ("admob", "fan" or "iron", the labels AdsListener reports) and the ad
 * id on that network.
 */
public class ObjectAdsConfig {
    private String param;
    private String type;
    private String id;

    public ObjectAdsConfig(String param, String type, String id) {
        this.param = param;
        this.type = type;
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
