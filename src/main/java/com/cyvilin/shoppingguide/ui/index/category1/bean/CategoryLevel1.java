/*
 * Mutable holder for one first-level category: its c_id and the title that CategoryTabAdapter
 * shows on its tab.
 */
package com.cyvilin.shoppingguide.ui.index.category1.bean;

// A tab of the super category screen.
public class CategoryLevel1 {
    private int c_id;
    private String title;

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
