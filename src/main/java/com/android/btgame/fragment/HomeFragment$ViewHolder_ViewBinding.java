/*
 * Generated view binding for HomeFragment.ViewHolder, created when the holder's constructor calls
 * ButterKnife.bind on the inflated header. It fills the image banner and icon banner fields from
 * that header and clears both on unbind. A second unbind throws because target is already null.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.HomeIconBanner;
import com.oem.a_hookj_30162_game.R;
import com.youth.banner.Banner;

public class HomeFragment$ViewHolder_ViewBinding<T extends HomeFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the header layout or the view has
    // another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.homeIconBanner = Utils.findRequiredViewAsType(source, R.id.home_icon_banner, "field 'homeIconBanner'", HomeIconBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.homeIconBanner = null;
  }
}
