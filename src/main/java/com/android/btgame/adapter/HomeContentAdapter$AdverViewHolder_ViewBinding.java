/*
 * Looks up the advert image view inside an inflated home advert row and stores it in
 * AdverViewHolder.mIvAdver; unbind clears that reference and the holder, so each binding can be
 * released only once.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class HomeContentAdapter$AdverViewHolder_ViewBinding<T extends HomeContentAdapter.AdverViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeContentAdapter$AdverViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvAdver = Utils.findRequiredViewAsType(source, R.id.iv_home_item_adver, "field 'mIvAdver'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAdver = null;

        this.target = null;
    }
}
