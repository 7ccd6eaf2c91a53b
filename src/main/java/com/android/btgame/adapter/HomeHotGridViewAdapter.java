/*
 * Binds a grid of hot games in which each cell shows an app logo, a name and an emulator badge.
 * Tapping the logo closes the current screen and opens that app's detail page. Binding goes
 * through convert, which also keeps a map of view references keyed by each app's url, and getView
 * decides on each call whether a cell goes through that binding path. The keyword and source set
 * from outside travel with every tap into openAppDetail.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.common.BaseListAdapter;
import com.android.btgame.common.CommonViewHolder;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.FinishEvent;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc   :首页热门游戏适配器
 */

public class HomeHotGridViewAdapter	extends BaseListAdapter<AppInfo> {
    private static final String TAG = "HomeHotGridViewAdapter";

    private Activity activity;

    /**
     * Holds one ViewCache per url key, so cells whose apps share a key share one entry. Entries
     * are never removed while the adapter lives.
     */
    private Map<String, ViewCache> holders = new HashMap<String, ViewCache>();
    private String keyword;
    private int source;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public HomeHotGridViewAdapter(Activity activity,List<AppInfo> list,int itemLayoutId)
    {
        super(activity, list, itemLayoutId);
        this.activity = activity;
    }

    public void updateItems(List<AppInfo> items)
    {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<AppInfo> getItems() {
        return items;
    }

    public void setItems(List<AppInfo> items) {
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void convert(CommonViewHolder holder, AppInfo item)
    {
        // Emulator entries are keyed by their download url and all others by their source url,
        // each passed through trimOrEmpty.
        String keyFrom;
        if (item.isIsEmu()) {
            keyFrom = CommonUtils.trimOrEmpty(item.getDownurl());
        } else {
            keyFrom = CommonUtils.trimOrEmpty(item.getSourceurl());
        }

        ViewCache viewComponent;
        if (holders.containsKey(keyFrom)) {
            viewComponent = this.holders.get(keyFrom);
        } else {
            viewComponent = new ViewCache();
            holders.put(keyFrom, viewComponent);
        }

        // The cached entry's view fields are overwritten on every bind, so they always point at
        // the cell last bound for that key.
        viewComponent.logo = (ImageView) holder.getView(R.id.iv_soft_logo);
        viewComponent.badge = (ImageView) holder.getView(R.id.iv_soft_logo_jiaobiao);
        viewComponent.name = (TextView) holder.getView(R.id.tv_item_app_name);
        ImageLoader2.loadImage(item.getLogo(), viewComponent.logo);
        viewComponent.name.setText(item.getName());
        viewComponent.logo.setOnClickListener(new AppClickListener(item));
        if(item.isIsEmu()){
            viewComponent.badge.setVisibility(View.VISIBLE);
        }else {
            viewComponent.badge.setVisibility(View.GONE);
        }
    }

    /**
     * The call goes through the base getView only when the parent's child count equals the
     * position, for example position 3 with three children already attached. Any other call
     * returns the convert view from CommonViewHolder.get and does not call convert here, so that
     * cell is not rebound in this call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return parent.getChildCount() == position
                ? super.getView(position, convertView, parent)
                : CommonViewHolder.get(context, convertView, parent, layoutId, position).getConvertView();
    }

    private class ViewCache	{
        ImageView logo;
        ImageView badge;
        TextView name;
    }

    public class AppClickListener implements View.OnClickListener {
        private AppInfo app;

        public AppClickListener(AppInfo app) {
            this.app = app;

        }

        @Override
        public void onClick(View view) {
            // FinishEvent is posted and this activity is finished before the detail page opens,
            // using the source and keyword as last set on the adapter.
            EventBus.getDefault().post(new FinishEvent());
            activity.finish();
            CommonUtils.openAppDetail(activity,app,source,keyword,"","");
        }
    }

}
