/*
 * Groups a list of ItemDetail under a name and label, with a rank, a size and an enabled flag, all
 * through plain accessors.
 */
package com.alvelio.master.model;

import java.util.ArrayList;

public class ItemGroup {
    private String name;
    private String label;
    private int rank;
    private int size;
    private boolean enabled;
    /**
     * Stored by reference, not copied: getItems returns the same list, so changes made through it
     * show here. It is null until setItems, and size is not kept equal to its length.
     */
    private ArrayList<ItemDetail> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<ItemDetail> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemDetail> items) {
        this.items = items;
    }
}
