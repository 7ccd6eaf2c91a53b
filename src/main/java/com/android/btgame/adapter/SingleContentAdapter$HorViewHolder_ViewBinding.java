/*
 * Connects HorViewHolder to its row by looking up the horizontal list by id in the constructor.
 * unbind clears that field and then the holder reference, and ButterKnife.bind loads this class by
 * the holder's binary name.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SingleContentAdapter$HorViewHolder_ViewBinding<T extends SingleContentAdapter.HorViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleContentAdapter$HorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvSingleTL = Utils.findRequiredViewAsType(source, R.id.rv_single_tonglei, "field 'mRvSingleTL'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvSingleTL = null;

    this.target = null;
  }
}
