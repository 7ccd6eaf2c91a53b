/*
 * Binds the eleven views of a TingWanMyGameAdapter game row into its ViewHolder fields by id. It
 * fails at once if any view is missing or of another type. unbind sets all eleven back to null and
 * drops the target, and it may be called only once.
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

import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.FlowTipView;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.swipe.SwipeLayout;
import com.oem.a_hookj_30162_game.R;

public class TingWanMyGameAdapter$ViewHolder_ViewBinding<T extends TingWanMyGameAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public TingWanMyGameAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;
		// Each lookup names the field in its error text, so a missing id reports which holder
		// field could not be bound.
		target.ivSoftLogo = Utils.findRequiredViewAsType(source, R.id.iv_soft_logo, "field \'ivSoftLogo\'", ImageView.class);
		target.tvItemAppName = Utils.findRequiredViewAsType(source, R.id.tv_item_app_name, "field \'tvItemAppName\'", TextView.class);
		target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field \'tvVersionName\'", TextView.class);
		target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field \'tvDelete\'", TextView.class);
		// tagView is typed FlowTipView here, while specialTagView below is a FlowTagView, matching
		// the types the holder declares.
		target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field \'tagView\'", FlowTipView.class);
		target.tvItemAppIntro = Utils.findRequiredViewAsType(source, R.id.tv_item_app_intro, "field \'tvItemAppIntro\'", TextView.class);
		target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field \'tv_rank\'", TextView.class);
		target.homeMoreIpBar = Utils.findRequiredViewAsType(source, R.id.home_more_ip_bar, "field \'homeMoreIpBar\'", ItemProgress.class);
		target.softItemLayout = Utils.findRequiredViewAsType(source, R.id.soft_item_layout, "field \'softItemLayout\'", LinearLayout.class);
		target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field \'swipe\'", SwipeLayout.class);
		// The specialTagView field is bound from the sepView id, not an id named after the field.
		target.specialTagView = Utils.findRequiredViewAsType(source, R.id.sepView, "field \'specialTagView\'", FlowTagView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if(target == null) {
			// Calling unbind a second time throws, since target was cleared by the first call.
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			target.ivSoftLogo = null;
			target.tvItemAppName = null;
			target.tvVersionName = null;
			target.tvDelete = null;
			target.tagView = null;
			target.tvItemAppIntro = null;
			target.tv_rank = null;
			target.homeMoreIpBar = null;
			target.softItemLayout = null;
			target.swipe = null;
			target.specialTagView = null;
			// The target reference is dropped last, after each of its view fields, so the binding
			// holds nothing once unbound.
			this.target = null;
		}
	}
}
