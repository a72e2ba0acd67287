package com.cyvilin.shoppingguide.model;

// The editor-says page of the index-init response.
public class CommonEditorSayBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
