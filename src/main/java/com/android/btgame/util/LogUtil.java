package com.android.btgame.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "btgame";

    public static void debug(String msg) {
        // String.valueOf makes a null message log as "null" instead of passing null on to Log.d.
        Log.d(TAG, String.valueOf(msg));
    }
}
