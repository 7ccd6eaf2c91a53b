/*
 * Binds the single title TextView of a HomeItemLableAdapter.ViewHolder by id. unbind() clears it
 * and the target reference, and a repeated unbind throws IllegalStateException.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class HomeItemLableAdapter$ViewHolder_ViewBinding<T extends HomeItemLableAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeItemLableAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_item_lable, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;

    this.target = null;
  }
}
