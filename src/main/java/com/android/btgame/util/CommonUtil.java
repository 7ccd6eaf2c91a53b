package com.android.btgame.util;

import android.content.Context;

import java.util.List;

/**
 * Small helpers for the text banner.
 */
public class CommonUtil {

    public static int px2sp(Context context, int px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to the nearest value: 30 px at scaledDensity 2.0 gives 15 sp.
        return (int) (px / scaledDensity + 0.5f);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }
}
