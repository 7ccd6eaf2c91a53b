package com.android.btgame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class ModelListActivity$ViewHolder_ViewBinding<T extends ModelListActivity.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public ModelListActivity$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mIvModelAdvert = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'mIvModelAdvert'", ImageView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvModelAdvert = null;

		this.target = null;
	}
}
