/*
 * Fills a BannerViewHolder's title text, more text, special banner and title bar fields with views
 * found by id under source, and releases them again in unbind.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.HomeSpecialBanner;
import com.oem.a_hookj_30162_game.R;

public class HomeContentAdapter$BannerViewHolder_ViewBinding<T extends HomeContentAdapter.BannerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$BannerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is of another class,
        // naming the quoted field in its message, so a layout lacking any of these four views
        // stops binding at that field.
        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_title, "field 'mTvHomeTitle'", TextView.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
        target.homeSpecialBanner = Utils.findRequiredViewAsType(source, R.id.homespecial, "field 'homeSpecialBanner'", HomeSpecialBanner.class);
        target.mLlModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title, "field 'mLlModeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeTitle = null;
        target.mTvHomeMore = null;
        target.homeSpecialBanner = null;
        target.mLlModeTitle = null;

        // Clearing target last makes a repeated unbind hit the null check and throw.
        this.target = null;
    }
}
