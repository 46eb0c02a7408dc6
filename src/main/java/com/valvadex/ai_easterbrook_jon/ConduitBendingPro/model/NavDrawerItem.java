package com.valvadex.ai_easterbrook_jon.ConduitBendingPro.model;

import android.content.res.TypedArray;

/**
 * One drawer row. getImg() is the drawer's whole icon array, read at the row's position.
 */
public class NavDrawerItem {
    private String title;
    private TypedArray img;

    public NavDrawerItem(String title, TypedArray img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public TypedArray getImg() {
        return img;
    }
}
