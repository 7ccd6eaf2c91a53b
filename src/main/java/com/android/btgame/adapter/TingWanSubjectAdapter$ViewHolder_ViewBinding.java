/*
 * Connects the fields of a TingWanSubjectAdapter.ViewHolder to views in an inflated item. The
 * constructor looks up the three logo images, the title text and the item layout by id and casts
 * each one to its type. unbind then clears those fields and the stored target, after which a
 * second call to unbind throws IllegalStateException.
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

public class TingWanSubjectAdapter$ViewHolder_ViewBinding<T extends TingWanSubjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TingWanSubjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is missing
    // from the layout or has another type.
    target.ivSoftLogoOne = Utils.findRequiredViewAsType(source, R.id.iv_soft_logo_one, "field 'ivSoftLogoOne'", ImageView.class);
    target.ivSoftLogoTwo = Utils.findRequiredViewAsType(source, R.id.iv_soft_logo_two, "field 'ivSoftLogoTwo'", ImageView.class);
    target.ivSoftLogoThree = Utils.findRequiredViewAsType(source, R.id.iv_soft_logo_three, "field 'ivSoftLogoThree'", ImageView.class);
    target.tvItemAppName = Utils.findRequiredViewAsType(source, R.id.tv_item_app_name, "field 'tvItemAppName'", TextView.class);
    target.softItemLayout = Utils.findRequiredViewAsType(source, R.id.soft_item_layout, "field 'softItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSoftLogoOne = null;
    target.ivSoftLogoTwo = null;
    target.ivSoftLogoThree = null;
    target.tvItemAppName = null;
    target.softItemLayout = null;

    this.target = null;
  }
}
