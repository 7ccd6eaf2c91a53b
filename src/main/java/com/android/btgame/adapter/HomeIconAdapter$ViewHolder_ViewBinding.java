/*
 * Holds the view bindings for one HomeIconAdapter.ViewHolder: it looks up the title text, the icon
 * image and the clickable row layout by id and stores them on the holder. unbind() clears those
 * three fields and the target reference, and a second call throws IllegalStateException.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class HomeIconAdapter$ViewHolder_ViewBinding<T extends HomeIconAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeIconAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here with an error naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_icon, "field 'mTvTitle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_home_icon, "field 'mIvImg'", ImageView.class);
    target.mLlHomeIcon = Utils.findRequiredViewAsType(source, R.id.ll_item_home_icon, "field 'mLlHomeIcon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvImg = null;
    target.mLlHomeIcon = null;

    this.target = null;
  }
}
