/*
 * Fills the title, title-row, more-button and label-grid fields of a LableViewHolder from its row
 * view, and nulls them again on unbind. Only one unbind is allowed per binding; a second call
 * throws because target was already cleared.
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

public class ChoiceContentAdapter$LableViewHolder_ViewBinding<T extends ChoiceContentAdapter.LableViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceContentAdapter$LableViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mLlChoiceTitle = Utils.findRequiredViewAsType(source, R.id.ll_choice_title, "field 'mLlChoiceTitle'", LinearLayout.class);
        target.mTvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_choice_title, "field 'mTvHomeTitle'", TextView.class);
        // mTvMore is looked up from the same icon_more id that the other holders use for their
        // more button; for this row it pages through label groups instead.
        target.mTvMore = Utils.findRequiredViewAsType(source, R.id.icon_more, "field 'mTvMore'", TextView.class);
        target.mRvLable = Utils.findRequiredViewAsType(source, R.id.rv_choice_item_label, "field 'mRvLable'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is read into a local so the null check and the clearing below act on the same
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlChoiceTitle = null;
        target.mTvHomeTitle = null;
        target.mTvMore = null;
        target.mRvLable = null;

        this.target = null;
    }
}
