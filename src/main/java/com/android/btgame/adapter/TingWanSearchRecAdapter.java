/*
 * Shows recommended search apps as horizontal items, each with a logo, a name and an optional
 * corner badge. createLayoutParams gives each item 5 dp side margins when it is inflated. A tap
 * records a tracking event and opens SoftDetailActivity for that app through the held Activity.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.model.TingwanSearchRecomInfo;
import com.android.btgame.util.DensityUtil;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * des:听玩推荐搜索适配器
 **/
public class TingWanSearchRecAdapter extends RecyclerView.Adapter {
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<TingwanSearchRecomInfo.RemenBean> beans;
    /**
     * Used for inflating, for the dp-to-pixel conversion and for starting the detail screen.
     */
    private Activity activity;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TingWanSearchRecAdapter(Activity activity, List<TingwanSearchRecomInfo.RemenBean> beans) {
        super();
        this.activity = activity;
        this.beans = beans;

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_recycleview_horizontal, null);
        // Each item gets its own params object. Setting them here makes the margins apply even
        // though the view is inflated with no parent.
        LinearLayout.LayoutParams layoutParams = createLayoutParams(activity);
        view.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    /**
     * dipToPx converts using this activity's display density, so spacing stays the same physical
     * size across screens.
     */
    private static LinearLayout.LayoutParams createLayoutParams(Activity activity) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtil.dipToPx(activity, 5.0F);
        // Left and right margins of 5 dp each leave 10 dp between neighbouring items.
        layoutParams.rightMargin = DensityUtil.dipToPx(activity, 5.0F);
        return layoutParams;
    }

    public void bindItem(ViewHolder holder, int position) {
        final TingwanSearchRecomInfo.RemenBean bean = beans.get(position);
        ImageLoader2.loadImage(activity, bean.getLogo(), R.drawable.icon_default, R.drawable.icon_default, holder.ivSoftLogo);
        holder.tvItemAppName.setText(bean.getWord());
        // The tracking tag is 1-based, so the item at position 2 is tagged w3. A new listener is
        // made on each bind, so it carries this item's bean.
        holder.softItemLayout.setOnClickListener(new SoftClickListener(bean,"w" + (position + 1)));
        // The badge shows only when getIsEmu is exactly the string true. Any other value,
        // including a different case, hides it.
        if(bean.getIsEmu().equals("true")){
            holder.mIvSoftLogoJiaoBiao.setVisibility(View.VISIBLE);
        }else{
            holder.mIvSoftLogoJiaoBiao.setVisibility(View.GONE);
        }

    }

    /**
     * An inner class, so it can reach the adapter's activity to start the detail screen.
     */
    public class SoftClickListener implements View.OnClickListener {
        private TingwanSearchRecomInfo.RemenBean bean;
        private String tag;
        public SoftClickListener(TingwanSearchRecomInfo.RemenBean bean,String tag){
            this.bean = bean;
            this.tag = tag;
        }
        @Override
        public void onClick(View v) {
            EventTracker.track(950,bean.getAppid(),"rmss","",tag);
            // The detail screen receives the app id and the displayed word as the appid and
            // appname extras.
            Intent intent = new Intent(activity, SoftDetailActivity.class);
            intent.putExtra("appid", bean.getAppid());
            intent.putExtra("appname", bean.getWord());
            activity.startActivity(intent);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.soft_logo)
        ImageView ivSoftLogo;
        @BindView(R.id.soft_name)
        TextView tvItemAppName;
        @BindView(R.id.soft_item_layout)
        LinearLayout softItemLayout;
        @BindView(R.id.soft_jiaobiao)
        ImageView mIvSoftLogoJiaoBiao;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        this.bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }


}
