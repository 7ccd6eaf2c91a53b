package com.android.btgame;

import com.oem.a_hookj_30162_game.R;

/**
 * Hands the views their styleable attribute sets from R (declared in res/values/attrs.xml).
 */
public final class StyleRes {

    public static final class styleable {
        /**
         * TextBannerView reads it by index: 0 duration, 1 direction, 2 flags, 3 gravity,
         * 4 interval, 5 singleLine, 6 textColor, 7 textSize, 8 typeface.
         */
        public static final int[] TextBannerViewStyle = R.styleable.TextBannerViewStyle;
    }
}
