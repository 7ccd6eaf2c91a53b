package com.android.btgame.app;

import android.content.Context;

import com.bytedance.sdk.openadsdk.r;

/**
 * Hands out the ad service's loader of full-screen video ads.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Builds a new loader on each call; none is kept.
     */
    public r createAdLoader(Context context) {
        return new r(context);
    }
}
