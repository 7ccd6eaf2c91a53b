package com.android.btgame.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.btgame.view.NoScrollViewPager;
import com.oem.a_hookj_30162_game.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
	protected T target;

	@UiThread
	public MainActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.vp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'vp'", NoScrollViewPager.class);
		target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_tab_start, "field 'llStart'", LinearLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.vp = null;
		target.llTab = null;
        target.llStart = null;

		this.target = null;
	}
}
