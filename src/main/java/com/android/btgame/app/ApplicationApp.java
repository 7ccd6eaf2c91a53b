package com.android.btgame.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.btgame.util.InstallHelper;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The manifest's application. It keeps the process-wide instance, the main-thread Handler and the
 * contact text from the app config; App and ContextHolder hand on to it.
 */
public class ApplicationApp extends Application {

    private static ApplicationApp instance;
    private static Handler mainHandler;
    private String contactInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because App and ContextHolder hand these out and return null until here.
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread whichever thread posts
        // it.
        mainHandler = new Handler(Looper.getMainLooper());
        // Only the main process sets up the downloader (its service runs in this process: assets/filedownloader.properties).
        if (InstallHelper.isMainProcess(this)) {
            FileDownloader.setup(this);
        }
    }

    public static ApplicationApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Null until setContactInfo stores the text from the app config.
     */
    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    /** Closes the detail screens still open; the caller finishes itself. */
    public void exitApp() {
        ActivityStack.getInstance().finishAllActivity();
    }
}
