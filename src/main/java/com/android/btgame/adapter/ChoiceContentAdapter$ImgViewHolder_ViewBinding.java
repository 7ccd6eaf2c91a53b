/*
 * Fills the four view fields of an ImgViewHolder, the custom banner among them, from its row view,
 * and nulls them on unbind so the holder no longer references the row. The constructor does the
 * lookups; unbind may be called once, and a second call throws.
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

public class ChoiceContentAdapter$ImgViewHolder_ViewBinding<T extends ChoiceContentAdapter.ImgViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceContentAdapter$ImgViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLlChoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_choice_title, "field 'mLlChoiceTitle'", LinearLayout.class);
        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_choice_title, "field 'mTvHomeTitle'", TextView.class);
        // The found view is cast to HomeCustBanner; a missing id or another view class fails with
        // an exception naming mCustBanner.
        target.mCustBanner = Utils.findRequiredViewAsType(source, R.id.choicecustbanner, "field 'mCustBanner'", HomeCustBanner.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlChoiceTitle = null;
        target.mTvHomeTitle = null;
        target.mCustBanner = null;
        target.mTvHomeMore = null;

        this.target = null;
    }
}
