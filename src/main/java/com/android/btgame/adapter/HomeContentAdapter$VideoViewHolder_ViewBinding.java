/*
 * Assigns the title, more text, video banner and title bar views of a home video row to a
 * VideoViewHolder, each found by id under source, and clears them in unbind.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.HomeVideoBanner;
import com.oem.a_hookj_30162_game.R;

public class HomeContentAdapter$VideoViewHolder_ViewBinding<T extends HomeContentAdapter.VideoViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$VideoViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_title, "field 'mTvHomeTitle'", TextView.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
        // Requiring HomeVideoBanner means a layout with a different view under homevideobanner
        // fails here instead of at first use.
        target.mVideoBanner = Utils.findRequiredViewAsType(source, R.id.homevideobanner, "field 'mVideoBanner'", HomeVideoBanner.class);
        target.mLlModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title, "field 'mLlModeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeTitle = null;
        target.mTvHomeMore = null;
        target.mVideoBanner = null;
        target.mLlModeTitle = null;

        this.target = null;
    }
}
