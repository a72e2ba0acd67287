/*
 * Appends a space and a fixed app marker to a base user-agent string.
 */
package com.cyvilin.shoppingguide.util.web;

public class UserAgentUtil {

    public static String buildUserAgent(String base) {
        return base + " ShoppingGuideApp";
    }
}
