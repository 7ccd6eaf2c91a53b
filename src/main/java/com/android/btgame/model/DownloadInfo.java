package com.android.btgame.model;

/**
 * A plugin download: where from and which package it installs.
 */
public class DownloadInfo {
    private String downurl;
    /**
     * Package name of the app this download installs.
     */
    private String packageName;

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
