/*
 * Lists AppInfo games as ranked rows with logo, emulator badge, rank number, name, size, left tip
 * tags, special-tip tags or a summary, and a download progress button. When notifying, list
 * indexes are shifted by headerCount and offset to reach RecyclerView positions. DownloadEvent
 * messages on the main thread, after EventBus registration, copy download state onto the matching
 * entry and rebind its row. Taps warn about emulator games, open H5 games, or start downloads
 * through AppStatusHelper, and each tap carries mid and a "w"-prefixed slot. appendItems and
 * clearItems change the list in place and refresh every row.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.EmuWarningDialog;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.FlowTipView;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明: 列表item
 */
public class SingleViewVerticalAdapter extends RecyclerView.Adapter<SingleViewVerticalAdapter.ViewHolder> {
    /**
     * May be the caller's own list, which appendItems and clearItems then change in place.
     */
    public List<AppInfo> apps = null;
    /**
     * onEvent adds offset and headerCount to a list index to get the position to notify. With
     * headerCount 1 and offset 0, index 2 notifies position 3.
     */
    public int offset = 0;
    public int headerCount = 0;
    private RecycleViewDownloadAdapter.DownloadActionListener itemListener;
    private String pageName;
    /**
     * When true, ranks start at 4 and are all grey; when false, they start at 1.
     */
    private boolean hasRankOffset = false;
    private Context context;
    /**
     * Passed to openAppOrWebPage on row and button taps, and to onClickItem only from the progress
     * button; defaults to 999.
     */
    private int location = 999;
    /**
     * Maps row URLs to their last bound holder. Taps use it to reach a game's progress bar by
     * sourceurl.
     */
    private Map<String, ViewHolder> viewHolders = new HashMap<>();
    private AppInfoDaoHelper daoHelper;
    /**
     * Sent along with every tap so AppStatusHelper and openAppOrWebPage receive it; null until
     * setMid is called.
     */
    private String mid;


    public SingleViewVerticalAdapter(List<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
        daoHelper = new AppInfoDaoHelper();
    }

    public SingleViewVerticalAdapter(List<AppInfo> apps, Context context, int headerCount) {
        this.apps = apps;
        this.context = context;
        this.headerCount = headerCount;
        daoHelper = new AppInfoDaoHelper();
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * The matching entry takes the new state whether or not its row has been bound, so a row bound
     * later shows it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String url;
        if (event.getAppInfo().isIsEmu()) {
            url = event.getAppInfo().getDownurl();
        } else {
            url = event.getAppInfo().getSourceurl();
        }
        int position = findPosition(url, event.getAppInfo());
        if (position >= 0) {
            Log.d("lytest", "location:" + headerCount);
            // The payload does not select a partial bind, because no payload-aware bind is
            // defined, so the whole row is rebound from the updated entry.
            notifyItemChanged(position + offset + headerCount, 0);

        }
    }

    private int findPosition(String url, AppInfo appInfo) {
        LogUtil.debug("getPosition=" + url);
        int position = -1;
        for (AppInfo mapping : apps) {
            // The event's emulator flag selects downurl or sourceurl; listed null URLs compare as
            // empty strings, and a missing event URL matches nothing.
            String url2 = CommonUtils
                    .trimOrEmpty(appInfo.isIsEmu() ? mapping.getDownurl() : mapping.getSourceurl());
            // The event URL is trimmed too, so an event carrying " x " matches an entry whose
            // sourceurl is "x".
            if (url2.equals(url == null ? null : url.trim())) {
                LogUtil.debug("getPosition=" + apps.indexOf(mapping));
                mapping.setAppStatus(appInfo.getAppStatus());
                mapping.setProgress(appInfo.getProgress());
                mapping.setDownloadId(appInfo.getDownloadId());
                return apps.indexOf(mapping);
            }
        }
        return position;
    }

    /*创建视图*/
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emu_game_view, parent, false);
        return new ViewHolder(v);
    }

    /*视图绑定数据*/
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final AppInfo app = apps.get(position);

        String url;
        if (app.isIsEmu()) {
            url = app.getDownurl();
        } else {
            url = app.getSourceurl();
        }
        viewHolders.put(url, holder);
        ImageLoader2
                .loadImage(context, app.getLogo(), R.drawable.icon_default, R.drawable.icon_default, holder.ivLogo);

        // Both branches set visibility, so a recycled holder never keeps the badge of an earlier
        // emulator game.
        if(app.isIsEmu()){
            holder.ivEmuBadge.setVisibility(View.VISIBLE);
        }else{
            holder.ivEmuBadge.setVisibility(View.GONE);
        }

        // Index 0 shows "4" in grey when hasRankOffset is set. Otherwise index 0 shows "1", and
        // indexes 0 to 2 take the main colour while later ones are grey.
        if (hasRankOffset) {
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.tvRank.setText(String.valueOf(position + 4));
            holder.tvRank.setTextColor(ContextHolder.getColor(R.color.gray_91));

        } else {
            holder.tvRank.setText(String.valueOf(position + 1));
            if (position <= 2) {
                holder.tvRank.setTextColor(ContextHolder.getColor(R.color.main_color_style));
            } else {
                holder.tvRank.setTextColor(ContextHolder.getColor(R.color.gray_91));
            }
        }

        holder.tvName.setText(app.getName());

        String strSpecialTip = CommonUtils.trimOrEmpty(app.getSpecialtips());
        String strTagBottomLeft = CommonUtils.trimOrEmpty(app.getTagname());

        // H5 games show no size, so a recycled holder drops an earlier size.
        holder.tvSize.setText(app.isIsh5() ? "" : app.getSize());
        // Non-empty special tips replace the summary with the tag view; empty ones bring the
        // summary back.
        if (strSpecialTip.length() < 1) {
            holder.tagView.setVisibility(View.GONE);
            holder.tvSummary.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tvSummary.setVisibility(View.GONE);
        }

        // An empty tag name hides the left tips but keeps their space (INVISIBLE), while the
        // tag/summary swap above uses GONE.
        if (strTagBottomLeft.length() == 0) {
            holder.tipView.setVisibility(View.INVISIBLE);
        } else {
            holder.tipView.setVisibility(View.VISIBLE);
        }
        holder.tipView.setColors(context.getResources().getColor(R.color.gray_6d),
                context.getResources().getColor(R.color.gray_6d));
        // Tag names split at commas, so "RPG,2P" gives two tips; text without a comma becomes a
        // single tip.
        String[] strArrayTipBottom = strTagBottomLeft.split(",");
        if (strTagBottomLeft.indexOf(",") == -1) {
            strArrayTipBottom = new String[1];
            strArrayTipBottom[0] = strTagBottomLeft;
        }
        holder.tipView.setTags(strArrayTipBottom)
                .refresh();

        String[] strArrayTipBottomRight = strSpecialTip.split(",");
        if (strSpecialTip.indexOf(",") == -1) {
            strArrayTipBottomRight = new String[1];
            strArrayTipBottomRight[0] = strSpecialTip;
        }
        holder.tagView.setTags(strArrayTipBottomRight).refresh();
        holder.tvSummary.setText(app.getBriefsummary());

        // The tap uses the entry and index captured at bind time. The H5 path stores the slot and
        // mid on the entry itself before opening it. The download path passes 998 rather than
        // location.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isIsEmu()) {
                    new EmuWarningDialog(context).show();
                } else {
                    if (app.isIsh5()) {
                        // Both paths record "w" plus the 1-based slot, as the progress button below.
                        app.setPosition("w" + (position + 1));
                        app.setMid(mid);
                        CommonUtils.openAppOrWebPage(context, location, app);

                    } else {
                        AppStatusHelper
                                .onClickItem(app, context, 998, mid, "w" + (position + 1));


                        // Emulator games never reach this branch, so the holder is found under
                        // sourceurl, the same key this row was stored under.
                        AppStatusHelper
                                .updateProgressView(app.getAppStatus(), app.getProgress(),
                                        viewHolders.get(app.getSourceurl()).progressBar, app);

                    }
                }
            }
        });

        // A separate listener object keeps the entry and its slot text as of this bind.
        holder.progressBar.setOnClickListener(new PositionClickListener(app, "w" + (position + 1)));
        AppStatusHelper
                .updateProgressView(app.getAppStatus(), app.getProgress(), holder.progressBar, app);

    }


    @Override
    public int getItemCount() {

        return apps.size();
    }

    /**
     * Adds to the current list, or adopts newItems when there is none, then rebinds every row.
     * Once adopted, later appends grow the caller's newItems list itself.
     */
    public void appendItems(List<AppInfo> newItems) {
        if (apps != null) {
            apps.addAll(newItems);
        } else {
            apps = newItems;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place; with no list it does nothing and sends no notification.
     */
    public void clearItems() {
        if (apps != null) {
            apps.clear();
            notifyDataSetChanged();
        }
    }

    public void setItemListener(
            RecycleViewDownloadAdapter.DownloadActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setHasRankOffset(boolean hasRankOffset) {
        this.hasRankOffset = hasRankOffset;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivEmuBadge;
        ImageView ivLogo;
        TextView tvName;
        FlowTipView tipView;
        TextView tvRank;// 排名
        FlowTagView tagView;// 首发
        ItemProgress progressBar;
        LinearLayout itemLayout;
        TextView tvSize;
        TextView tvSummary;// 简介

        public ViewHolder(View itemView) {
            super(itemView);
            ivEmuBadge = (ImageView) itemView.findViewById(R.id.iv_jieji_jiaobiao);
            ivLogo = (ImageView) itemView.findViewById(R.id.soft_logo);
            tvName = (TextView) itemView.findViewById(R.id.soft_name);
            tipView = (FlowTipView) itemView.findViewById(R.id.bottom_left);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tagView = (FlowTagView) itemView.findViewById(R.id.tagView);
            progressBar = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.soft_item_layout);
            tvSize = (TextView) itemView.findViewById(R.id.bottom_size);
            tvSummary = (TextView) itemView.findViewById(R.id.bottom_center);

        }
    }

    /**
     * Handles progress-button taps for one entry and its slot text. Unlike the row tap, it passes
     * location to onClickItem, so setLocation affects both paths here.
     */
    private class PositionClickListener implements View.OnClickListener {
        private AppInfo app;
        private String position;

        public PositionClickListener(AppInfo app, String position) {
            this.app = app;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (app.isIsEmu()) {
                new EmuWarningDialog(context).show();
            } else {
                if (app.isIsh5()) {
                    app.setPosition(position);
                    app.setMid(mid);
                    CommonUtils.openAppOrWebPage(context, location, app);

                } else {
                    AppStatusHelper.onClickItem(app, context, location, mid, position);

                    // Like the row tap, this finds the progress bar through the holder last bound
                    // under the game's sourceurl.
                    AppStatusHelper
                            .updateProgressView(app.getAppStatus(), app.getProgress(),
                                    viewHolders.get(app.getSourceurl()).progressBar, app);

                }
            }
        }
    }


}
