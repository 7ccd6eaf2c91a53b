/*
 * Connects ImgViewHolder to its row. The constructor finds the check container, the install
 * container, the background container, the checkbox and the install button by id and stores them
 * on the holder. unbind nulls all five and then the holder reference, so it can succeed only once.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SingleContentAdapter$ImgViewHolder_ViewBinding<T extends SingleContentAdapter.ImgViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleContentAdapter$ImgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the row layout must hold all five ids with these exact view
    // types, or binding fails in the holder's constructor.
    target.mLlSingleCheck = Utils.findRequiredViewAsType(source, R.id.ll_single_check, "field 'mLlSingleCheck'", LinearLayout.class);
    target.mLlInstall = Utils.findRequiredViewAsType(source, R.id.ll_install, "field 'mLlInstall'", LinearLayout.class);
    target.mLlInstallBg = Utils.findRequiredViewAsType(source, R.id.ll_install_bg, "field 'mLlInstallBg'", LinearLayout.class);
    target.mCbSingle = Utils.findRequiredViewAsType(source, R.id.cb_single, "field 'mCbSingle'", CheckBox.class);
    target.mBtnInstall = Utils.findRequiredViewAsType(source, R.id.btn_single_install, "field 'mBtnInstall'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlSingleCheck = null;
    target.mLlInstall = null;
    target.mLlInstallBg = null;
    target.mCbSingle = null;
    target.mBtnInstall = null;

    this.target = null;
  }
}
