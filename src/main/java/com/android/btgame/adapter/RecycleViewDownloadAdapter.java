/*
 * Shows a swipeable, selectable list of downloaded apps and keeps each row's progress button in
 * step with download state. Rows are bound from the shared apps list, and the holder bound for
 * each app's key url (download url for emulator entries, source url otherwise) is kept so that a
 * button click can redraw that row at once. Download events copy status, progress and download id
 * into the matching list entry, then ask for a payload-only rebind that redraws just the progress
 * view. Check taps build selectedApps, which deleteSelected deletes in the background before the
 * list shrinks on the main thread; the listener hears about clicks, selection and an emptied list.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.btgame.app.App;
import com.android.btgame.common.DownloadFileUtil;
import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.LoadingDialog;
import com.android.btgame.view.swipe.SwipeLayout;
import com.android.btgame.view.swipe.adapters.RecyclerSwipeAdapter;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecycleViewDownloadAdapter extends
        RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * Maps each row's key url to the holder most recently bound for it. Every bind puts or
     * overwrites an entry and none is ever removed; the progress click handler reads its bar from
     * here.
     */
    private Map<String, ViewHolder> holdersByUrl = new HashMap<>();
    /**
     * The caller's own list, shown in order; deleteSelected removes entries from it in place.
     */
    public List<AppInfo> apps = null;
    /**
     * Apps whose check is on, without duplicates; each listed app has isSelected set to true.
     */
    public List<AppInfo> selectedApps = new ArrayList<>();

    /**
     * Added to a list index only when onEvent notifies a change, e.g. index 2 with offset 1
     * notifies adapter item 3; binding reads apps by the raw position.
     */
    public int offset = 0;

    private DownloadActionListener listener;
    private AppInfoDaoHelper daoHelper = new AppInfoDaoHelper();
    private Context context;
    /**
     * Created once and shown while deleteSelected runs; a touch outside it does not close it.
     */
    private LoadingDialog progressDialog;

    /**
     * Caches the views of item_download_view so that binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        ImageView logoView;
        ImageView checkView;
        FrameLayout checkContainer;
        TextView nameView;
        TextView briefView;
        FlowTagView tagView;
        ItemProgress progressBar;
        LinearLayout itemLayout;
        SwipeLayout swipeLayout;
        TextView deleteView;
        ImageView badgeView;

        public ViewHolder(View view) {
            super(view);

            statusView = (TextView) view.findViewById(R.id.tv_title);
            logoView = (ImageView) view.findViewById(R.id.soft_logo);
            checkView = (ImageView) view.findViewById(R.id.iv_check);
            checkContainer = (FrameLayout) view.findViewById(R.id.fl_check);
            nameView = (TextView) view.findViewById(R.id.soft_name);
            briefView = (TextView) view.findViewById(R.id.bottom_left);
            tagView = (FlowTagView) view.findViewById(R.id.tagView);
            progressBar = (ItemProgress) view.findViewById(R.id.rank_ip_bar);
            itemLayout = (LinearLayout) view.findViewById(R.id.soft_item_layout);
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            deleteView = (TextView) view.findViewById(R.id.tv_delete);
            badgeView = (ImageView) view.findViewById(R.id.soft_logo_jiaobiao);
        }
    }

    /**
     * Callbacks to the hosting screen; each one is optional, because the adapter checks for a null
     * listener before every call.
     */
    public interface DownloadActionListener {
        void onListEmptied(boolean isEmpty);

        void onSelectionChanged(boolean hasSelected);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Keeps the given list object itself, so removals made here also show in the caller's list.
     */
    public RecycleViewDownloadAdapter(List<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
        progressDialog = LoadingDialog.create(context);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    /**
     * Runs on the main thread; the matching entry takes the new state whether or not its row has
     * been bound, so a row bound later shows it too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String url = "";
        LogUtil.debug("getPosition=onEvent");
        // The event's app decides which url is its key, by the same rule that binding uses for
        // holdersByUrl.
        if (event.getAppInfo().isIsEmu())
            url = event.getAppInfo().getDownurl();
        else
            url = event.getAppInfo().getSourceurl();

        final int position = findPosition(url, event.getAppInfo());
        // The non-empty payload makes RecyclerView call the three-argument onBindViewHolder, which
        // redraws only the progress bar instead of rebinding the whole row.
        if (position >= 0)
            notifyItemChanged(position + offset, Integer.valueOf(0));
    }

    public List<AppInfo> getSelectedApps() {
        return selectedApps;
    }

    /**
     * 设置偏移量
     * @param offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Walks apps for the first entry whose key url matches, copies the event's status, progress
     * and download id into it and returns its index. It returns -1 when nothing matches, and
     * onEvent then redraws nothing.
     */
    private int findPosition(String url, AppInfo appInfo) {
        LogUtil.debug("getPosition=" + url);
        for (AppInfo app : apps) {
            // The key type follows the event's app, not the listed app; both urls are trimmed, and a
            // missing event url matches nothing.
            if (!CommonUtils.trimOrEmpty(
                    appInfo.isIsEmu() ? app.getDownurl() : app.getSourceurl()).equals(
                    url == null ? null : url.trim()))
                continue;
            LogUtil.debug("getPosition statueTitle=" + appInfo.statueTitle
                    + " statue=" + appInfo.getAppStatus());
            app.setAppStatus(appInfo.getAppStatus());
            app.setProgress(appInfo.getProgress());
            app.setDownloadId(appInfo.getDownloadId());
            // indexOf searches the list again by equals rather than using a loop counter.
            return apps.indexOf(app);
        }
        return -1;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (RecycleViewDownloadAdapter.ViewHolder) viewHolder;
            final AppInfo app = apps.get(position);
            if (app.isIsEmu())
                holder.badgeView.setVisibility(View.VISIBLE);
            else
                holder.badgeView.setVisibility(View.GONE);

            // Records this holder as the row for its key url, replacing any holder bound to that
            // url before, so the progress click below finds the bar now on screen.
            String url = app.isIsEmu() ? app.getDownurl() : app.getSourceurl();
            holdersByUrl.put(url, holder);

            ImageLoader2.loadImage(context, app.getLogo(), R.drawable.icon_default, R.drawable.icon_default, holder.logoView);
            holder.nameView.setText(app.getName());
            String tags = CommonUtils.trimOrEmpty(app.getTagname());

            holder.briefView.setText(app.getBriefsummary());
            // The check image is enabled only while the app is not selected, so its enabled state
            // is the inverse of isSelected.
            holder.checkView.setEnabled(!app.isSelected);

            if (TextUtils.isEmpty(app.statueTitle)) {
                holder.statusView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(app.statueTitle);
            }
            // Tags without a comma become a single tag: "rpg" gives ["rpg"], while "rpg,card"
            // gives ["rpg", "card"].
            holder.tagView.setTags(tags.indexOf(",") == -1 ? new String[]{tags} : tags.split(","))
                    .setSize(app.getSize()).refresh();
            // The listeners keep the position from bind time, so the detail tag for position 0 is
            // "w1".
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes any open swipe rows before the row acts on the tap.
                    itemManager.closeAllItems();
                    CommonUtils.openAppDetail(context, app,
                            960, "",
                            "", "w" + (position + 1));
                    if (listener != null){
                        listener.onItemClick(v, position);
                    }
                }
            });
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemManager.closeAllItems();
                    if (listener != null){
                        listener.onItemLongClick(v, position);
                    }
                    return true;
                }
            });
            // The delete button reports through onItemLongClick, the same callback as a long
            // press, so the host handles both the same way.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemManager.closeAllItems();
                    if (listener != null){
                        listener.onItemLongClick(v, position);
                    }
                }
            });
            holder.checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemManager.closeAllItems();
                    // Toggles the entry and keeps selectedApps in step; the contains checks stop
                    // duplicate adds and removals of absent entries.
                    app.isSelected = !app.isSelected;
                    if (app.isSelected) {
                        if (!selectedApps.contains(app)) {
                            selectedApps.add(app);
                        }
                    } else {
                        if (selectedApps.contains(app)) {
                            selectedApps.remove(app);
                        }
                    }
                    if (listener != null){
                        listener.onSelectionChanged(selectedApps.size() > 0);
                    }
                    // A full refresh redraws the check on every row.
                    notifyDataSetChanged();//选择之后刷新选择数据
                }
            });
            // This tag has no "w" prefix, e.g. position 0 gives "1".
            holder.progressBar.setOnClickListener(new DownloadClickListener(app, "" + (position + 1)));
            AppStatusHelper.updateProgressView(app.getAppStatus(), app.getProgress(), holder.progressBar, app);

            // Hands the row and its position to the swipe item manager, which tracks its open or
            // closed state.
            itemManager.bindView(holder.itemView, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
        // Binds without a payload go to the superclass; RecyclerView.Adapter's version does a full
        // bind through the two-argument method.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else {
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (RecycleViewDownloadAdapter.ViewHolder) viewHolder;
                // Status and progress here were already copied into the entry by findPosition.
                AppInfo app = apps.get(position);
                AppStatusHelper.updateProgressView(app.getAppStatus(), app.getProgress(),
                        holder.progressBar, app);
            }
        }
    }

    /**
     * Handles a row's progress button. It lets AppStatusHelper act on the app's current state,
     * then redraws the bar taken from holdersByUrl so the new state shows without waiting for an
     * event.
     */
    private class DownloadClickListener implements View.OnClickListener {
        private AppInfo appInfo;
        private String tag;

        public DownloadClickListener(AppInfo appInfo, String tag) {
            this.appInfo = appInfo;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            itemManager.closeAllItems();
            if (appInfo.isIsEmu()) {
                String packageName = appInfo.getMoniqibaoming();//插件的包名
                // For emulator entries, removeOutdatedPlugin receives the plugin package name and
                // its parsed version number before the click is handled.
                CommonUtils.removeOutdatedPlugin(context, packageName, appInfo, CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao()));
                AppStatusHelper.onClickItem(appInfo, context, 960, "", tag);
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), holdersByUrl.get(appInfo.getDownurl()).progressBar, appInfo);
            } else {
                AppStatusHelper.onClickItem(appInfo, context, 960, "", tag);
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), holdersByUrl.get(appInfo.getSourceurl()).progressBar, appInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe view id from item_download_view, whatever its position.
        return R.id.swipe;
    }

    /**
     * With nothing selected it does nothing: there is no listener call and no refresh.
     */
    public void clearSelection() {
        if (selectedApps.size() > 0) {
            for (AppInfo appInfo : selectedApps) {
                appInfo.isSelected = false;
            }
            selectedApps.clear();
            if (listener != null){
                listener.onSelectionChanged(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the selection from scratch so that each app is listed once; it only refreshes the
     * list and does not call the listener.
     */
    public void selectAll() {
        selectedApps.clear();
        for (AppInfo appInfo : apps) {
            appInfo.isSelected = true;
            selectedApps.add(appInfo);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the dialog on the caller's thread, then deletes on TaskExecutor. Dialog text and list
     * changes are posted back to the main handler.
     */
    public void deleteSelected() {
        progressDialog.setLoadingText("删除中");
        progressDialog.show();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The counter starts at 1, so with three apps the dialog reads (1/3), (2/3) and
                // (3/3).
                final int total = selectedApps.size();
                int current = 1;
                for (AppInfo appInfo : selectedApps) {
                    // A copy made on each pass, because current changes and the posted runnable
                    // needs a fixed value.
                    final int finalCurrent = current;
                    App.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setLoadingText("删除中" + "(" + finalCurrent + "/" + total + ")");
                        }
                    });
                    DownloadFileUtil.deleteDownload(appInfo.getDownloadId(), appInfo.getSavePath());

                    // The zip and its content are deleted for every entry except h5 ones.
                    if (!appInfo.isIsh5()) {
                        CommonUtils.deleteZipAndContent(appInfo.getSavePath());
                    }
                    // Resets the in-memory entry to progress 0 and status 1 before its database
                    // record is deleted, so the events posted below carry the reset state.
                    appInfo.setProgress(0);
                    appInfo.setAppStatus(1);
                    daoHelper.deleteApp(appInfo, 960);
                    current++;
                }
                // Posts one event per deleted app. Main-thread subscribers, this adapter included,
                // copy the reset state into their matching entries.
                for (AppInfo appInfo : selectedApps) {
                    if (!appInfo.isIsh5() && !appInfo.isIsEmu()) {
                        EventBus.getDefault().post(new DownloadEvent(appInfo));
                        continue;
                    }
                    EventBus.getDefault().post(new DownloadEvent(appInfo));
                }
                // The selection is cleared only after all events are posted, because that loop
                // still reads it. The shared list is changed here on the main thread, where the
                // view reads it, and the view is told at once.
                App.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        apps.removeAll(selectedApps);
                        notifyDataSetChanged();
                        selectedApps.clear();
                        //删除之后
                        if (listener != null) {
                            listener.onListEmptied(apps.size() <= 0);
                        }
                    }
                });
            }
        });
    }

    /**
     * Optional; every callback checks for null first.
     */
    public void setListener(DownloadActionListener listener) {
        this.listener = listener;
    }

    /**
     * A holder whose swipe layout is not closed when it detaches is kept out of recycling, so
     * RecyclerView does not hand that open view to another row.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            if (itemHolder.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                itemHolder.setIsRecyclable(false);
            }
        }
    }

}
