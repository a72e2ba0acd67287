package com.cyvilin.shoppingguide.util;

public class PageStatUtil {

    public static String buildPageName(String prefix, String name) {
        return prefix + "_" + name;
    }
}
