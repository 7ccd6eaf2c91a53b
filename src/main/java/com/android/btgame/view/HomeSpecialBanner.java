/*
 * Shows an auto-scrolling pager of subject cards, each an image with a name. Tapping a card logs
 * an event and opens SubjectContentActivity for that item's id. setData stores the entry tag,
 * builds a fresh adapter, attaches the pager and indicator, and restarts the 2s Handler loop. Each
 * run of the scroll task reposts itself and moves one page in the current direction.
 */
package com.android.btgame.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.activity.SubjectContentActivity;
import com.android.btgame.model.HomeItemBannerBean;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialBanner extends FrameLayout {
    private View rootView;
    private ViewPager viewPager;
    private Context context;
    /**
     * Assigned only by buildViews.
     */
    Activity activity;
    BannerIndicator indicator;
    private SpecialBannerScrollTask scrollTask;
    private final int scrollDelay = 2000;// 时间间隔2s
    private Handler handler;
    private boolean scrollForward = true;// 滑动方向向前\向后
    /**
     * Sent as the entry tag with each click event and read when the click happens.
     */
    String statTag;   //入口tag标签

    private class SpecialBannerPageListener implements ViewPager.OnPageChangeListener {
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
    private class SpecialBannerScrollTask implements Runnable {
        @Override
        public void run() {
            // Reposting first keeps the 2s loop running until stopAutoScroll removes the pending
            // post.
            handler.postDelayed(scrollTask, scrollDelay);
            int currentPage = viewPager.getCurrentItem();
            if (scrollForward) {
                currentPage++;
            } else {
                currentPage--;
            }
            viewPager.setCurrentItem(currentPage);
        }
    }


    public HomeSpecialBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Bound to the constructing thread's Looper, so the scroll task runs on that thread.
        handler = new Handler();
        this.context = context;
        initView();
    }

    /**
     * ViewPager 适配器
     */
    private class SpecialBannerAdapter extends PagerAdapter {
        private List<HomeItemBannerBean> items;

        public SpecialBannerAdapter(List<HomeItemBannerBean> items) {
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
            View view = View.inflate(context, R.layout.home_item_img, null);
            TextView tv_name = (TextView) view.findViewById(R.id.home_item_banner_tv);
            ImageView iv_bg = (ImageView) view.findViewById(R.id.home_item_banner_bg);
            ImageLoader2.loadRoundedImage(context, items.get(position).getLogo(), R.drawable.icon_default, iv_bg, 8);
            tv_name.setText(items.get(position).getName());
            iv_bg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into a string, and the position label is one-based, so the
                    // first card is logged as "w1".
                    EventTracker.track(100, "", "" + items.get(position).getId(), statTag, "w" + (position + 1));
                    Intent intent = new Intent();
                    intent.setClass(context, SubjectContentActivity.class);
                    // The same id string is passed to the subject screen as "appid".
                    intent.putExtra("appid", "" + items.get(position).getId());
                    context.startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the view is enough, because no per-page state is kept outside it.
            container.removeView((View) object);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_special_banner, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.cu_viewPage);
        indicator = (BannerIndicator) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new SpecialBannerPageListener());
    }

    public void setData(List<HomeItemBannerBean> bannerList, Activity activity, String statTag) {
        // Stored before the null check, so even a null list updates the tag that existing cards
        // send when clicked.
        this.statTag = statTag;
        if (bannerList != null) {
            // A new adapter is made on each call, and setAdapter replaces the old pages.
            SpecialBannerAdapter adapter = new SpecialBannerAdapter(bannerList);
            // An offscreen limit equal to the list size keeps every card alive after it is first
            // built.
            viewPager.setOffscreenPageLimit(bannerList.size());
            viewPager.setAdapter(adapter);
            indicator.setUpWidthViewPager(viewPager);
            // Stop before start so that a repeated setData leaves only one pending post of the
            // single task.
            stopAutoScroll();
            startAutoScroll();
            adapter.notifyDataSetChanged();
        }
    }

    private List<View> buildViews(List<HomeItemBannerBean> bannerList, Activity activity) {
        // Builds one card view per item in advance. These views have a name and image but no click
        // handler.
        this.activity = activity;
        List<View> viewList = new ArrayList<>();

        for (int i = 0; i < bannerList.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.home_item_img, null);
            TextView tv_name = (TextView) view.findViewById(R.id.home_item_banner_tv);
            ImageView iv_bg = (ImageView) view.findViewById(R.id.home_item_banner_bg);
            ImageLoader2.loadRoundedImage(context, bannerList.get(i).getLogo(), R.drawable.icon_default, iv_bg, 8);
            tv_name.setText(bannerList.get(i).getName());
            viewList.add(view);

        }
        return viewList;
    }

    public void startAutoScroll() {
        // Created lazily and reused. Each call adds another self-reposting chain, so it is paired
        // with stopAutoScroll.
        if (scrollTask == null) {
            scrollTask = new SpecialBannerScrollTask();
        }
        handler.postDelayed(scrollTask, scrollDelay);
    }

    public void stopAutoScroll() {
        // Before any start there is nothing pending, so this does nothing.
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
    }
}
