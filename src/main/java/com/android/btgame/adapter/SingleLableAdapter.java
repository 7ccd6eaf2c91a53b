/*
 * Shows HomeLabelBean entries as tappable coloured text labels; tapping one records a tracking
 * event and opens SingleModelListActivity for that label's list. The adapter reads the list it was
 * given directly. setLabels only swaps the reference without notifying, so the owner has to
 * trigger a refresh after calling it.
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

import com.android.btgame.activity.SingleModelListActivity;
import com.android.btgame.model.HomeLabelBean;
import com.android.btgame.util.EventTracker;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class SingleLableAdapter extends RecyclerView.Adapter<SingleLableAdapter.ViewHolder> {
    private Activity activity;
    private List<HomeLabelBean> labels;

    public SingleLableAdapter(Activity activity, List<HomeLabelBean> labels) {
        this.activity = activity;
        this.labels = labels;
    }

    public void setLabels(List<HomeLabelBean> labels) {
        this.labels = labels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root layout params, so the
        // RecyclerView's layout manager supplies default ones.
        View view = View.inflate(activity, R.layout.home_item_lable_tx, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every label sets its text, color and click listener, so a recycled holder keeps nothing
        // of an earlier row; a label with no color shows in the layout's grey.
        holder.mTvTitle.setText(labels.get(position).getTitle());
        // A non-null color must be a string Color.parseColor accepts, such as "#FF0000"; anything
        // else throws IllegalArgumentException during binding.
        holder.mTvTitle.setTextColor(labels.get(position).getColor() != null
                ? Color.parseColor(labels.get(position).getColor())
                : activity.getResources().getColor(R.color.gray_69));
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, so the tap reads whatever label now
                // sits at that index. The slot is "w" plus the 1-based index, so index 2 gives
                // "w3".
                EventTracker.track(999, "", labels.get(position).getId() + "", "", "w" + (position + 1));
                Intent intent = new Intent(activity, SingleModelListActivity.class);
                // All extras are sent as strings: location is "700" and list_id is the label id as
                // text.
                intent.putExtra("location",700+"");
                intent.putExtra("list_id", labels.get(position).getId()+"");
                intent.putExtra("title", labels.get(position).getTitle());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The label list must be non-null; an empty list simply shows no rows.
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
