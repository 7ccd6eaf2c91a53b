/*
 * Fills the three view fields of a TingwanHomeSubjectAdapter.ViewHolder from an inflated item, by
 * id and type, and clears them again on unbind. unbind also drops the stored target, so calling it
 * twice throws IllegalStateException. A subclass that overrides unbind must call this version.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class TingwanHomeSubjectAdapter$ViewHolder_ViewBinding<T extends TingwanHomeSubjectAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TingwanHomeSubjectAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with the quoted field name in the error.
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'subjectTitle'", TextView.class);
    target.ivSubjectAdvert = Utils.findRequiredViewAsType(source, R.id.iv_subject_advert, "field 'ivSubjectAdvert'", ImageView.class);
    target.ll_subject_item_root = Utils.findRequiredViewAsType(source, R.id.ll_subject_item_root, "field 'll_subject_item_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectTitle = null;
    target.ivSubjectAdvert = null;
    target.ll_subject_item_root = null;

    this.target = null;
  }
}
