/*
 * Adapts the banner library's ImageLoader so that each banner item, given as a HomeItemBannerBean,
 * has its logo URL loaded into the view through ImageLoader2, with the default icon passed for
 * both drawable arguments.
 */
package com.android.btgame.net;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.btgame.model.HomeItemBannerBean;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;
import com.youth.banner.loader.ImageLoader;

public class HomeItemImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadBannerImage(context,path,(ImageView)imageView);
    }

    public void loadBannerImage(Context context, final Object path, final ImageView imageView) {
        // The cast requires every banner data item to be a HomeItemBannerBean; any other type
        // throws ClassCastException here.
        HomeItemBannerBean homeItemBannerBean = (HomeItemBannerBean) path;
        ImageLoader2.loadImage(homeItemBannerBean.getLogo(), R.drawable.icon_default, R.drawable.icon_default, imageView,32, 16);
    }
}
