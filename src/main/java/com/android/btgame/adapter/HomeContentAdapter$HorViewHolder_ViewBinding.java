/*
 * Connects the horizontal home row layout to a HorViewHolder: its title, more text, inner
 * RecyclerView and title bar are found by id under source and assigned to the holder, then set to
 * null by unbind.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class HomeContentAdapter$HorViewHolder_ViewBinding<T extends HomeContentAdapter.HorViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$HorViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_title, "field 'mTvHomeTitle'", TextView.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
        // This inner RecyclerView is the one loadHomeData later fills with either a horizontal or
        // a vertical list.
        target.mRvHomeContent = Utils.findRequiredViewAsType(source, R.id.rv_home_content, "field 'mRvHomeContent'", RecyclerView.class);
        target.mLlModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title, "field 'mLlModeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeTitle = null;
        target.mTvHomeMore = null;
        target.mRvHomeContent = null;
        target.mLlModeTitle = null;

        this.target = null;
    }
}
