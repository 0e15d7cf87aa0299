/*
 * Holds one placement's settings in plain fields written through setters. No setter checks or
 * converts its value. Strings stay null and ints stay 0 until set. Only six values can be read
 * back: the two networks, the brand, the banner unit id, the banner size and the native unit id.
 */
package com.alvelio.master.model;

/**
 * One ad placement of the waterfall: the networks, unit ids and banner size it is loaded with.
 */
public class AppInfo {
    private String identifier;
    private String bannerNetwork;
    private String nativeNetwork;
    private String brand;
    private String code;
    private String bannerUnitId;
    /**
     * Kept as the text given; nothing here parses it or checks it against a known banner size.
     */
    private String bannerSize;
    private String nativeUnitId;
    private String osVersion;
    /**
     * Stays 0 until setRank. Like identifier, code, osVersion, size and displayName, it has a
     * setter but no getter in this class.
     */
    private int rank;
    private int size;
    private String displayName;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getBannerNetwork() {
        return bannerNetwork;
    }

    public void setBannerNetwork(String bannerNetwork) {
        this.bannerNetwork = bannerNetwork;
    }

    public String getNativeNetwork() {
        return nativeNetwork;
    }

    public void setNativeNetwork(String nativeNetwork) {
        this.nativeNetwork = nativeNetwork;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public void setBannerUnitId(String bannerUnitId) {
        this.bannerUnitId = bannerUnitId;
    }

    public String getBannerSize() {
        return bannerSize;
    }

    public void setBannerSize(String bannerSize) {
        this.bannerSize = bannerSize;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public void setNativeUnitId(String nativeUnitId) {
        this.nativeUnitId = nativeUnitId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
