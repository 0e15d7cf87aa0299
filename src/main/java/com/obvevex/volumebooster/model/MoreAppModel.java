package com.obvevex.volumebooster.model;

/**
 * One app of the "more apps" lists: icon and cover are image URLs, URL is its store link.
 */
public class MoreAppModel {
    private String name;
    private String icon;
    private String cover;
    private String URL;
    private String packageName;

    public MoreAppModel(String name, String icon, String cover, String URL, String packageName) {
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.URL = URL;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover() {
        return cover;
    }

    public String getURL() {
        return URL;
    }

    public String getPackageName() {
        return packageName;
    }
}
