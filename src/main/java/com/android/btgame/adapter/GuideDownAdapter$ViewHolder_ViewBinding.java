/*
 * Holds the view bindings for one GuideDownAdapter.ViewHolder: the constructor finds six required
 * child views in the item view and stores them in the holder's fields. unbind() sets the same six
 * fields to null so the holder no longer keeps references to the views.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.FlowTipView;
import com.oem.a_hookj_30162_game.R;

public class GuideDownAdapter$ViewHolder_ViewBinding<T extends GuideDownAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); that null state is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public GuideDownAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and checks its type, failing at once if the view is missing
    // or of another type; the quoted field name is used only in that error message.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.guide_down_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.item_guide_down_name, "field 'mTvName'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.item_guide_down_tip, "field 'tip'", FlowTipView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.item_guide_down_tag, "field 'tag'", FlowTagView.class);
    target.mCbDown = Utils.findRequiredViewAsType(source, R.id.item_guide_down_check, "field 'mCbDown'", CheckBox.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.bottom_center, "field 'mTvSummary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvName = null;
    target.tip = null;
    target.tag = null;
    target.mCbDown = null;
    target.mTvSummary = null;

    // Clearing the reference last lets the check above catch any later call.
    this.target = null;
  }
}
