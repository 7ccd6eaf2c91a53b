/*
 * Binds the hot-search row's title TextView into TingWanHotSearchAdapter.ViewHolder when the
 * holder is created, and clears it again on unbind.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class TingWanHotSearchAdapter$ViewHolder_ViewBinding<T extends TingWanHotSearchAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public TingWanHotSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;
		// findRequiredViewAsType fails if search_title_name is missing from the row or is not a
		// TextView.
		target.tvHotSearchName = Utils.findRequiredViewAsType(source, R.id.search_title_name, "field \'tvHotSearchName\'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if(target == null) {
			// A second unbind finds target already null and throws instead of clearing twice.
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			target.tvHotSearchName = null;
			this.target = null;
		}
	}
}
