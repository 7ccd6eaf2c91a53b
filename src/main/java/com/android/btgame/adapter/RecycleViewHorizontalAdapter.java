/*
 * Shows apps as cards in a RecyclerView, each with a logo, name, optional category line and a
 * progress button driven by the app's download state. Binding records each card's holder under its
 * key url (download url for emulator entries, source url otherwise), and the button handler uses
 * it to redraw the bar right after a click. Download events copy status, progress and download id
 * into the matching entry, then notify a change at that index. The source id, module tag and page
 * tag set through the setters are read when a card or button is clicked, not when it is bound.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecycleViewHorizontalAdapter extends RecyclerView.Adapter {
    /**
     * Maps each card's key url to the holder most recently bound for it; entries are overwritten
     * on every bind and never removed.
     */
    private Map<String, ViewHolder> holdersByUrl = new HashMap<>();
    public List<AppInfo> apps = null;
    private Activity activity;
    private int sourceId;
    private String pageTag;
    private String moduleTag;
    /**
     * When false, the intro line is hidden instead of showing the category name.
     */
    private boolean showCategory = true;

    private RecyclerView recyclerView;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView badgeView;
        ImageView logoView;
        TextView nameView;
        TextView introView;
        ItemProgress progressBar;
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);

            badgeView = (ImageView) view.findViewById(R.id.soft_jiaobiao);
            logoView = (ImageView) view.findViewById(R.id.soft_logo);
            nameView = (TextView) view.findViewById(R.id.soft_name);
            introView = (TextView) view.findViewById(R.id.tv_item_app_intro);
            progressBar = (ItemProgress) view.findViewById(R.id.ip_bar);
            itemLayout = (LinearLayout) view.findViewById(R.id.soft_item_layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast needs no check, because onCreateViewHolder only creates this class's
        // ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Keeps the caller's list object itself.
     */
    public RecycleViewHorizontalAdapter(List<AppInfo> apps, Activity activity) {
        this.apps = apps;
        this.activity = activity;
    }

    public String getModuleTag() {
        return moduleTag;
    }

    public void setModuleTag(String moduleTag) {
        this.moduleTag = moduleTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The matching entry takes the new state whether or not its card has been bound, so a card
     * bound later shows it too; unlike the download list there is no position offset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String url = "";
        if (event.getAppInfo().isIsEmu())
            url = event.getAppInfo().getDownurl();
        else
            url = event.getAppInfo().getSourceurl();

        final int position = findPosition(url, event.getAppInfo());
        // No payload-aware bind is defined here, so the change rebinds the whole card through
        // bindViewHolder.
        if (position >= 0)
            notifyItemChanged(position, Integer.valueOf(0));
    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    /**
     * Matches as the download list does: the first entry whose trimmed key url, chosen by the
     * event app's type, equals the event's url. It copies status, progress and download id into
     * that entry and returns its index, or -1 when nothing matches.
     */
    private int findPosition(String url, AppInfo appInfo) {
        LogUtil.debug("getPosition=" + url);
        for (AppInfo app : apps) {
            if (!CommonUtils.trimOrEmpty(
                    appInfo.isIsEmu() ? app.getDownurl() : app.getSourceurl()).equals(
                    url == null ? null : url.trim()))
                continue;
            LogUtil.debug("getPosition=" + apps.indexOf(app));
            app.setAppStatus(appInfo.getAppStatus());
            app.setProgress(appInfo.getProgress());
            app.setDownloadId(appInfo.getDownloadId());
            return apps.indexOf(app);
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_horizontal, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, final int position) {
        final AppInfo app = apps.get(position);
        final  String url = app.isIsEmu() ? app.getDownurl() : app.getSourceurl();
        // Replaces any holder stored for this url, so the button handler redraws the card now on
        // screen.
        holdersByUrl.put(url, holder);

        if (app.isIsEmu())
            holder.badgeView.setVisibility(View.VISIBLE);
        else
            holder.badgeView.setVisibility(View.GONE);

        // A logoRes other than -1 marks a bundled drawable, loaded from resources instead of the
        // logo url; the same value sends button clicks straight to the detail page.
        if (app.logoRes != -1){
            ImageLoader2.loadImageResource(activity, app.logoRes, R.drawable.icon_default, R.drawable.icon_default, holder.logoView);
        } else {
            ImageLoader2.loadImage(activity, app.getLogo(), R.drawable.icon_default, R.drawable.icon_default, holder.logoView);
        }
        holder.nameView.setText(app.getName());
        if (showCategory) {
            holder.introView.setText(app.getCategoryname());
        } else {
            // Only hides the line.
            holder.introView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card taps open the detail page with moduleTag and a tag of "w" plus the 1-based
                // position, e.g. "w1" for the first card.
                CommonUtils.openAppDetail(activity, app, sourceId, "", moduleTag, "w" + (position + 1));
            }
        });
        // The button gets the same "w"-prefixed tag, unlike the download list, whose button tag is
        // a bare number.
        holder.progressBar.setOnClickListener(new HorizontalClickListener(app, "w" + (position + 1)));
        AppStatusHelper.updateProgressView(app.getAppStatus(), app.getProgress(), holder.progressBar, app);
    }

    /**
     * Handles a card's progress button in three cases. Bundled-logo entries open the detail page
     * with pageTag, emulator entries first remove an outdated plugin, and all others go straight
     * to AppStatusHelper. The last two cases then redraw the bar stored under the app's key url.
     */
    private class HorizontalClickListener implements View.OnClickListener {
        private AppInfo appInfo;
        private String tag;

        public HorizontalClickListener(AppInfo appInfo, String tag) {
            this.appInfo = appInfo;
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            // Entries with a bundled logo skip downloading and open the detail page; the tag gains
            // a trailing "1", e.g. "w3" becomes "w31".
            if (appInfo.logoRes != -1) {//特殊地下直接去打开详情页面
                CommonUtils.openAppDetail(activity, appInfo, sourceId, "", pageTag, tag + "1");
            } else if (appInfo.isIsEmu()) {
                String packageName = appInfo.getMoniqibaoming();//插件的包名
                CommonUtils.removeOutdatedPlugin(activity, packageName, appInfo, CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao()));
                AppStatusHelper.onClickItem(appInfo, activity, sourceId, moduleTag, tag);
                // Emulator entries are keyed by download url, the same key that binding stored.
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), holdersByUrl.get(appInfo.getDownurl()).progressBar, appInfo);
            } else {
                AppStatusHelper.onClickItem(appInfo, activity, sourceId, moduleTag, tag);
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), holdersByUrl.get(appInfo.getSourceurl()).progressBar, appInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card per entry in apps.
        return apps.size();
    }
}
