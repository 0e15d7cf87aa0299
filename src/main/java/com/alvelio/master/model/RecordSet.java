/*
 * A paging record whose limit, page, total, cursor and groups can only be set; the class offers no
 * getters.
 */
package com.alvelio.master.model;

import java.util.ArrayList;

public class RecordSet {
    private int limit;
    private int page;
    private int total;
    private String cursor;
    /**
     * Held by reference; null until setGroups.
     */
    private ArrayList<ItemGroup> groups;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setGroups(ArrayList<ItemGroup> groups) {
        this.groups = groups;
    }
}
