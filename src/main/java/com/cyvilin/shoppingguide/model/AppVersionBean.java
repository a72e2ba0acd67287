/*
 * Read-only data for the version part of the index-init response; it has only getters, so its
 * values come from JSON parsing.
 */
package com.cyvilin.shoppingguide.model;

// The latest app version the server knows.
public class AppVersionBean {
    private String version_name;
    private int version_code;
    private String download_url;

    public String getVersion_name() {
        return version_name;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getDownload_url() {
        return download_url;
    }
}
