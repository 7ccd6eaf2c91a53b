/*
 * Shows AppInfo games as compact rows of logo, name and download progress button, reading from a
 * list shared with the caller. Each bind records its holder under the game's URL. Once an EventBus
 * has the adapter registered, DownloadEvent messages on the main thread find the first list entry
 * with that URL, copy the event's status, progress and download id into it, and rebind that row so
 * the button shows the new state. Taps on the logo or the button branch on the game type.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.EmuWarningDialog;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleTLAdapter extends RecyclerView.Adapter<SingleTLAdapter.ViewHolder> {
    List<AppInfo> apps;
    Activity activity;
    /**
     * Holds the holder last bound for each row URL; keys are never removed, so it only tells
     * whether a URL has ever been bound.
     */
    private Map<String, ViewHolder> viewHolders = new HashMap<>();
    public SingleTLAdapter(List<AppInfo> apps, Activity activity) {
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
        // Events for games whose rows were never bound stop here, before the list is searched, so
        // their entries keep the old status.
        if (viewHolders.containsKey(url)) {
            int position = findPosition(url, event.getAppInfo());
            if (position >= 0) {
                // No payload-aware bind is defined here, so this payload still leads to a full
                // onBindViewHolder for that row.
                notifyItemChanged(position, 0);
            }
        }
    }

    /**
     * Returns the index of the first entry whose selected URL matches, after giving it the event's
     * download state, or -1 when nothing matches. Example: apps [A, B, C], C's downurl is "u", and
     * an emulator event carries "u": C is updated and 2 is returned.
     */
    private int findPosition(String url, AppInfo appInfo) {
        LogUtil.debug("getPosition=" + url);
        int position = -1;
        for (AppInfo mapping : apps) {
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
        // Inflates against the parent for correct layout params, but leaves attaching to
        // RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_tonglei, parent, false);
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
        // Uses the same URL choice as onEvent so later download events for this game pass its
        // check.
        viewHolders.put(url, holder);
        ImageLoader2.loadImage(apps.get(position).getLogo(), holder.ivLogo);
        // Emulator games only show a warning dialog, and H5 games open directly. Other games go to
        // AppStatusHelper.onClickItem with 999, an empty string and the 0-based index as text, and
        // then the button is redrawn.
        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apps.get(position).isIsEmu()) {
                    new EmuWarningDialog(activity).show();
                } else {
                    if (apps.get(position).isIsh5()) {
                        CommonUtils.openAppOrWebPage(activity, 0, apps.get(position));

                    } else {
                        AppStatusHelper
                                .onClickItem(apps.get(position), activity, 999, "", position + "");
                        AppStatusHelper
                                        .updateProgressView(apps.get(position).getAppStatus(),
                                                apps.get(position).getProgress(), holder.progressBar,
                                                apps.get(position));
                    }
                }
            }
        });

        holder.tvName.setText(apps.get(position).getName());

        // The button repeats the logo's handling, so tapping either starts the same action.
        holder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apps.get(position).isIsEmu()) {
                    new EmuWarningDialog(activity).show();
                } else {
                    if (apps.get(position).isIsh5()) {
                        CommonUtils.openAppOrWebPage(activity, 0, apps.get(position));

                    } else {
                        AppStatusHelper
                                .onClickItem(apps.get(position), activity, 999, "", position + "");
                        AppStatusHelper
                                        .updateProgressView(apps.get(position).getAppStatus(),
                                                apps.get(position).getProgress(), holder.progressBar,
                                                apps.get(position));
                    }
                }
            }
        });

        // Draws the button from the entry's stored state on every bind, so rebinds from onEvent
        // pick up the copied progress.
        AppStatusHelper.updateProgressView(apps.get(position).getAppStatus(),
                apps.get(position).getProgress(), holder.progressBar, apps.get(position));


    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        ItemProgress progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.item_single_logo);
            tvName = (TextView) itemView.findViewById(R.id.item_single_name);
            progressBar = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar);

        }
    }


}
