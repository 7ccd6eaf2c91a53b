/*
 * Fills HomeStartFragment's pager and tab strip fields from a view tree and clears them on unbind.
 * The constructor does the lookups, and each lookup throws if its id is missing or has another
 * type. unbind works once, then drops the target.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.oem.a_hookj_30162_game.R;

public class HomeStartFragment_ViewBinding<T extends HomeStartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeStartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.startViewpager = Utils.findRequiredViewAsType(source, R.id.start_viewpager, "field 'startViewpager'", ViewPager.class);
    target.startTab = Utils.findRequiredViewAsType(source, R.id.start_tab, "field 'startTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startViewpager = null;
    target.startTab = null;

    this.target = null;
  }
}
