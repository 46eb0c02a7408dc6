/*
 * Plain holder for one checklist row: its title, its id kept as a String, and its checked flag
 * kept as an int, matching the integer is_selected column where 0 is the default.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model;

/**
 * One row of MT_TABLE: a tool or material with its checked state.
 */
public class MTTableDetail {
    private String title;
    private String id;
    private int is_selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }
}
