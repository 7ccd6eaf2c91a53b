/*
 * Binds SearchActivity's rvSearchRecom field to the R.id.rv_search_recom view under the given root
 * and clears it on unbind. findRequiredViewAsType in the constructor throws if that view is absent
 * or of another type, and a second unbind throws an IllegalStateException.
 */
package com.android.btgame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvSearchRecom = Utils.findRequiredViewAsType(source, R.id.rv_search_recom, "field 'rvSearchRecom'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSearchRecom = null;

    this.target = null;
  }
}
