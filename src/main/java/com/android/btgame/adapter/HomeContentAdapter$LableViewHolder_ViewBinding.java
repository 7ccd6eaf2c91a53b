/*
 * Binds a LableViewHolder to its label row: the title, more text, label grid RecyclerView and
 * title bar are looked up by id in source, and unbind sets them back to null.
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

public class HomeContentAdapter$LableViewHolder_ViewBinding<T extends HomeContentAdapter.LableViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$LableViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_title, "field 'mTvHomeTitle'", TextView.class);
        // The more view is stored in mTvMore here, while the other holders name it mTvHomeMore.
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvMore'", TextView.class);
        target.mRvLable = Utils.findRequiredViewAsType(source, R.id.rv_home_item_label, "field 'mRvLable'", RecyclerView.class);
        // This row's title bar is found under mode_title_lable, not the mode_title id the other
        // home rows use.
        target.mLlModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title_lable, "field 'mLlModeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeTitle = null;
        target.mTvMore = null;
        target.mRvLable = null;
        target.mLlModeTitle = null;

        this.target = null;
    }
}
