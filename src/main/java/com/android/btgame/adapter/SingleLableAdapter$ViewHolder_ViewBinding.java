/*
 * Connects the label row's single title view to a SingleLableAdapter.ViewHolder: the constructor
 * finds it by id and stores it in mTvTitle, and unbind nulls that field and the target, so a
 * second unbind throws.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SingleLableAdapter$ViewHolder_ViewBinding<T extends SingleLableAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleLableAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_item_lable, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");

    t.mTvTitle = null;

    this.target = null;
  }
}
