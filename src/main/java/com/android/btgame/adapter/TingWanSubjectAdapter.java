/*
 * Shows subject entries in a RecyclerView, each with up to three preview images and a title.
 * onCreateViewHolder and onBindViewHolder pass straight to the public createHolder and bindHolder.
 * The ViewHolder's annotated fields are filled by its ButterKnife binding as the holder is built.
 * Tapping an item's layout opens the subject content screen with that subject's id, title,
 * summary, logo and dateline.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.activity.SubjectContentActivity;
import com.android.btgame.app.App;
import com.android.btgame.model.HomeSubjectInfo;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * Desc   :专题头部recycleview的适配器
 */

public class TingWanSubjectAdapter extends RecyclerView.Adapter<TingWanSubjectAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept as is and must be non-null, because getItemCount calls size on it.
     */
    private List<HomeSubjectInfo.TuijianBean> items;
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        public void onItemClick(View v, int position);
    }

    public TingWanSubjectAdapter(Context context, List<HomeSubjectInfo.TuijianBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_soft_logo_one)
        ImageView ivSoftLogoOne;
        @BindView(R.id.iv_soft_logo_two)
        ImageView ivSoftLogoTwo;
        @BindView(R.id.iv_soft_logo_three)
        ImageView ivSoftLogoThree;
        @BindView(R.id.tv_item_app_name)
        TextView tvItemAppName;
        @BindView(R.id.soft_item_layout)
        LinearLayout softItemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied, and the RecyclerView gives the item default layout params instead.
        View view = View
                .inflate(context, R.layout.tingwan_subject_header_recycleview_item, null);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {

        // The item is read by position on every bind, and a new listener is attached below, so a
        // recycled holder opens the current subject rather than an earlier one.
        HomeSubjectInfo.TuijianBean tuijianBean = items.get(position);

        // Every slot first goes back to the default icon (a load with no url), so a slot this item
        // does not fill shows no image of an earlier item, even one still loading.
        ImageLoader2.loadImage(context,null,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoOne);
        ImageLoader2.loadImage(context,null,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoTwo);
        ImageLoader2.loadImage(context,null,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoThree);
        // A null images array leaves all three slots at the default icon set above.
        if(tuijianBean.getImages()!=null){
            // Slots are filled in order; with two images, for example, slot three keeps the
            // default icon.
            if(tuijianBean.getImages().length>=1){
                ImageLoader2.loadImage(context,tuijianBean.getImages()[0]
                        ,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoOne);
            }
            if(tuijianBean.getImages().length>=2){
                ImageLoader2.loadImage(context,tuijianBean.getImages()[1]
                        ,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoTwo);
            }
            if(tuijianBean.getImages().length>=3){
                ImageLoader2.loadImage(context,tuijianBean.getImages()[2]
                        ,R.drawable.icon_default,R.drawable.icon_default,holder.ivSoftLogoThree);
            }
        }

        holder.tvItemAppName.setText(tuijianBean.getTitle());
        holder.softItemLayout.setOnClickListener(new ItemClickListener(tuijianBean,context));
    }

    /**
     * Captures the subject bean at bind time, and a tap reads its extras from that bean.
     */
    public class ItemClickListener implements View.OnClickListener{
        private HomeSubjectInfo.TuijianBean item;
        private Context context;
        public ItemClickListener(HomeSubjectInfo.TuijianBean item,Context context) {
            this.item = item;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            // The intent is built against the application context but started with the adapter's
            // context, with no task flags added.
            Intent intent = new Intent(App.getContext(), SubjectContentActivity.class);
            intent.putExtra("appid", item.getId());
            intent.putExtra("appname", item.getTitle());
            intent.putExtra("summary", item.getSummary());
            intent.putExtra("applogo", item.getSlogo());
            intent.putExtra("dateline", item.getDateline());
            context.startActivity(intent);
        }
    }
}
