/*
 * Shows a self-scrolling pager of app cards, each with a name, a size line, tags, an icon, a
 * thumbnail and a progress control that starts or advances a download. setData builds a
 * CustBannerAdapter over the given list, attaches the indicator and restarts a loop in which a
 * Handler runs CustBannerScrollTask every 2s. Each card's ItemProgress is stored in progressMap
 * under the app's download URL for emulator apps or its source URL otherwise. onEvent, an EventBus
 * subscriber on the main thread, uses that map to refresh a bar when a DownloadEvent arrives.
 * setSource supplies location and statTag, which the click handlers read only when a click
 * happens.
 */
package com.android.btgame.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCustBanner extends FrameLayout {
    private View rootView;
    BannerIndicator indicator;
    private ViewPager viewPager;
    private Context context;
    private CustBannerAdapter adapter;
    private Handler handler;
    private CustBannerScrollTask scrollTask;
    private final int scrollDelay = 2000;// 时间间隔2s
    private boolean scrollForward = true;// 滑动方向向前\向后
    private List<AppInfo> appList;
    /**
     * Keyed by the same URL rule used in instantiateItem, CustItemClickListener and onEvent. A
     * later card with the same key replaces the earlier bar, and no entry is removed when a page
     * is destroyed.
     */
    private Map<String, ItemProgress> progressMap;
    /**
     * Set by setSource and passed as the entry tag to openAppDetail and
     * AppStatusHelper.onClickItem.
     */
    String statTag;   //入口tag标签
    int location;   //入口位置

    /**
     * All three callbacks are empty, so page changes cause no work here.
     */
    private class CustBannerPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 自动滚动任务
     */
    private class CustBannerScrollTask implements Runnable {
        @Override
        public void run() {
            // Reposting first keeps the 2s loop going after every run, so one start is enough.
            // stopAutoScroll removes the pending post to end it.
            handler.postDelayed(scrollTask, scrollDelay);
            int currentPage = viewPager.getCurrentItem();
            // With 3 pages the sequence is 0,1,2,1,0,1… With one page the last-page branch wins
            // and asks for page -1, which ViewPager clamps back to 0.
            if (currentPage == viewPager.getAdapter().getCount() - 1) {
                scrollForward = false;
            } else if (currentPage == 0) {
                scrollForward = true;
            }
            if (scrollForward) {
                currentPage++;
            } else {
                currentPage--;
            }
            // The direction turns at the first and last page, so the banner runs back and forth.
            viewPager.setCurrentItem(currentPage);
        }
    }


    public HomeCustBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        // new Handler() binds to the constructing thread's Looper, so the scroll task runs on that
        // thread.
        super(context, attrs);
        handler = new Handler();
        progressMap = new HashMap<>();
        this.context = context;
        initView();
    }

    /**
     * ViewPager 适配器
     */
    private class CustBannerAdapter extends PagerAdapter {
        private List<AppInfo> items;

        public CustBannerAdapter(List<AppInfo> items) {
            // Keeps the caller's list reference, so getCount and every page read the list as it is
            // at that moment.
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A fresh card is inflated for each page, and destroyItem drops it.
            View view = View.inflate(context, R.layout.home_item_banner, null);
            // Emulator apps are tracked by download URL and other apps by source URL. onEvent and
            // the click listener use the same rule, so their lookups find this bar.
            String key = items.get(position).isIsEmu() ? items.get(position).getDownurl() : items.get(position).getSourceurl();
            TextView tv_name = (TextView) view.findViewById(R.id.home_item_banner_name);
            TextView tv_size = (TextView) view.findViewById(R.id.home_item_banner_size);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_home_item_banner_icon);
            ImageView iv_bg = (ImageView) view.findViewById(R.id.home_item_banner_bg);
            RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_banner_title);
            FlowTagView tagView = (FlowTagView) view.findViewById(R.id.tagView);
            ItemProgress ip_bar = (ItemProgress) view.findViewById(R.id.home_banner_ip_bar);
            ImageView iv_flag = (ImageView) view.findViewById(R.id.iv_home_item_banner_jiaobiao);
            //  模拟器显示角标，正常下载安装应用不显示角标
            if (items.get(position).isIsEmu()) {
                iv_flag.setVisibility(VISIBLE);
            } else {
                iv_flag.setVisibility(GONE);
            }
            // The label is one-based, so the card at position 0 reports "w1".
            ip_bar.setOnClickListener(new CustItemClickListener(items.get(position), "w" + (position + 1)));
            // If a page is built again, the new bar replaces the old one under the same key, so
            // progress updates reach the visible view.
            progressMap.put(key, ip_bar);
            tagView.setMaxLength(1);
            // Tips with no comma become a one-element array; for example "a,b" becomes {"a","b"}
            // and "a" becomes {"a"}.
            tagView.setTags(items.get(position).getSpecialtips().indexOf(",") == -1 ? new String[]{items.get(position).getSpecialtips()} : items.get(position).getSpecialtips().split(",")).refresh();

            ImageLoader2.loadImage(context, items.get(position).getLogo(), R.drawable.icon_default, R.drawable.icon_default, iv_icon);
            ImageLoader2.loadRoundedImage(context, items.get(position).getThumb(), R.drawable.icon_default, iv_bg, 8);
            // The background and the title both open the detail screen with the same arguments,
            // reading location and statTag at click time.
            iv_bg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openAppDetail(context, items.get(position),  location, "", statTag, "w" + (position + 1));
                }
            });
            rl_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.openAppDetail(context, items.get(position), location, "", statTag, "w" + (position + 1));
                }
            });
            tv_name.setText(items.get(position).getName());
            // The line reads as "<tag segments> · <size> · <count>次下载".
            tv_size.setText(new StringBuffer().append(CommonUtils.extractPathSegments(items.get(position).getTagname())).append(" · " + items.get(position).getSize() + " · ").append(items.get(position).getDownloadcount() + "次下载"));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; its progressMap entry stays.
            container.removeView((View) object);
        }
    }

    /**
     * 点击下载
     */
    private class CustItemClickListener implements OnClickListener {
        private AppInfo app;
        /**
         * This holds the per-card position label. The banner's own entry tag is reached as
         * HomeCustBanner.this.statTag, which this field shadows.
         */
        private String statTag;

        public CustItemClickListener(AppInfo app, String statTag) {
            this.app = app;
            this.statTag = statTag;
        }

        @Override
        public void onClick(View v) {
            // For emulator apps the plugin version is parsed with parseIntOrZero and
            // removeOutdatedPlugin is called before the click is handled.
            if (app.isIsEmu()) {
                String pkgname = app.getMoniqibaoming();
                int version = CommonUtils.parseIntOrZero(app.getMoniqibanbenhao());

                CommonUtils.removeOutdatedPlugin(context,pkgname,app, version);

                AppStatusHelper.onClickItem(app, context, location, HomeCustBanner.this.statTag, statTag);
                // After the click, the bar is redrawn from the app's current status and progress.
                // The bar is found by the same key that instantiateItem registered.
                AppStatusHelper.updateProgressView(app.getAppStatus(), app.getProgress(), progressMap.get(app.getDownurl()), app);
            } else {
                AppStatusHelper.onClickItem(app, context, location, HomeCustBanner.this.statTag, statTag);
                AppStatusHelper.updateProgressView(app.getAppStatus(), app.getProgress(), progressMap.get(app.getSourceurl()), app);
            }
        }
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to the banner, which is why the
        // indicator can be found through findViewById on this.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_cust_banner, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.cu_viewPage);
        indicator = (BannerIndicator) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new CustBannerPageListener());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setData(List<AppInfo> appList, Activity activity) {
        if (appList != null) {
            this.appList = appList;
            adapter = new CustBannerAdapter(this.appList);
            // An offscreen limit equal to the list size keeps every page alive. Each page is then
            // instantiated once, and progressMap holds a bar for every app, not only for pages
            // near the current one.
            viewPager.setOffscreenPageLimit(appList.size());
            viewPager.setAdapter(adapter);
            indicator.setUpWidthViewPager(viewPager);
            // There is a single task object, and removeCallbacks drops all of its pending posts.
            // Stopping before starting therefore keeps a repeated setData from running two loops.
            stopAutoScroll();
            startAutoScroll();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * May be called before or after setData, because the handlers read these fields only when
     * clicked.
     */
    public void setSource(int location, String statTag) {
        this.location = location;
        this.statTag = statTag;
    }

    /**
     * Builds one card view per app in advance and registers each progress bar in progressMap.
     * Unlike instantiateItem, these cards get no emulator badge, no click-to-detail and no size
     * line.
     */
    private List<View> buildViews(List<AppInfo> appList, Activity activity) {
        List<View> viewList = new ArrayList<>();

        for (int i = 0; i < appList.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.home_item_banner, null);
            String key = appList.get(i).isIsEmu() ? appList.get(i).getDownurl() : appList.get(i).getSourceurl();
            TextView tv_name = (TextView) view.findViewById(R.id.home_item_banner_name);
            TextView tv_size = (TextView) view.findViewById(R.id.home_item_banner_size);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_home_item_banner_icon);
            ImageView iv_bg = (ImageView) view.findViewById(R.id.home_item_banner_bg);
            FlowTagView tagView = (FlowTagView) view.findViewById(R.id.tagView);
            ItemProgress ip_bar = (ItemProgress) view.findViewById(R.id.home_banner_ip_bar);
            ip_bar.setOnClickListener(new CustItemClickListener(appList.get(i), "w" + (i + 1)));
            progressMap.put(key, ip_bar);
            tagView.setTags(appList.get(i).getSpecialtips().indexOf(",") == -1 ? new String[]{appList.get(i).getSpecialtips()} : appList.get(i).getSpecialtips().split(",")).refresh();
            ImageLoader2.loadImage(context, appList.get(i).getLogo(), R.drawable.icon_default, R.drawable.icon_default, iv_icon);
            ImageLoader2.loadRoundedImage(context, appList.get(i).getThumb(), R.drawable.icon_default, iv_bg, 8);
            tv_name.setText(appList.get(i).getName());
            viewList.add(view);

        }
        return viewList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // 普通下载和模拟器下载的事件监听
        String key = event.getAppInfo().isIsEmu() ? event.getAppInfo().getDownurl() : event.getAppInfo().getSourceurl();
        if (progressMap.containsKey(key))
            AppStatusHelper.updateProgressView(event.getAppInfo().getAppStatus(), event.getAppInfo().getProgress(), progressMap.get(key), event.getAppInfo());
    }

    public void startAutoScroll() {
        // Creates the task lazily and reuses it afterwards. Each call queues another
        // self-reposting chain, so callers pair it with stopAutoScroll, as setData does.
        if (scrollTask == null) {
            scrollTask = new CustBannerScrollTask();
        }
        handler.postDelayed(scrollTask, scrollDelay);
    }

    public void stopAutoScroll() {
        // Before the first start there is nothing to remove, so this does nothing.
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
    }


}
