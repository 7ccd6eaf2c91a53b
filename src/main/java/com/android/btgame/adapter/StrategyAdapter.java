/*
 * Shows a list of StrategyInfo entries in a RecyclerView, one row per entry with title, logo, time
 * and HTML-rendered content. onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder
 * and bindViewHolder. Those fill the ViewHolder's cached views from the list the adapter holds.
 * updateStrategies swaps that list and redraws every row. Taps on a row go to an optional
 * OnItemClickListener with the row's position.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.btgame.model.StrategyInfo;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StrategyInfo> strategies;
    private OnItemClickListener listener;
    private boolean isCompact;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public StrategyAdapter(List<StrategyInfo> strategies, Context context ,boolean isCompact) {
        super();
        this.strategies = strategies;
        this.context = context;
        this.isCompact = isCompact;
    }
    /**
     * Replaces the list reference rather than copying it, then notifyDataSetChanged rebinds every
     * visible row. Passing null is allowed, because getItemCount then reports 0.
     */
    public void updateStrategies(List<StrategyInfo>strategies){
        this.strategies = strategies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return strategies == null ? 0 : strategies.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_strategy_listview , null);
        return new ViewHolder(view);
    }
    public void bindViewHolder(ViewHolder holder, final int position) {
        // position is the one given at bind time and is captured by the click listener below, so a
        // tap reports the index the row had when it was last bound.
        final StrategyInfo info = strategies.get(position);
        // Content is parsed only when it is non-empty; an empty item clears the text, so a recycled
        // holder does not keep the previous row's.
        if (!TextUtils.isEmpty(info.getContent())){
            holder.tvContent.setText(CommonUtils.toStringOrEmpty(Html.fromHtml(info.getContent())));
        } else {
            holder.tvContent.setText("");
        }
        holder.tvTime.setText(CommonUtils.formatUnixSeconds(info.getDateline()));
        ImageLoader2.loadImage(info.getLogo(), holder.ivLogo);
        holder.tvTitle.setText(CommonUtils.trimOrEmpty(info.getTitle()));
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not at bind time, so a listener set
                // after the rows are bound still receives clicks.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }
    
    /**
     * Looks up each child view by id once, when the row is created, so binding only has to set
     * values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvTime;
        private TextView tvTitle;
        private ImageView ivLogo;
        private RelativeLayout rlRoot;
        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_strategy_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_strategy_time);
            tvTitle = (TextView) itemView.findViewById(R.id.iv_strategy_tilte);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_strategy_logo);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so an item's id changes when the list is replaced with
        // items in a different order.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder,
        // through inflateViewHolder.
        this.bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

}
