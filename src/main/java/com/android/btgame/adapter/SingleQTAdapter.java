/*
 * Lists AppInfo games in rows with logo, name, size, tag text, a summary or special-tip tags, and
 * a download progress button, all read from the list shared with the caller. Each bind records its
 * holder in viewHolders under the game's download URL. DownloadEvent messages arrive on the main
 * thread once the adapter is registered with an EventBus. For a URL that has been bound, the
 * event's status, progress and download id are copied onto the matching list entry and that row is
 * rebound, which redraws the progress button from the copied state.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.EmuWarningDialog;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 说明: 单机-其他adapter
 */
public class SingleQTAdapter extends RecyclerView.Adapter<SingleQTAdapter.ViewHolder> {
    List<AppInfo> apps;
    Activity activity;
    /**
     * Maps the URL of each bound row (downurl for emulator games, sourceurl otherwise) to the
     * holder last bound for it. Entries are only ever added, so one recycled holder can sit under
     * several URLs.
     */
    private Map<String, ViewHolder> viewHolders = new HashMap<>();
    public SingleQTAdapter(List<AppInfo> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String url;
        if (event.getAppInfo().isIsEmu()) {
            url = event.getAppInfo().getDownurl();
        } else {
            url = event.getAppInfo().getSourceurl();
        }
        // Only URLs of rows bound at least once are searched; an event for a game never bound
        // leaves its list entry unchanged.
        if (viewHolders.containsKey(url)) {
            int position = findPosition(url, event.getAppInfo());
            if (position >= 0) {
                // The payload marks a partial change. No payload-aware onBindViewHolder is defined
                // here, so the full bind runs again and redraws the row from the updated entry.
                notifyItemChanged(position, 0);
            }
        }
    }

    /**
     * Scans apps in order and, for the first entry whose URL equals url, copies the event's
     * status, progress and download id onto it and returns its index; otherwise returns -1.
     * Example: apps [A, B], B's sourceurl is "x", and a non-emulator event carries "x": B is
     * updated and 1 is returned.
     */
    private int findPosition(String url, AppInfo appInfo) {
        LogUtil.debug("getPosition=" + url);
        int position = -1;
        for (AppInfo mapping : apps) {
            // The event's emulator flag, not the entry's, decides which of each entry's URLs is
            // compared.
            String url2 = CommonUtils
                    .trimOrEmpty(appInfo.isIsEmu() ? mapping.getDownurl() : mapping.getSourceurl());
            if (url2.equals(url)) {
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
        // The parent supplies layout params, but the view is not attached, because RecyclerView
        // adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_qita, parent, false);
        return new ViewHolder(v);
    }

    /*视图绑定数据*/
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url;
        if (apps.get(position).isIsEmu()) {
            url = apps.get(position).getDownurl();
        } else {
            url = apps.get(position).getSourceurl();
        }
        // The key uses the same URL choice as onEvent, so download events can find this game.
        viewHolders.put(url, holder);
        ImageLoader2.loadImage(apps.get(position).getLogo(), holder.ivLogo);
        holder.tvName.setText(apps.get(position).getName());
        holder.tvSize.setText(apps.get(position).getSize());
        holder.tvSummary.setText(apps.get(position).getBriefsummary());
        holder.tvTag.setText(CommonUtils.extractPathSegments(apps.get(position).getTagname()));
        String strSpecialTip = CommonUtils.trimOrEmpty(apps.get(position).getSpecialtips());
        // With no special tips the summary shows; otherwise the tip tags take its place.
        if (strSpecialTip.length() < 1) {
            holder.tagView.setVisibility(View.GONE);
            holder.tvSummary.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tvSummary.setVisibility(View.GONE);
        }

        // The row and its progress button share one handling, reading the entry at the index
        // captured at bind time. Emulator games show a warning dialog, H5 games open through
        // openAppOrWebPage, and other games go to AppStatusHelper.onClickItem with 999 and the
        // 0-based index as text before the button is redrawn.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apps.get(position).isIsEmu()) {
                    new EmuWarningDialog(activity).show();
                } else {
                    if (apps.get(position).isIsh5()) {
                        CommonUtils.openAppOrWebPage(activity, 0, apps.get(position));
                    } else {
                        AppStatusHelper.onClickItem(apps.get(position), activity, 999, "",
                                position + "");
                        AppStatusHelper
                                        .updateProgressView(apps.get(position).getAppStatus(),
                                                apps.get(position).getProgress(), holder.progressBar,
                                                apps.get(position));
                    }
                }
            }
        });


        // Splits the tips at commas into tags, so "a,b" gives ["a", "b"]. Text without a comma
        // becomes one tag, and an empty tip gives one empty tag while tagView is hidden.
        String[] strArrayTipBottomRight = strSpecialTip.split(",");
        if (strSpecialTip.indexOf(",") == -1) {
            strArrayTipBottomRight = new String[1];
            strArrayTipBottomRight[0] = strSpecialTip;
        }
        holder.tagView.setTags(strArrayTipBottomRight)
                .refresh();

        holder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apps.get(position).isIsEmu()) {
                    new EmuWarningDialog(activity).show();
                } else {
                    if (apps.get(position).isIsh5()) {
                        CommonUtils.openAppOrWebPage(activity, 0, apps.get(position));

                    } else {
                        AppStatusHelper.onClickItem(apps.get(position), activity, 999, "",
                                position + "");

                        AppStatusHelper
                                        .updateProgressView(apps.get(position).getAppStatus(),
                                                apps.get(position).getProgress(), holder.progressBar,
                                                apps.get(position));
                    }
                }
            }
        });
        // Runs on every bind, including rebinds from onEvent, so the button always reflects the
        // entry's current status and progress.
        AppStatusHelper.updateProgressView(apps.get(position).getAppStatus(),
                apps.get(position).getProgress(), holder.progressBar, apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView ivLogo;
        TextView tvName;
        TextView tvSize;
        TextView tvTag;
        ItemProgress progressBar;
        TextView tvSummary;// 编辑推荐
        FlowTagView tagView;// 首发

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_single_item);
            ivLogo = (ImageView) itemView.findViewById(R.id.item_single_logo);
            tvName = (TextView) itemView.findViewById(R.id.item_single_name);
            tvSize = (TextView) itemView.findViewById(R.id.item_single_size);
            tvTag = (TextView) itemView.findViewById(R.id.item_single_tag);
            progressBar = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar);
            tvSummary = (TextView) itemView.findViewById(R.id.item_single_sum);// 编辑
            tagView = (FlowTagView) itemView.findViewById(R.id.tagView);

        }
    }


}
