/*
 * Adapter for the saved search-record strings, one row per record with its text and a delete icon.
 * Tapping the text passes the row's bound position to OnRecordClickListener, if one is set.
 * Tapping delete removes that record from the shared list, writes the whole remaining list back as
 * JSON through AppPrefs, and rebinds every row. ViewHolder fields are filled by ButterKnife when
 * the holder is created.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * 搜索记录列表适配器
 */
public class SearchRecomAdapter extends RecyclerView.Adapter<SearchRecomAdapter.ViewHolder> {
    private Context context;
    public List<String> records=null;
    private OnRecordClickListener listener;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled by ButterKnife.bind in the constructor and cleared again by that binding's
         * unbind.
         */
        @BindView(R.id.tv_record_name) TextView tvRecordName;
        @BindView(R.id.iv_delete) ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public SearchRecomAdapter(List<String> records, Context context) {
        this.records = records;
        this.context = context;
    }
    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tingwan_search_recom_item_recycleview, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String record = records.get(position);
        holder.tvRecordName.setText(record);
        holder.tvRecordName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // Reports the position captured at bind time; clicks are dropped when no
                    // listener is set.
                    listener.onRecordClick(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This edits the caller's list directly and stores it. notifyDataSetChanged then
                // rebinds every row so that the captured positions are refreshed.
                records.remove(position);
                // Stores the full list after the removal, so an empty list is saved as an empty
                // JSON array.
                AppPrefs.writeSearchHistory(context, JsonUtils.toJson(records));
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return records.size();
    }
    public interface OnRecordClickListener {
        void onRecordClick(int pos);
    }
}
