/*
 * Read-only navigation entry from the index-init response; jump_type and jump_value are kept as
 * strings and are not interpreted here.
 */
package com.cyvilin.shoppingguide.model;

// A navigation entry of the Nine page.
public class NavigationBean {
    private String name;
    private String jump_type;
    private String jump_value;

    public String getName() {
        return name;
    }

    public String getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }
}
