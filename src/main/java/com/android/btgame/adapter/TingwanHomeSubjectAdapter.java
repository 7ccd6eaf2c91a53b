/*
 * Lists home-page subjects in a RecyclerView, each with a title and a rounded logo.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder. bindHolder
 * attaches a SubjectClickListener, which records event 600 and opens the subject content screen
 * with the subject's id, name, summary, logo and dateline.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.activity.SubjectContentActivity;
import com.android.btgame.app.App;
import com.android.btgame.model.HomeSubjectInfo;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * Desc   :首页专题适配器
 */

public class TingwanHomeSubjectAdapter extends RecyclerView.Adapter<TingwanHomeSubjectAdapter.ViewHolder> {

    private OnSubjectClickListener listener;

    /**
     * Public and read directly by getItemCount and bindHolder, so it must be non-null before the
     * RecyclerView asks for its count.
     */
    public List<HomeSubjectInfo.ListBean> items = null;
    private Context context;

    public TingwanHomeSubjectAdapter(List<HomeSubjectInfo.ListBean> items,Context context) {
        this.items = items;
        this.context = context;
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
        @BindView(R.id.iv_subject_advert)
        ImageView ivSubjectAdvert;
        @BindView(R.id.tv_subject_title)
        TextView subjectTitle;
        @BindView(R.id.ll_subject_item_root)
        RelativeLayout ll_subject_item_root;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubjectClickListener {
        public void onSubjectClick(int position);
    }

    /**
     * Carries the subject and its slot code, so a tap works without reading back into the
     * adapter's list.
     */
    private static class SubjectClickListener implements View.OnClickListener {

        private HomeSubjectInfo.ListBean subject;
        private Context context;
        private String code;
        public SubjectClickListener(HomeSubjectInfo.ListBean subject,Context context, String code) {
            this.subject = subject;
            this.context = context;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Tracking runs after the extras are set and before the screen starts, with the
            // subject id filling both id fields of event 600.
            Intent intent = new Intent(App.getContext(), SubjectContentActivity.class);
            intent.putExtra("appid", subject.getId());
            intent.putExtra("appname", subject.getName());
            intent.putExtra("summary", subject.getSummary());
            intent.putExtra("applogo", subject.getLogo());
            intent.putExtra("dateline", subject.getDateline());
            EventTracker.track(600, subject.getId(), subject.getId(), "", code);
            context.startActivity(intent);
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item's XML layout params, and
        // the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.tingwan_subject_recycleview_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {

        HomeSubjectInfo.ListBean data = items.get(position);

        holder.subjectTitle.setText(data.getName());
        ImageLoader2.loadRoundedImage(context, data.getLogo(), R.drawable.icon_default, holder.ivSubjectAdvert, 10);
        // The slot code is one-based and fixed when the holder is bound: position 0 gives w1, and
        // position 4 gives w5.
        holder.ll_subject_item_root.setOnClickListener(new SubjectClickListener(data,context,"w" + (position + 1)));
    }

}
