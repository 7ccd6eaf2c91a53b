package com.android.btgame.net;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Draws a home banner slide from an AppInfo (its ad image) through ImageLoader2, with the default
 * icon as placeholder and error image.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // Banner items must be AppInfo objects; any other item type makes this cast throw
        // ClassCastException.
        AppInfo appInfo = (AppInfo) path;
        // The slide image is decoded at 32 x 16 pixels, whatever the view's own size.
        ImageLoader2.loadImage(appInfo.getAdlogo(), R.drawable.icon_default, R.drawable.icon_default, (ImageView) imageView, 32, 16);
    }
}
