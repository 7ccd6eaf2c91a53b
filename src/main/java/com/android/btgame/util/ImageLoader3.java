package com.android.btgame.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.btgame.common.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oem.a_hookj_30162_game.R;

import java.io.File;

/**
 * Loads the user's avatar: the cropped picture kept at Constants.HEAD_ICON_DIC, else the default.
 * The file is rewritten in place on each change, so no cache is used.
 */
public class ImageLoader3 {

    public static void loadHeadImage(Context context, ImageView imageView) {
        File header = new File(Constants.HEAD_ICON_DIC, "clipheader.jpg");
        // Checked first so that a missing file shows the default image at once, without a Glide
        // request.
        if (!header.exists()) {
            imageView.setImageResource(R.drawable.icon_default);
            return;
        }
        // With either cache on, an old avatar would still show after the file changed under the
        // same path.
        Glide.with(context).load(header).placeholder(R.drawable.icon_default).error(R.drawable.icon_default)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
