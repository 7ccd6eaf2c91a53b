/*
 * Lists hot search words in a RecyclerView, each row a single TextView showing one word. When an
 * OnSearchListener is set, tapping a word records a tracking event with the word's 1-based
 * position and hands the word to the listener.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.model.TingwanSearchRecomInfo;
import com.android.btgame.util.EventTracker;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * des:听玩热门搜索适配器
 **/
public class TingWanHotSearchAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<TingwanSearchRecomInfo.SearcBean> words;
    private OnSearchListener listener;

    public interface OnSearchListener {
        void onSearchClick(String word);
    }

    public TingWanHotSearchAdapter(Context context, List<TingwanSearchRecomInfo.SearcBean> words) {
        super();
        this.context = context;
        this.words = words;

    }

    @Override
    public int getItemCount() {
        return words.size();
    }


    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.tingwan_search_hot_item_recycleview, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        final TingwanSearchRecomInfo.SearcBean bean = words.get(position);
        holder.tvHotSearchName.setText(bean.getWord());
        holder.tvHotSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is tracked when no listener is set; the event is sent only together with
                // the search callback.
                if(listener != null) {
                    // The last argument turns the 0-based position into a 1-based tag, so the
                    // first word is reported as w1 and the fourth as w4.
                    EventTracker.track(950,bean.getAppid(),"rmgjz","","w" + (position + 1));
                    listener.onSearchClick(bean.getWord());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_title_name)
        TextView tvHotSearchName;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvHotSearchName through the
            // TingWanHotSearchAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        this.bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

}
