/*
 * Shows a list of home-screen icon entries, each with a title and a logo loaded from its URL. A
 * tap on the row sends the entry's location, list id, title and position to the IconItemListener
 * passed in by the caller. The bean list is held by reference and is read again when each click
 * happens.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.home.IconItemListener;
import com.android.btgame.model.HomeIconInfo;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class HomeIconAdapter extends RecyclerView.Adapter<HomeIconAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Owned by the caller; the adapter never changes it.
     */
    private List<HomeIconInfo.HomeIconBean> beans;
    private IconItemListener clickListener;

    public HomeIconAdapter(Activity activity, List<HomeIconInfo.HomeIconBean> beans, IconItemListener clickListener) {
        this.activity = activity;
        this.beans = beans;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so layout parameters set on the layout's root in
        // XML are not applied to the row.
        View view = View.inflate(activity, R.layout.item_home_icon, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvTitle.setText(beans.get(position).getTitle());
        ImageLoader2.loadImage(beans.get(position).getLogo(), holder.mIvImg);
        // A new click listener replaces the old one on each bind, so a recycled row reports its
        // current entry.
        holder.mLlHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time, and the bean is read from the list at
                // click time; a list changed without a rebind can give another entry or an
                // out-of-range index.
                clickListener.onIconClick(beans.get(position).getLocation(), beans.get(position).getList_id(), beans.get(position).getTitle(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_icon)
        TextView mTvTitle;
        @BindView(R.id.iv_home_icon)
        ImageView mIvImg;
        @BindView(R.id.ll_item_home_icon)
        LinearLayout mLlHomeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
