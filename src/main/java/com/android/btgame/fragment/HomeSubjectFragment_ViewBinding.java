/*
 * Fills HomeSubjectFragment's list, spinner, no-data text and loading frame fields from its
 * layout, and clears all four on unbind. The constructor throws, naming the field, if any id is
 * missing or has another type, so all four views must exist before the fragment can use them.
 * unbind works once: it drops the target, so a second call throws IllegalStateException.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class HomeSubjectFragment_ViewBinding<T extends HomeSubjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSubjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_classify, "field 'mRecyclerView'", XRecyclerView.class);
    // The spinner and no-data text are found by id within the whole source view, so both ids must
    // be present somewhere in the tree.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataTv'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These fields become null after unbind, and any later showState call would read them.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.noDataTv = null;
    target.loadView = null;

    this.target = null;
  }
}
