/*
 * Holds one promoted app for the ad list: its texts, package name, click URL and an icon bitmap
 * that may be null. AdConfigLoader passes each ad's a5 value as iconUrl.
 */
package com.obvevex.volumebooster.library;

import android.graphics.Bitmap;

/**
 * Entry of the promotion ad list.
 */
public class AdItem {
    public Bitmap icon;
    public String packageName;
    public String title;
    public String category;
    public String clickUrl;
    public String iconUrl;
    private static final String TAG = AdItem.class.getName();

    public AdItem(String category, String title, String packageName, Bitmap icon, String clickUrl, String iconUrl) {
        this.icon = null;
        this.title = title;
        this.category = category;
        this.packageName = packageName;
        this.icon = icon;
        this.clickUrl = clickUrl;
        this.iconUrl = iconUrl;
    }
}
