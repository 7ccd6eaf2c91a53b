package com.android.btgame.app;

import android.content.Context;
import android.os.Handler;

/**
 * A small static holder handing on to ApplicationApp.
 */
public class App {

    /**
     * All three return null until ApplicationApp.onCreate has run.
     */
    public static ApplicationApp getInstance() {
        return ApplicationApp.getInstance();
    }

    public static Context getContext() {
        return ApplicationApp.getContext();
    }

    public static Handler getMainHandler() {
        return ApplicationApp.getMainHandler();
    }
}
