/*
 * Finds the title, more text, custom image banner and title bar of a home custom-banner row and
 * writes them into an ImgViewHolder; unbind nulls the same four fields and drops the holder.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.HomeCustBanner;
import com.oem.a_hookj_30162_game.R;

public class HomeContentAdapter$ImgViewHolder_ViewBinding<T extends HomeContentAdapter.ImgViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$ImgViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_home_title, "field 'mTvHomeTitle'", TextView.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
        // The banner must be a HomeCustBanner; a view of another class under this id makes the
        // lookup fail rather than return null.
        target.mCustBanner = Utils.findRequiredViewAsType(source, R.id.homecustbanner, "field 'mCustBanner'", HomeCustBanner.class);
        target.mLlModeTitle = Utils.findRequiredViewAsType(source, R.id.mode_title, "field 'mLlModeTitle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvHomeTitle = null;
        target.mTvHomeMore = null;
        target.mCustBanner = null;
        target.mLlModeTitle = null;

        // With target cleared, any later unbind call is rejected by the null check above.
        this.target = null;
    }
}
