/*
 * Generated view binding for HomeFragment, created by ButterKnife.bind in initView. The
 * constructor looks up eight views in the root and assigns them to the fragment's fields, then
 * reads one color and two pixel dimensions from the view's resources. unbind sets only the eight
 * view fields to null, so the int fields keep their values. A second unbind throws because target
 * is already cleared.
 */
package com.android.btgame.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.TextBannerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout must contain all eight.
    target.mRvHomeContent = Utils.findRequiredViewAsType(source, R.id.rv_home_content, "field 'mRvHomeContent'", XRecyclerView.class);
    target.mRlHomeTitle = Utils.findRequiredViewAsType(source, R.id.rl_home_title, "field 'mRlHomeTitle'", RelativeLayout.class);
    target.textBannerView = Utils.findRequiredViewAsType(source, R.id.home_textbannerview, "field 'textBannerView'", TextBannerView.class);
    target.mIvHomeDown = Utils.findRequiredViewAsType(source, R.id.iv_home_down, "field 'mIvHomeDown'", ImageView.class);
    target.v_point = Utils.findRequiredViewAsType(source, R.id.v_point, "field 'v_point'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataTv'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadView'", FrameLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color for the view's context, and getDimensionPixelSize
    // turns each dimension into whole pixels.
    target.main_color_style = ContextCompat.getColor(context, R.color.main_color_style);
    target.limitHeight = res.getDimensionPixelSize(R.dimen.limitHeight);
    target.searchTitleHeight = res.getDimensionPixelSize(R.dimen.search_title_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use; HomeFragment.onDestroyView calls it once for each bind
    // made in initView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment's callbacks detect a destroyed view, as loadContent and
    // onEvent do by checking for null.
    target.mRvHomeContent = null;
    target.mRlHomeTitle = null;
    target.textBannerView = null;
    target.mIvHomeDown = null;
    target.v_point = null;
    target.mProgressBar = null;
    target.noDataTv = null;
    target.loadView = null;
  }
}
