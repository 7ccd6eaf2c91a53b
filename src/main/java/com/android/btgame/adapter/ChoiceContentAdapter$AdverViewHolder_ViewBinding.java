/*
 * Looks up the single image view of an AdverViewHolder in its row view and stores it in the
 * holder's field, then clears that field on unbind. The constructor must run first, and unbind can
 * succeed only once.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class ChoiceContentAdapter$AdverViewHolder_ViewBinding<T extends ChoiceContentAdapter.AdverViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceContentAdapter$AdverViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvAdver = Utils.findRequiredViewAsType(source, R.id.iv_choice_item_adver, "field 'mIvAdver'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvAdver = null;

        this.target = null;
    }
}
