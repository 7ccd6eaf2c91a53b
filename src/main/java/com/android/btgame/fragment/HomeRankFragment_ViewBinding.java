/*
 * Fills HomeRankFragment's tab strip and pager fields from a view tree and clears them again on
 * unbind. The constructor does the lookups. unbind works once: it nulls both fields and drops the
 * target, so a second call throws IllegalStateException.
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

public class HomeRankFragment_ViewBinding<T extends HomeRankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRankFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.emuTab = Utils.findRequiredViewAsType(source, R.id.emu_tab, "field 'emuTab'", SlidingTabLayout.class);
    target.emuViewpager = Utils.findRequiredViewAsType(source, R.id.emu_viewpager, "field 'emuViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emuTab = null;
    target.emuViewpager = null;

    this.target = null;
  }
}
