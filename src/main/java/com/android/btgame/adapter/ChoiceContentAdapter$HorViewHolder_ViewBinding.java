/*
 * Fills the four view fields of a HorViewHolder from its row view and nulls them on unbind. One of
 * them is the nested RecyclerView that later gets a horizontal or vertical list. unbind is allowed
 * once; the null check on target makes a repeated call throw.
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

public class ChoiceContentAdapter$HorViewHolder_ViewBinding<T extends ChoiceContentAdapter.HorViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceContentAdapter$HorViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLlChoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_choice_title, "field 'mLlChoiceTitle'", LinearLayout.class);
        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_choice_title, "field 'mTvHomeTitle'", TextView.class);
        // The row layout must contain rv_choice_content as a RecyclerView, or the lookup fails
        // with an exception that names mRvChioceContent.
        target.mRvChioceContent = Utils.findRequiredViewAsType(source, R.id.rv_choice_content, "field 'mRvChioceContent'", RecyclerView.class);
        target.mTvHomeMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvHomeMore'", TextView.class);
    }

    /**
     * Subclasses that override unbind have to call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlChoiceTitle = null;
        target.mTvHomeTitle = null;
        target.mRvChioceContent = null;
        target.mTvHomeMore = null;

        this.target = null;
    }
}
