/*
 * Fills the six view fields of DownloadManegerFragment from the inflated layout by id;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind sets those
 * fields to null, which the fragment's null check in refreshList depends on, and a second unbind
 * throws IllegalStateException.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class DownloadManegerFragment_ViewBinding<T extends DownloadManegerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadManegerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvGame = Utils.findRequiredViewAsType(source, R.id.rv_game, "field 'rvGame'", XRecyclerView.class);
    target.ll_delete_control = Utils.findRequiredViewAsType(source, R.id.ll_delete_control, "field 'll_delete_control'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.tv_cancel_selected = Utils.findRequiredViewAsType(source, R.id.tv_cancel_selected, "field 'tv_cancel_selected'", TextView.class);
    target.tv_selected_all = Utils.findRequiredViewAsType(source, R.id.tv_selected_all, "field 'tv_selected_all'", TextView.class);
    target.tv_delete_selected = Utils.findRequiredViewAsType(source, R.id.tv_delete_selected, "field 'tv_delete_selected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvGame = null;
    target.ll_delete_control = null;
    target.empty = null;
    target.tv_cancel_selected = null;
    target.tv_selected_all = null;
    target.tv_delete_selected = null;

    // Clearing target marks the bindings released, so a later unbind fails instead of clearing
    // them again.
    this.target = null;
  }
}
