/*
 * Fills a RecyclerView list of apps from a shared List of AppInfo, one row per entry, each with an
 * icon, a name, tip tags, a checkbox and either summary tags or a plain summary text. The list and
 * the OnCheckChangeListener come from the caller and are only read here. Checkbox changes go
 * straight to that listener with the row position, so the caller keeps the checked state; this
 * class keeps none of its own. The "exts" value of each AppInfo decides how the checkbox starts
 * when a row is bound.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.home.OnCheckChangeListener;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.FlowTipView;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class GuideDownAdapter extends RecyclerView.Adapter<GuideDownAdapter.ViewHolder> {
    Activity activity;
    List<AppInfo> appInfos;
    OnCheckChangeListener checkListener;

    /**
     * The list is kept by reference; the caller must call the adapter's notify methods after
     * changing it.
     */
    public GuideDownAdapter(Activity activity, List<AppInfo> appInfos, OnCheckChangeListener checkListener) {
        this.activity = activity;
        this.appInfos = appInfos;
        this.checkListener = checkListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_down, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,  int position) {
        ImageLoader2.loadImage(activity, appInfos.get(position).getLogo(), R.drawable.icon_default, R.drawable.icon_default, holder.mIvIcon);
        holder.mTvName.setText(appInfos.get(position).getName());
        // Tag names come as one comma-separated string; for example "RPG,Action" becomes two tip
        // tags and "RPG" becomes one.
        String tags = CommonUtils.trimOrEmpty(appInfos.get(position).getTagname());
        String summary = CommonUtils.trimOrEmpty(appInfos.get(position).getSpecialtips());
        String tips[];
        // When there is no comma the whole string becomes a single tag, so an empty string still
        // yields one empty tag.
        if (tags.indexOf(",") == -1) {
            tips = new String[]{tags};
        } else {
            tips = tags.split(",");
        }
        holder.tip.setTags(tips).refresh();
        // The listener is replaced before setChecked below, so a recycled holder never reports to
        // an older position. If setChecked changes the state, this new listener fires and reports
        // the bound position back to checkListener.
        holder.mCbDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                checkListener.onItemChecked(position,ischeck);
            }
        });
        // Only the exact string "1" checks the box; any other value clears it.
        if(appInfos.get(position).getExts().equals("1")){
            holder.mCbDown.setChecked(true);
        }else{
            holder.mCbDown.setChecked(false);
        }
        // An empty special tip hides the tag row and shows the brief summary text instead.
        // Otherwise the special tip is split on commas into tags, the same way as the tip tags
        // above, and the summary text is hidden.
        if (summary.length() == 0) {
            holder.tag.setVisibility(View.GONE);
            holder.mTvSummary.setVisibility(View.VISIBLE);
            holder.mTvSummary.setText(appInfos.get(position).getBriefsummary());
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.mTvSummary.setVisibility(View.GONE);
            String tag[];
            if (summary.indexOf(",") == -1) {
                tag = new String[]{summary};
            } else {
                tag = summary.split(",");
            }
            holder.tag.setTags(tag).refresh();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so the list must not be null.
        return appInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.guide_down_icon)
        ImageView mIvIcon;
        @BindView(R.id.item_guide_down_name)
        TextView mTvName;
        @BindView(R.id.item_guide_down_tip)
        FlowTipView tip;
        @BindView(R.id.item_guide_down_tag)
        FlowTagView tag;
        @BindView(R.id.item_guide_down_check)
        CheckBox mCbDown;
        @BindView(R.id.bottom_center)
        TextView mTvSummary;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
