/*
 * Holds update data: two link strings, a force flag and an int version_new, with a no-argument
 * constructor and plain getters and setters.
 */
package com.obvevex.volumebooster.inapp.ads;

public class UpdateObject {
    private String link_icon;
    private String link_action;
    private boolean force;
    /**
     * Until a setter is called, version_new is 0, force is false and the links are null.
     */
    private int version_new;

    public UpdateObject() {
    }

    public String getLink_action() {
        return link_action;
    }

    public void setLink_action(String link_action) {
        this.link_action = link_action;
    }

    public String getLink_icon() {
        return link_icon;
    }

    public void setLink_icon(String link_icon) {
        this.link_icon = link_icon;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getVersion_new() {
        return version_new;
    }

    public void setVersion_new(int version_new) {
        this.version_new = version_new;
    }
}
