/*
 * ButterKnife binding for SubjectContentActivity.ViewHolder: the constructor finds four views in
 * the given source view by id and assigns them to the holder's fields, and unbind clears them
 * again.
 */
package com.android.btgame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SubjectContentActivity$ViewHolder_ViewBinding<T extends SubjectContentActivity.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SubjectContentActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is not of the given class, so
    // the header layout must contain all four views.
    target.ivSubjectAdvert = Utils.findRequiredViewAsType(source, R.id.iv_subject_advert, "field 'ivSubjectAdvert'", ImageView.class);
    target.fullSummary = Utils.findRequiredViewAsType(source, R.id.summary_soft, "field 'fullSummary'", TextView.class);
    target.shortSummary = Utils.findRequiredViewAsType(source, R.id.soft_summary_short, "field 'shortSummary'", TextView.class);
    target.openCloseArrow = Utils.findRequiredViewAsType(source, R.id.iv_open_close, "field 'openCloseArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSubjectAdvert = null;
    target.fullSummary = null;
    target.shortSummary = null;
    target.openCloseArrow = null;

    this.target = null;
  }
}
