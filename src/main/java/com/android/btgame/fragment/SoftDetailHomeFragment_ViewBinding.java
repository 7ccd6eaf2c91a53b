/*
 * Connects SoftDetailHomeFragment's six @BindView fields to views in the inflated layout, then
 * clears them again. The constructor looks each id up in the source view, using the type-checked
 * lookup for the layouts and images. unbind nulls every field plus the stored target, so a second
 * call throws IllegalStateException. ButterKnife.bind creates an instance of this class, and the
 * fragment calls unbind from onDestroyView.
 */
package com.android.btgame.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oem.a_hookj_30162_game.R;

public class SoftDetailHomeFragment_ViewBinding<T extends SoftDetailHomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SoftDetailHomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vLineOne = Utils.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
        target.vLineTwo = Utils.findRequiredView(source, R.id.v_line_two, "field 'vLineTwo'");
        target.llPeopleFavorite = Utils.findRequiredViewAsType(source, R.id.ll_people_favorite, "field 'llPeopleFavorite'", LinearLayout.class);
        target.llSameFirmGame = Utils.findRequiredViewAsType(source, R.id.ll_same_firm_game, "field 'llSameFirmGame'", LinearLayout.class);
        target.mIvDetailOne = Utils.findRequiredViewAsType(source, R.id.iv_detail_one, "field 'mIvDetailOne'", ImageView.class);
        target.mIvDetailTwo = Utils.findRequiredViewAsType(source, R.id.iv_detail_two, "field 'mIvDetailTwo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vLineOne = null;
        target.vLineTwo = null;
        target.llPeopleFavorite = null;
        target.llSameFirmGame = null;
        target.mIvDetailOne = null;
        target.mIvDetailTwo = null;

        this.target = null;
    }
}
