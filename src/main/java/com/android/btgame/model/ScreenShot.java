package com.android.btgame.model;

/**
 * A screenshot image.
 */
public class ScreenShot {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
