/*
 * Binds the four views of a TingWanSearchRecAdapter recommendation item (logo, name, container and
 * corner badge) into its ViewHolder, and clears them on unbind.
 */
package com.android.btgame.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class TingWanSearchRecAdapter$ViewHolder_ViewBinding<T extends TingWanSearchRecAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public TingWanSearchRecAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;
		// Each lookup throws if its id is absent or of another view type, so the item layout must
		// contain all four.
		target.ivSoftLogo = Utils.findRequiredViewAsType(source, R.id.soft_logo, "field \'ivSoftLogo\'", ImageView.class);
		target.tvItemAppName = Utils.findRequiredViewAsType(source, R.id.soft_name, "field \'tvItemAppName\'", TextView.class);
		target.softItemLayout = Utils.findRequiredViewAsType(source, R.id.soft_item_layout, "field \'softItemLayout\'", LinearLayout.class);
		target.mIvSoftLogoJiaoBiao = Utils.findRequiredViewAsType(source, R.id.soft_jiaobiao, "field \'mIvSoftLogoJiaoBiao\'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if(target == null) {
			// unbind may run only once; a second call throws.
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			target.ivSoftLogo = null;
			target.tvItemAppName = null;
			target.softItemLayout = null;
			target.mIvSoftLogoJiaoBiao = null;
			// target is cleared after its fields, so the binding keeps no reference to the holder.
			this.target = null;
		}
	}
}
