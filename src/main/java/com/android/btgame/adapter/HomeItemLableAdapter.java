/*
 * Lists home-page labels as text items; each label can have a color string and a numeric id. A tap
 * records an event with the adapter's location and source tag, then opens ModelListActivity with
 * the label's id and title. Labels can be given to the constructor or later through setLabels, and
 * must be present before the RecyclerView asks for the item count.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.model.HomeLabelBean;
import com.android.btgame.util.EventTracker;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class HomeItemLableAdapter extends RecyclerView.Adapter<HomeItemLableAdapter.ViewHolder> {
    private Activity activity;
    private List<HomeLabelBean> labels;
    /**
     * Passed on to every click event together with location; neither field changes after
     * construction.
     */
    private String sourceTag;
    private int location;

    public HomeItemLableAdapter(Activity activity, List<HomeLabelBean> labels, String sourceTag, int location) {
        this.activity = activity;
        this.labels = labels;
        this.sourceTag = sourceTag;
        this.location = location;
    }

    /**
     * Leaves labels null, so setLabels must be called before the adapter is attached or
     * getItemCount fails.
     */
    public HomeItemLableAdapter(Activity activity, String sourceTag, int location) {
        this.activity = activity;
        this.sourceTag = sourceTag;
        this.location = location;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setLabels(List<HomeLabelBean> labels) {
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.home_item_lable_tx, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every label sets its text, color and click handler, so a recycled holder keeps nothing of
        // an earlier label; a label with no color shows in the layout's grey.
        holder.mTvTitle.setText(labels.get(position).getTitle());
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other text.
        holder.mTvTitle.setTextColor(labels.get(position).getColor() != null
                ? Color.parseColor(labels.get(position).getColor())
                : activity.getResources().getColor(R.color.gray_69));
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are reported one-based with a "w" prefix, so the first label is sent
                // as "w1".
                EventTracker.track(location, "", "" + labels.get(position).getId(), sourceTag, "w" + (position + 1));
                Intent intent = new Intent(activity, ModelListActivity.class);
                // The extra "location" is always "700", whatever the adapter's own location field
                // holds.
                intent.putExtra("location", "700");
                // The numeric id is turned into a String by concatenation, for example 12 becomes
                // "12".
                intent.putExtra("list_id", "" + labels.get(position).getId());
                intent.putExtra("title", labels.get(position).getTitle());

                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_item_lable)
        TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
