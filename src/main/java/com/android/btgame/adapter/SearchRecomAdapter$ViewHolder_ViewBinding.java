/*
 * Binds SearchRecomAdapter.ViewHolder's tvRecordName and delete fields to the tv_record_name and
 * iv_delete views of an item view, failing if either view is absent. unbind clears both fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SearchRecomAdapter$ViewHolder_ViewBinding<T extends SearchRecomAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchRecomAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordName = null;
    target.delete = null;

    this.target = null;
  }
}
