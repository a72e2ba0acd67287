/*
 * Value types for the tab adapter: TabInfo holds a tab's final title, and BadgeInfo has no fields.
 */
package com.cyvilin.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 标签与角标的属性
 */
public class TabModel {

    public static class TabInfo {
        private final String title;

        public TabInfo(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BadgeInfo {
    }
}
