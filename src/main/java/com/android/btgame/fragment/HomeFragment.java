/*
 * Builds the home screen: a pull-to-refresh list whose header holds an image banner and a pager of
 * icon pages, a rotating text banner that opens search, and a title bar that turns opaque as the
 * list scrolls past the header. onAttach keeps the host activity and onCreateView inflates the
 * root once. It then calls initView, which binds views and wires listeners, and initData, which
 * adds the header once and starts loading. Loading issues four separate requests (text banner,
 * icons, content list, image banner), and each one fills its own part of the screen from its
 * callback. Download events and visibility changes refresh the download badge, and onStart and
 * onStop resume and pause the banner's auto-play.
 */
package com.android.btgame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.adapter.HomeContentAdapter;
import com.android.btgame.app.AdManager;
import com.android.btgame.common.Constants;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.home.ItemClickListener;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.HomeIconInfo;
import com.android.btgame.model.HomeInfo;
import com.android.btgame.model.ModelInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.BannerImageLoader;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.LoadingDrawable;
import com.android.btgame.util.LogUtil;
import com.android.btgame.util.UserManager;
import com.android.btgame.view.HomeIconBanner;
import com.android.btgame.view.TextBannerView;
import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.r;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnBannerListener {

    @BindDimen(R.dimen.limitHeight)
    int limitHeight;
    @BindView(R.id.rv_home_content)
    XRecyclerView mRvHomeContent;
    @BindView(R.id.rl_home_title)
    RelativeLayout mRlHomeTitle;
    @BindView(R.id.home_textbannerview)
    TextBannerView textBannerView;
    @BindView(R.id.iv_home_down)
    ImageView mIvHomeDown;
    @BindView(R.id.v_point)
    TextView v_point;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.no_data)
    TextView noDataTv;
    @BindView(R.id.loading)
    FrameLayout loadView;
    @BindColor(R.color.main_color_style)
    int main_color_style;
    @BindDimen(R.dimen.search_title_height)
    int searchTitleHeight;

    ViewHolder viewHolder;
    Unbinder unbinder;
    LinearLayout emptyLayout;
    /**
     * Last measured size of the first visible item, written by getScrollDistance and
     * calculateScrollOffset.
     */
    private int itemWidth;
    private int itemHeight;
    private int loadPage = 1;

    /**
     * Page last selected in the image banner; OnBannerClick picks the app by this index.
     */
    private int bannerPosition = 0;
    private aa adWrapper;

    LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    HomeIconBanner iconBanner;
    HomeContentAdapter contentAdapter;
    private r adLoader;
    View headView;
    /**
     * Scratch counters for groupIconsIntoPages, reset at the start of each call.
     */
    int iconOffset = 0;
    int pageStart = 0;
    int pageCount = 0;
    private List<AppInfo> appList;
    private AppInfoDaoHelper appDbHelper;
    private Activity hostActivity;

    // 列表 上下滑动
    private static final int MODE_LINEAR_VERTICAL = 0;
    // 列表水平滚动
    private static final int MODE_LINEAR_HORIZONTAL = 1;
    // 网格 上下滑动
    private static final int MODE_GRID_VERTICAL = 2;
    // 网格水平滚动
    private static final int MODE_GRID_HORIZONTAL = 3;
    // 上下滑动,不等高列表
    private static final int MODE_LIST_VERTICAL_OFFSET = 4;
    // 左右滑动,不等宽列表
    private static final int MODE_LIST_HORIZONTAL_OFFSET = 5;
    /**
     * Chooses the formula in getScrollDistance; nothing in this class reassigns it, so the linear
     * vertical branch is the one that runs.
     */
    private int scrollMode = MODE_LINEAR_VERTICAL;

    /**
     * Height or width per adapter position, recorded the first time each position is the first
     * visible item; used only by the two offset modes.
     */
    private Map<Integer, Integer> itemSizeMap = new HashMap<Integer, Integer>();
    /**
     * Running sum inside calculateScrollOffset, reset to 0 before it returns so each call starts
     * fresh.
     */
    private int accumulatedOffset;

    private int scrollDistance;

    @Override
    public void initView() {
        // These three views are found by id here and then bound again by ButterKnife below; both
        // lookups give the same view objects, so the drawable and click listener set here stay in
        // effect.
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mProgressBar.setIndeterminateDrawable(new LoadingDrawable(hostActivity));
        noDataTv = (TextView) rootView.findViewById(R.id.no_data);
        noDataTv.setOnClickListener(this);
        loadView = (FrameLayout) rootView.findViewById(R.id.loading);
        adLoader = AdManager.getInstance().createAdLoader(hostActivity);
        // initView runs on every onCreateView, so each new view gets a new binding and unbinder is
        // replaced.
        unbinder = ButterKnife.bind(this, rootView);
        AdapterRegistry.register(this);
        appDbHelper = new AppInfoDaoHelper();
        // The listener reads headView, which initData inflates right after initView. Scrolling
        // therefore relies on initData having run.
        mRvHomeContent.addOnScrollListener(new ScrollListener());

        // Tapping a text banner entry opens search with that entry's text as the title extra.
        textBannerView.setItemOnClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(String itemContent, int position) {
                EventTracker.track(100, "", "", "", "");

                Intent intent = new Intent(hostActivity, SearchActivity.class);
                intent.putExtra("title", itemContent);
                hostActivity.startActivity(intent);
            }
        });
        mIvHomeDown.setOnClickListener(this);
        mRvHomeContent.setPullRefreshEnabled(true);
        mRvHomeContent.setLoadingMoreEnabled(false);
        // A refresh reloads all four parts; refreshComplete is called right after the requests are
        // issued, without waiting for their callbacks.
        mRvHomeContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();

                mRvHomeContent.refreshComplete();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game, container, false);
        }
        initView();
        initData();
        return rootView;
    }

    /**
     * Estimates how far the list has scrolled by treating every item before the first visible one
     * as the same size as it. Example in linear vertical mode: first visible position 3, height
     * 200 and top -50 give 3*200 - (-50) = 650.
     */
    public int getScrollDistance() {
        if (scrollMode == MODE_LINEAR_VERTICAL) {
            // 第一个可见的View位置
            int first = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(first);
            scrollDistance = first * view.getHeight() - view.getTop();
            itemWidth = view.getWidth();
            itemHeight = view.getHeight();
        } else if (scrollMode == MODE_LINEAR_HORIZONTAL) {
            // 第一个可见的View位置
            int first = layoutManager.findFirstVisibleItemPosition();
            View view = layoutManager.findViewByPosition(first);

            // Example: position 2, width 100 and right edge at 40 give 3*100 - 40 = 260, that is
            // two full items plus the 60 pixels of the first visible item already off screen.
            scrollDistance = (first + 1) * view.getWidth() - view.getRight();
            itemWidth = view.getWidth();
            itemHeight = view.getHeight();
        } else if (scrollMode == MODE_GRID_VERTICAL) {
            int column = gridLayoutManager.getSpanCount();
            int first = gridLayoutManager.findFirstVisibleItemPosition();
            // Rows are counted by integer division: with 3 columns, position 7 is in row 2, so a
            // height of 150 and a top of -30 give 2*150 + 30 = 330.
            int firstRow = (first / column);
            View view = gridLayoutManager.findViewByPosition(first);
            scrollDistance = firstRow * view.getHeight() - view.getTop();
            itemWidth = view.getWidth();
            itemHeight = view.getHeight();
        } else if (scrollMode == MODE_GRID_HORIZONTAL) {
            int row = gridLayoutManager.getSpanCount();
            int first = gridLayoutManager.findFirstVisibleItemPosition();
            // Works like the vertical grid but uses the right edge, so one extra column is counted
            // before getRight is subtracted.
            int firstColumn = (first / row + 1);
            View view = gridLayoutManager.findViewByPosition(first);
            scrollDistance = firstColumn * view.getWidth() - view.getRight();
            itemWidth = view.getWidth();
            itemHeight = view.getHeight();
        } else if (scrollMode == MODE_LIST_VERTICAL_OFFSET || scrollMode == MODE_LIST_HORIZONTAL_OFFSET) {
            scrollDistance = calculateScrollOffset();
        }
        return scrollDistance;
    }

    /**
     * Gives the offset for items of differing size. It caches the first visible position's length
     * once, sums the cached lengths of all earlier positions and subtracts the first item's
     * leading edge. Each earlier position must therefore have been the first visible item on some
     * earlier call.
     */
    public int calculateScrollOffset() {
        int computeStart = 0;
        int first = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(first);

        int viewLength = 0;
        if (scrollMode == MODE_LIST_VERTICAL_OFFSET) {
            viewLength = view.getHeight();
        } else if (scrollMode == MODE_LIST_HORIZONTAL_OFFSET) {
            viewLength = view.getWidth();
        }
        // A size is stored only the first time a position is seen; later calls keep that value
        // even if the item's size changes.
        if (itemSizeMap.size() == 0) {
            itemSizeMap.put(first, viewLength);
        } else {
            if (!itemSizeMap.containsKey(first)) {
                itemSizeMap.put(first, viewLength);
                Log.d("poi", "" + itemSizeMap);
            }
        }

        if (scrollMode == MODE_LIST_VERTICAL_OFFSET) {
            computeStart = view.getTop();
        } else if (scrollMode == MODE_LIST_HORIZONTAL_OFFSET) {
            computeStart = view.getRight();
        }


        for (int i = 0; i < first; i++) {
            accumulatedOffset += itemSizeMap.get(i);
        }

        if (scrollMode == MODE_LIST_VERTICAL_OFFSET) {
            // Example: cached heights 100 and 120 for positions 0 and 1, with position 2 first
            // visible at top -40, give 220 + 40 = 260.
            computeStart = accumulatedOffset - computeStart;
        } else if (scrollMode == MODE_LIST_HORIZONTAL_OFFSET) {
            // The right edge is used here, so the item's width is added back: a sum of 200, a
            // right edge of 30 and a width of 100 give 200 - 30 + 100 = 270.
            computeStart = accumulatedOffset - computeStart + viewLength;
        }

        itemWidth = view.getWidth();
        itemHeight = view.getHeight();

        accumulatedOffset = 0;

        return computeStart;
    }

    /**
     * Fades the title bar in as the header scrolls away, driven by the scroll distance minus the
     * header height.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 获取滚动的距离
            int offset = getScrollDistance();
            // headView is the list header added in initData and must exist before the first scroll
            // event.
            int maxDis = offset - headView.getHeight();
            // setAlpha takes 0 to 255, so once the distance passes 255 pixels the title bar and
            // text banner are fully opaque and the white download icon is used.
            if (maxDis > 255) {
                mRlHomeTitle.getBackground().mutate().setAlpha(255);
                textBannerView.getBackground().mutate().setAlpha(255);
                mIvHomeDown.setImageDrawable(getResources().getDrawable(R.drawable.icon_down_white));
            } else {
                // Before the header's end the alpha is 0. Otherwise the distance itself is used as
                // the alpha.
                int alpha = maxDis < 0 ? 0 : maxDis;
                // Example: a header of 600 and a scroll of 700 give alpha 100. mutate gives the
                // drawable its own state, so the alpha does not spread to other users of the same
                // drawable.
                mRlHomeTitle.getBackground().mutate().setAlpha(alpha);
                // The text banner is set to 125 only at exactly zero; between 1 and 255 it keeps
                // whatever alpha it had before.
                if (maxDis == 0) {
                    textBannerView.getBackground().mutate().setAlpha(125);
                    mIvHomeDown.setImageDrawable(getResources().getDrawable(R.drawable.icon_down_white));
                }
            }
        }
    }

    /**
     * Requests the icon list and gives it to the icon banner split into pages of ten; on failure
     * the banner keeps its current content.
     */
    private void loadIconBanner() {
        ApiClient.getInstance(hostActivity).getHomeIcons(new DataCallback<HomeIconInfo>() {
            @Override
            public void onSuccess(HomeIconInfo response) {
                viewHolder.homeIconBanner.setData(groupIconsIntoPages(response.getData()), hostActivity);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Runs on each successful content answer, so every load builds a fresh layout manager and
     * adapter; layoutManager must be this list's manager because the scroll math reads it.
     */
    private void setupContentList(ModelInfo modelInfo) {
        layoutManager = new LinearLayoutManager(hostActivity.getApplication());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHomeContent.setLayoutManager(layoutManager);
        // Keeps up to 50 off-screen item views instead of rebinding them when they scroll back in.
        mRvHomeContent.setItemViewCacheSize(50);
        contentAdapter = new HomeContentAdapter(hostActivity, modelInfo.getData());
        mRvHomeContent.setAdapter(contentAdapter);
    }

    /**
     * Puts the list, progress bar, no-data text and loading frame into state 17 before the
     * request, then into 16 on success or 19 on failure.
     */
    private void loadContent() {
        CommonUtils.updateRecyclerState(17, mRvHomeContent, mProgressBar, noDataTv, loadView);
        ApiClient.getInstance(hostActivity).requestModelInfo(new DataCallback<ModelInfo>() {
            @Override
            public void onSuccess(ModelInfo response) {
                // The answer may come after the view is gone, when the bound fields are null.
                if (mRvHomeContent == null) return;
                setupContentList(response);

                CommonUtils.updateRecyclerState(16, mRvHomeContent, mProgressBar, noDataTv, loadView);
            }

            @Override
            public void onFailure(String msg) {
                if (mRvHomeContent == null) return;
                CommonUtils.updateRecyclerState(19, mRvHomeContent, mProgressBar, noDataTv, loadView);
            }
        }, "1");
    }

    @Override
    public void initData() {
        // The kept list still holds the header when the view is made again, so it is made and
        // added once.
        if (headView == null) {
            headView = View.inflate(hostActivity, R.layout.fragment_home_head, null);
            viewHolder = new ViewHolder(headView);
            mRvHomeContent.addHeaderView(headView);
        }
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empt);
        // The click handler casts the host to MainActivity and selects its tab 2, so this fragment
        // must be hosted by a MainActivity.
        rootView.findViewById(R.id.btn_grab_moppet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) hostActivity).selectTab(2);
            }
        });
        loadDataOrShowEmpty();
    }

    /**
     * When the user id is "-1", only the empty layout is shown and nothing is requested; otherwise
     * the empty layout is hidden and all four parts are loaded.
     */
    private void loadDataOrShowEmpty() {
        if (!UserManager.getUserId().equals("-1")) {
            emptyLayout.setVisibility(View.GONE);
            refreshData();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each of the four loaders updates only its own view from its callback, so none of them needs
     * another to finish first.
     */
    private void refreshData() {
        loadTextBanner();
        loadIconBanner();
        loadContent();
        loadBanner();
    }

    private void loadTextBanner() {
        ApiClient.getInstance(hostActivity).requestDataList(new DataCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean response) {
                // getResources needs the fragment to be attached, so answers that arrive after it
                // is detached are dropped.
                if (isAdded()) {
                    textBannerView.setDataWithIcons(response.getData(), getResources().getDrawable(R.drawable.icon_search_white), 16, 3);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        }, "6", null);
    }

    private void loadBanner() {
        ApiClient.getInstance(hostActivity).getHomeInfo(new DataCallback<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo response) {
                // A null answer leaves the image banner unset.
                if (response != null) {
                    setupBanner(response.getPpt());
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }


    // 每页10个图标
    private List<List<HomeIconInfo.HomeIconBean>> groupIconsIntoPages(List<HomeIconInfo.HomeIconBean> fullList) {
        iconOffset = 0;
        pageStart = 0;
        pageCount = 0;
        List<List<HomeIconInfo.HomeIconBean>> pages = new ArrayList<>();

        // The loop runs one step past the last index so the final slice can be taken at index ==
        // size. Example with 23 icons: slices 0-10 and 10-20 are cut at 10 and 20, and at 23
        // pageCount is 2, which equals 23/10, so 20-23 becomes a third page.
        for (int index = 0; index <= fullList.size(); index++) {
            if (index % 10 == 0 && index != 0) {
                // subList returns a view backed by fullList, not a copy, so a page changes if
                // fullList does.
                List<HomeIconInfo.HomeIconBean> dataList = fullList.subList(pageStart, index);
                pages.add(dataList);
                pageStart = index;
                pageCount++;
            }

            if (pageCount == fullList.size() / 10 && index == fullList.size()) {
                List<HomeIconInfo.HomeIconBean> dataList = fullList.subList(pageStart, index);
                // With an exact multiple such as 20 the last slice 20-20 is empty and skipped, and
                // an empty input gives no pages.
                if (dataList.size() != 0) {
                    pages.add(dataList);
                }
            }
        }
        return pages;
    }

    private void handleIconList(List<HomeIconInfo.HomeIconBean> data) {

    }

    /**
     * 本游戏存在时放在列表头部，并去掉列表中与它相同的项
     *
     * @param listData
     * @return
     */
    private List<AppInfo> prependGameToList(List<AppInfo> listData) {
        // With no stored record for Constants.GAME_ID, the input list is returned unchanged.
        // Otherwise a new list starts with that record and keeps every other item in order, so [A,
        // G, B] with G matching by id becomes [G, A, B].
        List<AppInfo> dataList = new ArrayList<>();
        AppInfo info = appDbHelper.getAppById(Constants.GAME_ID);
        if (info != null) {
            dataList.add(0, info);

            for (int i = 0; i < listData.size(); i++) {
                if (!info.getId().equals(listData.get(i).getId())) {
                    dataList.add(listData.get(i));
                }
            }

            listData = dataList;
        }
        return listData;
    }

    /**
     * The list is kept for OnBannerClick, which picks entries by the selected page; start is
     * called last, after the loader, images and listeners are set.
     */
    private void setupBanner(List<AppInfo> appList) {
        this.appList = appList;
        viewHolder.banner.setImageLoader(new BannerImageLoader());
        viewHolder.banner.setImages(appList);
        viewHolder.banner.setBannerAnimation(Transformer.Default);
        viewHolder.banner.isAutoPlay(true);
        viewHolder.banner.setOnBannerListener(this);
        // Auto-play advances one page every 3000 ms.
        viewHolder.banner.setDelayTime(3000);
        viewHolder.banner.setOffscreenPageLimit(5);
        viewHolder.banner.setIndicatorGravity(6);
        viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                bannerPosition = i;
                LogUtil.debug("OnBannerClick position=" + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        viewHolder.banner.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only if initView never ran; unbinding clears the bound fields, which is
        // why later callbacks check them for null.
        if (unbinder != null) {
            // The kept list gets its scroll listener again with the next view.
            mRvHomeContent.clearOnScrollListeners();
            unbinder.unbind();
        }

    }

    @Override
    public void OnBannerClick(int position) {
        // The app is chosen by bannerPosition, while the label uses the callback's position, so
        // position 0 sends "w1".
        if (viewHolder.banner == null || appList.size() <= bannerPosition) return;
        CommonUtils.openAppDetail(hostActivity, appList.get(bannerPosition), 101, "", "", "w" + (position + 1));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home_down:
                Intent intent = new Intent(hostActivity, TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                hostActivity.startActivity(intent);
                break;
            // Tapping the no-data text retries: it puts the list views back into state 17 and
            // reloads all four parts.
            case R.id.no_data:
                CommonUtils.updateRecyclerState(17, mRvHomeContent, mProgressBar, noDataTv, loadView);
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            ContextHolder.updatePoint(v_point);
        }
    }

    //下载数量小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Returns when the view is gone (unbind has cleared v_point) or when the event's app
        // status is 3; any other event refreshes the badge on the main thread.
        if (v_point == null || event.getAppInfo().getAppStatus() == 3) {
            return;
        }

        ContextHolder.updatePoint(v_point);
    }


    @Override
    public void onStart() {
        super.onStart();
        // viewHolder exists only after initData has built the header, so auto-play resumes only
        // once the banner exists; onStop pauses it to match.
        if (viewHolder != null) {
            viewHolder.banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewHolder != null) {
            viewHolder.banner.stopAutoPlay();
        }
    }

    /**
     * Holds the header's two banners; it is bound once, together with the header, and is not
     * unbound in onDestroyView.
     */
    static class ViewHolder {
        @BindView(R.id.banner)
        Banner banner;
        @BindView(R.id.home_icon_banner)
        HomeIconBanner homeIconBanner;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * hostActivity is set here, before onCreateView runs, and the requests and intents in this
     * class use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }
}
