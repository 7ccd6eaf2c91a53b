/*
 * Adapter for a vertical list of AppInfo game rows, each showing a logo, an optional badge, a rank
 * number, the name, tag strips or a summary, and a download progress control. onBindViewHolder
 * fills each row and records its holder in holdersByUrl under the row's download URL (downurl for
 * emulator entries, sourceurl otherwise). DownloadClickListener uses that map to redraw the
 * progress control after a click. onEvent receives DownloadEvent on the main thread, findPosition
 * copies the new status onto the matching list entry, and the row at that index plus offset and
 * location is rebound. rankShifted and showRank are read only while binding, so changing them
 * needs a rebind; sourceId, mid and tag are read at click time.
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
 * RecyclerView游戏列表适配器
 */
public class RecycleViewVerticalAdapter extends  RecyclerView.Adapter<RecycleViewVerticalAdapter.ViewHolder>{
    /**
     * Read at click time by openAppDetail, AppStatusHelper and openAppOrWebPage, so setSourceId
     * also affects rows that are already bound.
     */
    private int sourceId;
    private String tag;
    private String mid;
    private Context context;
    private RecycleViewDownloadAdapter.DownloadActionListener listener;
    private AppInfoDaoHelper daoHelper;
    /**
     * Filled in onBindViewHolder and read by DownloadClickListener; entries are only added, and a
     * later bind of the same URL replaces the holder stored for it.
     */
    private Map<String, ViewHolder> holdersByUrl = new HashMap<>();
    public List<AppInfo> appList=null;
    /**
     * offset and location are added to a list index in onEvent to get the position passed to
     * notifyItemChanged; onBindViewHolder uses neither.
     */
    public int offset=0;
    public int location=0;
    /**
     * When true, ranks start at 4 and are always gray, so index 0 shows "4"; showRank only decides
     * visibility when this is false.
     */
    private boolean rankShifted = false;
    private boolean showRank = false;

    /**
     * Looks up the row's child views once per inflated item view, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView nameView;
        FlowTipView bottomTipView;
        FlowTagView tagView;
        ItemProgress progressBar;
        LinearLayout itemLayout;
        TextView sizeView;
        TextView centerView;
        TextView rankView;
        ImageView badgeView;
        public ViewHolder(View itemView) {
            super(itemView);
            badgeView = (ImageView) itemView.findViewById(R.id.iv_jieji_jiaobiao);
            logoView = (ImageView) itemView.findViewById(R.id.soft_logo);
            nameView = (TextView) itemView.findViewById(R.id.soft_name);
            bottomTipView = (FlowTipView) itemView.findViewById(R.id.bottom_left);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            tagView = (FlowTagView) itemView.findViewById(R.id.tagView);
            progressBar = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.soft_item_layout);
            sizeView = (TextView) itemView.findViewById(R.id.bottom_size);
            centerView = (TextView) itemView.findViewById(R.id.bottom_center);
        }
    }
    public RecycleViewVerticalAdapter(List<AppInfo> appList, Context context) {
        this.appList = appList;
        this.context = context;
        daoHelper = new AppInfoDaoHelper();
    }

    /**
     * Same as the two-argument constructor, except that location is set here instead of staying 0.
     */
    public RecycleViewVerticalAdapter(List<AppInfo> appList, Context context,int location) {
        this.appList = appList;
        this.context = context;
        this.location = location;
        Log.d("lytest","locationCountlocationCountlocationCount:"+location);
        daoHelper = new AppInfoDaoHelper();
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public void setOffset(int offset){
        this.offset = offset;
    }
    /**
     * Runs on the main thread because it calls notifyItemChanged. The matching entry takes the new
     * state whether or not its row has been bound, so a row bound later shows it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Picks the URL by the same emulator rule that onBindViewHolder uses for its map key, so
        // both sides compare the same field.
        String download_url = event.getAppInfo().isIsEmu() ? event.getAppInfo().getDownurl() : event.getAppInfo().getSourceurl();
        int position = findPosition(download_url, event.getAppInfo());
        if(position>=0){
            Log.d("lytest","location:"+location);
            // With position 2, offset 1 and location 3, adapter position 6 is refreshed; no
            // payload-aware bind is overridden, so the whole row is rebound from the updated
            // entry.
            notifyItemChanged(position+offset+location, 0);
        }
    }

    //查找下载地址对应的条目，并同步下载状态
    private int findPosition(String url, AppInfo app_src) {
        LogUtil.debug("getPosition="+url);
        int position=-1;
        for (AppInfo app_dst : appList) {
            // The field compared is chosen by the event's emulator flag, not each entry's; a null
            // field becomes an empty string.
            String app_dst_url = CommonUtils.trimOrEmpty(app_src.isIsEmu()?app_dst.getDownurl():app_dst.getSourceurl());
            if (app_dst_url.equals(url == null ? null : url.trim())) {
                LogUtil.debug("getPosition="+appList.indexOf(app_dst));
                app_dst.setAppStatus(app_src.getAppStatus());
                app_dst.setProgress(app_src.getProgress());
                app_dst.setDownloadId(app_src.getDownloadId());
                position=appList.indexOf(app_dst);
                break;
            }
        }
        return position;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emu_game_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AppInfo info = appList.get(position);
        String download_url = info.isIsEmu() ? info.getDownurl() : info.getSourceurl();
        // Keyed by the raw URL without trimming, which is the same form DownloadClickListener uses
        // for its lookup.
        holdersByUrl.put(download_url, holder);

        ImageLoader2.loadImage(context, info.getLogo(),
                R.drawable.icon_default, R.drawable.icon_default,
                holder.logoView);
        if(info.isIsEmu()){
            holder.badgeView.setVisibility(View.VISIBLE);
        }else{
            holder.badgeView.setVisibility(View.GONE);
        }
        if(rankShifted){
            holder.rankView.setVisibility(View.VISIBLE);
            // Shifted numbering: list index 0 shows 4 and index 5 shows 9.
            holder.rankView.setText(String.valueOf(position+4));
            holder.rankView.setTextColor(ContextHolder.getColor(R.color.gray_91));
        }else{
            holder.rankView.setVisibility(showRank ? View.VISIBLE : View.GONE);
            holder.rankView.setText(String.valueOf(position+1));
            // Without the shift, the first three rows (indices 0 to 2, shown as 1 to 3) get the
            // main color and the rest are gray.
            if(position<=2){
                holder.rankView.setTextColor(ContextHolder.getColor(R.color.main_color_style));
            }else{
                holder.rankView.setTextColor(ContextHolder.getColor(R.color.gray_91));
            }
        }
        holder.nameView.setText(info.getName());
        String specialTips = CommonUtils.trimOrEmpty(info.getSpecialtips());
        String tags = CommonUtils.trimOrEmpty(info.getTagname());
        // H5 apps show no size, so a recycled view drops any size text left from another row.
        holder.sizeView.setText(info.isIsh5() ? "" : info.getSize());
        // A row shows either the special-tips tag strip or the summary text, never both; the
        // summary appears only when the tips are empty.
        if (specialTips.length() < 1) {
            holder.tagView.setVisibility(View.GONE);
            holder.centerView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.centerView.setVisibility(View.GONE);
        }
        if (tags.length() == 0){
            // INVISIBLE instead of GONE keeps the tag strip's space, so the row layout does not
            // shift when a row has no tags.
            holder.bottomTipView.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomTipView.setVisibility(View.VISIBLE);
        }
        holder.bottomTipView.setColors(context.getResources().getColor(R.color.gray_6d),
                context.getResources().getColor(R.color.gray_6d)
        );
        // "a,b" becomes ["a","b"]; text with no comma becomes a one-element array, so empty tags
        // give [""].
        holder.bottomTipView.setTags(tags.indexOf(",")==-1 ? new String[]{tags} : tags.split(",")).refresh();
        holder.tagView.setTags(specialTips.indexOf(",")==-1 ? new String[]{specialTips} : specialTips.split(",")).refresh();
        holder.centerView.setText(info.getBriefsummary());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound; unshifted index 0 sends the label
                // "w1" and shifted index 0 sends "w4".
                int count=rankShifted?(position+4):(position+1);
                CommonUtils.openAppDetail(context, info, sourceId, "", tag, "w"+count);
                if (listener!=null) listener.onItemClick(v, position);
            }
        });
        // The download label follows the same shift as the displayed rank.
        DownloadClickListener clickListener = new DownloadClickListener(info,"w"+(rankShifted?(position+4):(position+1)));
        holder.progressBar.setOnClickListener(clickListener);
        // Draws the control from the status stored on the entry, which onEvent updates before it
        // asks for a rebind.
        AppStatusHelper.updateProgressView(info.getAppStatus(), info.getProgress(), holder.progressBar, info);
    }

    /**
     * One instance per bind, carrying the entry and its "w"-prefixed rank label. Emulator and
     * ordinary entries go through AppStatusHelper.onClickItem and then redraw the progress control
     * found in holdersByUrl; H5 entries are opened directly.
     */
    private class DownloadClickListener implements View.OnClickListener {
        private AppInfo info;
        private String position;
        public DownloadClickListener(AppInfo info,String position) {
            this.info = info;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if(info.isIsEmu()){
                String pluginName = info.getMoniqibaoming();
                int pluginVersion = CommonUtils.parseIntOrZero(info.getMoniqibanbenhao());
                // Runs before onClickItem, with the plugin version parsed from the entry's text
                // field.
                CommonUtils.removeOutdatedPlugin(context, pluginName, info, pluginVersion);
                AppStatusHelper.onClickItem(info, context, sourceId, mid,position);
                AppStatusHelper.updateProgressView(info.getAppStatus(), info.getProgress(), holdersByUrl.get(info.getDownurl()).progressBar, info);
            }else if(info.isIsh5()){
                // The H5 path passes the rank label and mid through the AppInfo itself rather than
                // as arguments.
                info.setPosition(position);
                info.setMid(mid);
                CommonUtils.openAppOrWebPage(context, sourceId, info);
            }else {
                AppStatusHelper.onClickItem(info, context, sourceId, mid,position);
                AppStatusHelper.updateProgressView(info.getAppStatus(), info.getProgress(), holdersByUrl.get(info.getSourceurl()).progressBar, info);
            }
        }
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Appends in place to the current list, which is the list given to the constructor, or adopts
     * the given list when none is held; every row is then rebound.
     */
    public void addApps(List<AppInfo> appList) {
        if (this.appList != null) {
            this.appList.addAll(appList);
        } else {
            this.appList = appList;
        }
        notifyDataSetChanged();
    }

    public void clearApps() {
        // Does nothing when no list is held.
        if (this.appList!=null) {
            this.appList.clear();
            notifyDataSetChanged();
        }
    }
    public void setListener(RecycleViewDownloadAdapter.DownloadActionListener listener) {
        this.listener = listener;
    }
    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }
    public void setRankShifted(boolean rankShift) {
        this.rankShifted = rankShift;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
    public interface OnItemActionListener {
        abstract void onItemClick(View v, int pos);
        abstract void onItemChildClick(View v, int pos);
    }
}
