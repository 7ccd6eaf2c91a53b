package com.android.btgame.util;

import android.content.Context;

public class DensityUtil {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest value: 3 dip at density 1.5 gives 5 px.
        return (int) (dip * density + 0.5f);
    }
}
