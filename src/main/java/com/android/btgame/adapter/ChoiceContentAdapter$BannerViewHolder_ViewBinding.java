/*
 * Fills the four view fields of a BannerViewHolder from its row view and later nulls them, so the
 * holder stops referencing the row's views. The constructor does the lookups; unbind undoes them
 * once, and a repeated call throws.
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

public class ChoiceContentAdapter$BannerViewHolder_ViewBinding<T extends ChoiceContentAdapter.BannerViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceContentAdapter$BannerViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing from
        // the row or the view has another type.
        target.mLlChoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_choice_title, "field 'mLlChoiceTitle'", LinearLayout.class);
        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_choice_title, "field 'mTvHomeTitle'", TextView.class);
        target.homeSpecialBanner = Utils.findRequiredViewAsType(source, R.id.choicespecial, "field 'homeSpecialBanner'", HomeSpecialBanner.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlChoiceTitle = null;
        target.mTvHomeTitle = null;
        target.homeSpecialBanner = null;
        target.mTvHomeMore = null;

        // Dropping target is what makes a second unbind throw.
        this.target = null;
    }
}
