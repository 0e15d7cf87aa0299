/*
 * A plain record of nine fields, each with a getter and a setter and no checks. Strings start
 * null, ints 0 and flags false until set, and values pass through unchanged.
 */
package com.alvelio.master.model;

public class ItemDetail {
    private int count;
    /**
     * Kept as given; nothing here checks that it is a well-formed address.
     */
    private String url;
    /**
     * position and index are separate fields, so setting one leaves the other as it was.
     */
    private int position;
    /**
     * No unit is fixed here; the int holds whatever the caller passes, negatives included.
     */
    private int duration;
    private boolean selected;
    private int index;
    private boolean active;
    private String subtitle;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
