/*
 * Connects AdverViewHolder to its row. The constructor looks up the ad image, the name text and
 * the progress bar by id and stores them on the holder. unbind nulls those fields and drops the
 * holder. ButterKnife.bind in the holder's constructor finds this class by the holder's binary
 * class name.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

public class SingleContentAdapter$AdverViewHolder_ViewBinding<T extends SingleContentAdapter.AdverViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleContentAdapter$AdverViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.mIvAdver = Utils.findRequiredViewAsType(source, R.id.iv_home_item_adver, "field 'mIvAdver'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.single_adver_name, "field 'mTvName'", TextView.class);
    target.itemProgress = Utils.findRequiredViewAsType(source, R.id.single_ip_bar, "field 'itemProgress'", ItemProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAdver = null;
    target.mTvName = null;
    target.itemProgress = null;

    this.target = null;
  }
}
