/*
 * Fills HeaderViewHolder's list and top layout fields from a given view and clears them on unbind.
 * A missing id or a wrong view type makes the constructor throw with the field name. unbind nulls
 * both fields and the target, so a second call throws IllegalStateException.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class HomeSubjectFragment$HeaderViewHolder_ViewBinding<T extends HomeSubjectFragment.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSubjectFragment$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The source must hold both ids, or construction fails before the holder is usable.
    target.rvSubjectList = Utils.findRequiredViewAsType(source, R.id.rv_subject_list, "field 'rvSubjectList'", RecyclerView.class);
    target.rlSubjectTop = Utils.findRequiredViewAsType(source, R.id.rl_subject_top, "field 'rlSubjectTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSubjectList = null;
    target.rlSubjectTop = null;

    this.target = null;
  }
}
