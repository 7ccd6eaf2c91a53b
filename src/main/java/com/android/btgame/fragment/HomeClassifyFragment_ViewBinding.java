/*
 * Generated view binding for HomeClassifyFragment. The constructor looks up the pager and the tab
 * strip in the fragment's root and stores them in its fields, and unbind clears them.
 * ButterKnife.bind(this, rootView) creates it and returns it as the Unbinder.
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

public class HomeClassifyFragment_ViewBinding<T extends HomeClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.classifyViewpager = Utils.findRequiredViewAsType(source, R.id.classify_viewpager, "field 'classifyViewpager'", ViewPager.class);
    target.classifyTab = Utils.findRequiredViewAsType(source, R.id.classify_tab, "field 'classifyTab'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classifyViewpager = null;
    target.classifyTab = null;
  }
}
