/*
 * Fills a popup list of ranking categories, one text item per EmuClassifyInfo, showing the
 * category name. A tap passes that category's id and name to the OnRankSelectListener given at
 * construction. The category list and the listener are public fields, so other code can swap them;
 * a swapped list needs a notify call before it shows.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.btgame.home.OnRankSelectListener;
import com.android.btgame.model.EmuClassifyInfo;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class RankPopuAdapter extends RecyclerView.Adapter<RankPopuAdapter.ViewHolder>
{
    /**
     * Must be non-null once the adapter is attached, because getItemCount reads its size directly.
     */
    public List<EmuClassifyInfo> classifies = null;
    private Context context;
    public OnRankSelectListener listener;

    public RankPopuAdapter(List<EmuClassifyInfo> classifies, Context context, OnRankSelectListener listener) {
        this.classifies = classifies;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_popuwindow_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(classifies.get(position).getCatname());
        // A new listener on each bind ties the recycled TextView to its current position.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list and listener are read at tap time, so a listener swapped through the
                // public field is used for later taps.
                listener.onRankSelected(classifies.get(position).getCatid(), classifies.get(position).getCatname());
            }
        });
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        /**
         * The TextView is looked up once per holder and reused on every rebind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_rank_popuwindow_item);
        }
    }
}
