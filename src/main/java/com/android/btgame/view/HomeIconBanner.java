/*
 * Shows pages of shortcut icons, each page a five-column grid, and scrolls between the pages
 * automatically. setData takes a list of pages, each a list of icon beans. It sizes the pager
 * height from the first page's icon count and the number of pages, sets the adapter and starts the
 * 2s scroll loop. Icon clicks go through an IconItemListener that logs an event and then, based on
 * a numeric type string, opens a list, a subject or an app-detail screen. setData stores the
 * Activity that the adapter hands to HomeIconAdapter, and it builds an adapter only while none
 * exists.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.SubjectContentActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.adapter.HomeIconAdapter;
import com.android.btgame.home.IconItemListener;
import com.android.btgame.model.HomeIconInfo;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.DensityUtil;
import com.android.btgame.util.EventTracker;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

public class HomeIconBanner extends FrameLayout {
    private View rootView;
    private ViewPager viewPager;
    private Context context;
    private Activity activity;
    /**
     * Stays null until the first setData. Once it is set, later setData calls no longer rebuild
     * the pager.
     */
    IconBannerAdapter adapter;
    BannerIndicator indicator;
    private Handler handler;
    private IconBannerScrollTask scrollTask;
    private final int scrollDelay = 2000;// 时间间隔2s
    /**
     * Flipped at the first and last page, so the banner runs back and forth.
     */
    private boolean scrollForward = true;// 滑动方向向前\向后

    /**
     * 自动滚动任务
     */
    private class IconBannerScrollTask implements Runnable {
        @Override
        public void run() {
            // Reposting first keeps the 2s loop going after each run, until stopAutoScroll removes
            // the pending post.
            handler.postDelayed(scrollTask, scrollDelay);
            int currentPage = viewPager.getCurrentItem();
            // With 2 pages the pager alternates 0,1,0,1. With one page it asks for -1, which
            // ViewPager clamps to 0.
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
            viewPager.setCurrentItem(currentPage);
        }
    }

    private class IconBannerPageListener implements ViewPager.OnPageChangeListener {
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

    public HomeIconBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Bound to the constructing thread's Looper, which is where the scroll task runs.
        handler = new Handler();
        this.context = context;
        initView();
    }

    /**
     * ViewPager 适配器
     */
    private class IconBannerAdapter extends PagerAdapter {
        private List<List<HomeIconInfo.HomeIconBean>> items;

        /**
         * Swaps the list without notifying the pager. After notifyDataSetChanged, getItemPosition
         * returning POSITION_NONE makes every page be rebuilt from the new list.
         */
        public void setItems(List<List<HomeIconInfo.HomeIconBean>> items) {
            this.items = items;
        }

        public IconBannerAdapter(List<List<HomeIconInfo.HomeIconBean>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(context, R.layout.item_recyclerview, null);
            // Five columns per row. The pager height set in setData allows one row or two.
            GridLayoutManager recycleManager = new GridLayoutManager(context, 5);
            RecyclerView rv_icon = (RecyclerView) view.findViewById(R.id.rv_home_icon);
            rv_icon.addItemDecoration(new GridSpacingItemDecoration(5, 10, false));
            rv_icon.setLayoutManager(recycleManager);
            // setData assigns activity before setAdapter, so it is already set when pages are
            // built.
            HomeIconAdapter recommendAdapter = new HomeIconAdapter(activity, items.get(position), new IconItemListener() {
                @Override
                public void onIconClick(String type, String pkgId, String title, int count) {
                    // count is the icon's zero-based index, so the first icon is logged as "w1".
                    // The event is logged before the type is checked.
                    EventTracker.track(102, "", "", pkgId, "w" + (count + 1));
                    Intent intent = new Intent();
                    // parseInt throws on a type string that is not numeric. Types outside 1 to 6
                    // match no case, so the click only logs the event.
                    switch (Integer.parseInt(type)) {
                        // Cases 1, 2 and 6 open the same list screen and differ only in the
                        // location extra: "300", "100" and "700".
                        case 1:
                            intent.setClass(context, ModelListActivity.class);
                            intent.putExtra("location", "300");
                            intent.putExtra("list_id", pkgId);
                            intent.putExtra("title", title);
                            context.startActivity(intent);
                            break;
                        case 2://  列表
                            intent.setClass(context, ModelListActivity.class);
                            intent.putExtra("location", "100");
                            intent.putExtra("list_id", pkgId);
                            intent.putExtra("title", title);
                            context.startActivity(intent);
                            break;
                        case 3://专题列表
                            intent.setClass(context, TittleFragmentActivity.class);
                            intent.putExtra("title", title);
                            // location goes as a String, as in the other branches.
                            intent.putExtra("location", "600");
                            intent.putExtra("tag", "subject_fragment");
                            intent.putExtra("list_id", pkgId);
                            context.startActivity(intent);
                            break;
                        case 4://专题详情
                            intent.setClass(context, SubjectContentActivity.class);
                            intent.putExtra("appid", pkgId);
                            context.startActivity(intent);
                            break;
                        case 5://应用详情
                            // This case opens its screen through CommonUtils, so the Intent built
                            // above is not used.
                            CommonUtils.openSoftDetail(context, pkgId, title);
                            break;
                        case 6:
                            intent.setClass(context, ModelListActivity.class);
                            intent.putExtra("location", "700");
                            intent.putExtra("list_id", pkgId);
                            intent.putExtra("title", title);
                            context.startActivity(intent);
                            break;
                    }
                }
            });
            rv_icon.setAdapter(recommendAdapter);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // call notifyDataSetChanged will strongly refresh the view
            return POSITION_NONE;
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_icon_banner, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.cu_viewPage);
        indicator = (BannerIndicator) findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(new IconBannerPageListener());
    }

    public void setData(List<List<HomeIconInfo.HomeIconBean>> bannerList, Activity activity) {
        this.activity = activity;
        // initView always sets viewPager, so the adapter check decides. Only the first call with a
        // non-null list builds pages; later calls only update activity.
        if (bannerList != null && (viewPager == null || adapter == null)) {
            adapter = new IconBannerAdapter(bannerList);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // Needs at least one page. For example, 8 icons on the first page give 130dp with one
            // page and 150dp with three pages, while 5 or fewer icons give 65dp.
            if (bannerList.get(0).size() > 5) {
                if (bannerList.size() < 2) {
                    //  多于5个图标，两行显示
                    params.height = DensityUtil.dipToPx(context, 130);
                } else {
                    //  多于5个图标且不止一页
                    params.height = DensityUtil.dipToPx(context, 150);
                }
            } else {
                //  不多于5个图标，一行显示
                params.height = DensityUtil.dipToPx(context, 65);
            }
            // Setting the modified params again makes the pager lay out at the new height.
            viewPager.setLayoutParams(params);
            viewPager.setAdapter(adapter);
            indicator.setUpWidthViewPager(viewPager);
            // Stopping first keeps a single scroll chain even if a start call came earlier.
            stopAutoScroll();
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Creates the task lazily. Each call adds another self-reposting chain, so a start is
        // paired with stopAutoScroll.
        if (scrollTask == null) {
            scrollTask = new IconBannerScrollTask();
        }
        handler.postDelayed(scrollTask, scrollDelay);
    }

    public void stopAutoScroll() {
        // Removes every pending post of the one task, which ends the loop.
        if (scrollTask != null) {
            handler.removeCallbacks(scrollTask);
        }
    }
}
