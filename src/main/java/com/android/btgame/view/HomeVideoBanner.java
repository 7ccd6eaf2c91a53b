/*
 * Shows a list of apps as a swipeable pager banner, each page carrying a muted video preview,
 * icon, name, comma-split tags, a detail line and a download progress control. setBannerData
 * installs a BannerPagerAdapter, links the indicator and restarts the auto scroll. A Handler bound
 * to the thread that constructs the view drives that scroll back and forth every 2000 ms. As pages
 * are built, each progress control is stored in progressMap under the app's download key. onEvent,
 * an EventBus subscriber on the main thread, and ProgressClickListener look the control up by that
 * key to refresh its state, while a tap on a page's title opens the app's detail screen with the
 * page tag and banner location.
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

import com.android.btgame.app.App;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;
import com.ppt.playvideo.PPVideoPlayerSandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeVideoBanner extends FrameLayout {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private Activity activity;
    private List<AppInfo> appList;
    private AutoScrollTask autoScrollTask;
    /**
     * Milliseconds between auto-scroll steps; AutoScrollTask reposts itself with this delay on
     * every run, and startAutoScroll uses it for the first step.
     */
    private final int scrollInterval = 2000;
    private Handler handler = new Handler();
    /**
     * Direction of the back-and-forth auto scroll; AutoScrollTask turns it around when the current
     * page is the first or the last.
     */
    private boolean scrollForward = true;

    int location;
    String sourceTag;

    /**
     * Maps each app's download key (download URL for emulator apps, source URL otherwise) to the
     * progress control on its page. instantiateItem fills it, and onEvent and
     * ProgressClickListener read it. Apps sharing a key keep only the control of the page built
     * last.
     */
    private Map<String, ItemProgress> progressMap = new HashMap<>();
    BannerIndicator indicator;
    /**
     * Set by setBannerData and passed unchanged to click handling and to the detail screen.
     */
    String referrer;


    public HomeVideoBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_cust_banner, this);

        viewPager = (ViewPager) rootView.findViewById(R.id.cu_viewPage);
        indicator=(BannerIndicator) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void setBannerData(List<AppInfo> datas, Activity activity,String referrer) {
        this.referrer = referrer;
        this.activity = activity;
        // A null list leaves the previous adapter, data and scrolling untouched.
        if (datas != null) {
            appList = datas;
            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(appList);
            // Keeps every page retained once created, so pages are not destroyed and re-inflated
            // while the banner scrolls, and their video players and progress controls stay in
            // place.
            viewPager.setOffscreenPageLimit(datas.size());
            viewPager.setAdapter(pagerAdapter);
            indicator.setUpWidthViewPager(viewPager);
            // Clearing any pending task first matters because startAutoScroll posts without
            // removing anything. Without it, repeated calls to setBannerData would leave several
            // scroll chains posted at once and speed up the scroll.
            stopAutoScroll();
            startAutoScroll();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The key is derived exactly as in instantiateItem, so only events for apps shown in this
     * banner reach a progress control; events for other apps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        String key;
        if (event.getAppInfo().isIsEmu()) {
            key = event.getAppInfo().getDownurl();
        } else {
            key = event.getAppInfo().getSourceurl();
        }
        if (progressMap.containsKey(key)) {
            AppStatusHelper.updateProgressView(event.getAppInfo().getAppStatus(), event.getAppInfo().getProgress(),
                    progressMap.get(key), event.getAppInfo());
        }

    }

    /**
     * The location is passed to click handlers and the detail screen. The tag is passed in the
     * non-emu click branch.
     */
    public void setSourceInfo(int location, String tag) {
        this.location = location;
        this.sourceTag = tag;
    }


    /**
     * Builds a page view for each app.
     */
    private List<View> createItemViews(List<AppInfo> appList, Activity activity) {
        List<View> itemViewList = new ArrayList<>();

        for (int i = 0; i < appList.size(); i++) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.item_home_video, null);
            TextView name = (TextView) itemView.findViewById(R.id.home_item_banner_name);
            TextView info = (TextView) itemView.findViewById(R.id.home_item_banner_size);
            ImageView image = (ImageView) itemView.findViewById(R.id.iv_home_item_banner_icon);
            PPVideoPlayerSandard video = (PPVideoPlayerSandard) itemView.findViewById(R.id.video_player);

            video.setMainHandler(App.getMainHandler());
            video.setActivity(activity);
            video.setUp(appList.get(i).getAdvideoaddr(), null, "", appList.get(i).getAdlogo());
            video.setMute(true);

            FlowTagView tagView = (FlowTagView) itemView.findViewById(R.id.tagView);
            // Tags are comma-separated: "a,b" gives two tags, and a string with no comma gives one
            // tag.
            if (appList.get(i).getSpecialtips().indexOf(",") == -1) {
                tagView.setTags(new String[]{appList.get(i).getSpecialtips()}).refresh();
            } else {
                tagView.setTags(appList.get(i).getSpecialtips().split(",")).refresh();
            }
            ImageLoader2.loadImage(context, appList.get(i).getLogo(), R.drawable.icon_default,
                    R.drawable.icon_default, image);
            name.setText(appList.get(i).getName());
            itemViewList.add(itemView);
        }
        return itemViewList;
    }


    /**
     * Reposts itself before moving, so the 2000 ms cycle continues until stopAutoScroll removes
     * it. The direction turns at the ends: with three pages the sequence from page 0 is 1, 2, 1,
     * 0, 1 and so on.
     */
    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(autoScrollTask, scrollInterval);
            int currentPosition = viewPager.getCurrentItem();
            if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                scrollForward = false;
            } else if (currentPosition == 0) {
                scrollForward = true;
            }
            if (scrollForward) {
                currentPosition++;
            } else {
                currentPosition--;
            }
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * Each call posts a new run without removing an earlier one, so callers pair it with
     * stopAutoScroll. The task instance is created once and reused, which is what lets
     * removeCallbacks find it.
     */
    public void startAutoScroll() {
        if (autoScrollTask == null) {
            autoScrollTask = new AutoScrollTask();
        }
        handler.postDelayed(autoScrollTask, scrollInterval);
    }

    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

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
     * Handles taps on a page's progress control. Its own sourceTag, the page tag such as "w1" for
     * the first page, shadows the banner's field set by setSourceInfo.
     */
    private class ProgressClickListener implements View.OnClickListener {

        private AppInfo appInfo;
        private String sourceTag;

        public ProgressClickListener(AppInfo appInfo, String sourceTag) {
            this.appInfo = appInfo;
            this.sourceTag = sourceTag;
        }

        @Override
        public void onClick(View view) {
            if (appInfo.isIsEmu()) {
                // Emulator apps first have any outdated plugin removed, using the package and
                // version taken from the app data. A version that cannot be parsed becomes 0
                // through parseIntOrZero.
                String pluginpackagename = appInfo.getMoniqibaoming();
                int pluginversioncode = CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao());
                CommonUtils.removeOutdatedPlugin(context, pluginpackagename, appInfo, pluginversioncode);
                AppStatusHelper.onClickItem(appInfo, context, location, referrer, sourceTag);
                // Refreshes the control right after the click, so the state change shows without
                // waiting for a download event. The map lookup uses the same key choice as
                // instantiateItem.
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(),
                        progressMap.get(appInfo.getDownurl()), appInfo);
            } else {
                AppStatusHelper.onClickItem(appInfo, context, location, referrer, sourceTag);
                AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(),
                        progressMap.get(appInfo.getSourceurl()), appInfo);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        private List<AppInfo> appList;

        public BannerPagerAdapter(List<AppInfo> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return appList != null ? appList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a page on demand with its video preview, icon, name, tags, emulator badge,
            // detail line and progress control. It then registers the control in progressMap and
            // adds the page to the container.
            View itemView = View.inflate(context, R.layout.item_home_video, null);
            String key;
            if (appList.get(position).isIsEmu()) {
                key = appList.get(position).getDownurl();
            } else {
                key = appList.get(position).getSourceurl();
            }


            TextView name = (TextView) itemView.findViewById(R.id.home_item_banner_name);
            TextView info = (TextView) itemView.findViewById(R.id.home_item_banner_size);
            ImageView icon = (ImageView) itemView.findViewById(R.id.iv_home_item_banner_icon);
            PPVideoPlayerSandard video = (PPVideoPlayerSandard) itemView.findViewById(R.id.video_player);
            RelativeLayout rl_home_video_title = (RelativeLayout) itemView.findViewById(R.id.rl_home_video_title);
            ImageView iv_emu = (ImageView) itemView.findViewById(R.id.iv_home_item_banner_jiaobiao);
            // The corner badge shows only for emulator apps.
            if (appList.get(position).isIsEmu()) {
                iv_emu.setVisibility(View.VISIBLE);
            } else {
                iv_emu.setVisibility(View.GONE);
            }

            video.setMainHandler(App.getMainHandler());
            video.setActivity(activity);
            video.setUp(appList.get(position).getAdvideoaddr(), null, "", appList.get(position).getAdlogo());
            video.setMute(true);

            FlowTagView tagView = (FlowTagView) itemView.findViewById(R.id.tagView);

            tagView.setMaxLength(1);
            if (appList.get(position).getSpecialtips().indexOf(",") == -1) {
                tagView.setTags(new String[]{appList.get(position).getSpecialtips()}).refresh();
            } else {
                tagView.setTags(appList.get(position).getSpecialtips().split(",")).refresh();
            }
            ImageLoader2.loadImage(context, appList.get(position).getLogo(), R.drawable.icon_default,
                    R.drawable.icon_default, icon);

            name.setText(appList.get(position).getName());

            ItemProgress ip = (ItemProgress) itemView.findViewById(R.id.video_ip_bar);
            // Page tags are 1-based: position 0 becomes "w1" and position 2 becomes "w3".
            ip.setOnClickListener(new ProgressClickListener(appList.get(position), "w" + (position + 1)));
            rl_home_video_title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position here is this page's index; location is the banner's own from
                    // setSourceInfo.
                    CommonUtils.openAppDetail(context, appList.get(position), location, "", referrer, "w" + (position + 1));
                }
            });
            // Registering under the key lets onEvent find this control; a later page with the same
            // key replaces it.
            progressMap.put(key, ip);
            // The detail line holds the path segments of the tag name, then the size, then the
            // download count with a fixed suffix, joined by " · " separators.
            StringBuffer detail = new StringBuffer();
            detail.append(CommonUtils.extractPathSegments(appList.get(position).getTagname()));
            detail.append(" " + "\u00b7 ");
            detail.append(appList.get(position).getSize() + " " + "\u00b7 ");
            detail.append(appList.get(position).getDownloadcount() + "\u6b21" + "\u4e0b\u8f7d");
            info.setText(detail);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
