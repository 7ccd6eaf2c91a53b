package com.android.btgame.event;

import com.android.btgame.dao.AppInfo;

/**
 * Posted when an app's download, unzip or install state changes; carries the app record with its
 * status, progress, speed and sizes.
 */
public class DownloadEvent {
    private AppInfo appInfo;

    public DownloadEvent(AppInfo appInfo) {
        // This holds a reference, not a copy. DownloadFileUtil changes the same AppInfo afterward,
        // so read it when the event is handled.
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
