/*
 * Base screen for paged app lists shown in an XRecyclerView. A subclass sets listType, filters and
 * header behaviour through onSetupList, setupRecyclerView and the public setters. initView builds
 * the adapter over the shared appInfoList. Once the subclass reports that loading has finished,
 * requestData calls the ApiClient method chosen by listType. One of three callbacks handles the
 * reply: page 1 replaces appInfoList, later pages append to it, and an empty or failed later page
 * ends paging. pageIndex is a single page counter shared by refresh, load-more, the category popup
 * and the callbacks, which read it to tell the first page from later ones.
 */
package com.android.btgame.activity;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.adapter.RankPopuAdapter;
import com.android.btgame.adapter.RecycleViewVerticalAdapter;
import com.android.btgame.common.XRecyclerViewListener;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.home.LoadListener;
import com.android.btgame.home.OnRankSelectListener;
import com.android.btgame.model.BaseInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.EmuClassifyInfo;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.LoadingDrawable;
import com.android.btgame.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 此Activity 作为xRecyclerView的加载展示列表
 */
public abstract class CommonListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in onCreate by ButterKnife.bind through CommonListActivity_ViewBinding, before
     * super.onCreate runs initView.
     */
    @BindView(R.id.rv_game)
    XRecyclerView rvGame;

    /**
     * Built by createAdapter according to listType; every callback calls notifyDataSetChanged on
     * it after changing appInfoList.
     */
    private RecycleViewVerticalAdapter adapter;

    /**
     * The adapter is built over this list, and the callbacks and cacheTopThree change it in place,
     * then notify that adapter.
     */
    private List<AppInfo> appInfoList = new ArrayList<>();
    /**
     * Holds the items that cacheTopThree moves out of appInfoList, keyed by download or source
     * URL, in the order they were taken from the list.
     */
    public LinkedHashMap<String, AppInfo> appInfoMap = new LinkedHashMap<>();
    public LinearLayout rootLayout;

    /**
     * Chooses both the adapter set-up in createAdapter and the endpoint in requestData; the
     * handled values are 1, 2, 5, 6 and 7.
     */
    protected int listType;
    /**
     * Sent only by listType 6 requests; setTypeCode also uses it to pick which title views show.
     */
    private String typeCode;
    /**
     * Sent by every request type and used as the adapter tag; a category chosen in the rank popup
     * replaces it.
     */
    private String firstFilter;
    /**
     * Sent only by listType 1 and 7 requests.
     */
    private String secondFilter;
    /**
     * Page number starting at 1; every callback treats page 1 as a replacement of the list and any
     * higher page as an append.
     */
    private int pageIndex = 1;
    /**
     * Shown as the title in initView and also sent as a request parameter for listType 7.
     */
    protected String pageTitle;
    /**
     * When true, baseInfoCallback moves the first three items of page 1 into appInfoMap.
     */
    public boolean hasHeader;

    /**
     * Overlay that contains both progressBar and noDataView; it is hidden on the first non-empty
     * page 1.
     */
    private FrameLayout loadingView;

    private TextView noDataView;
    private ProgressBar progressBar;
    private ImageView backImageView;
    private ImageView searchImageView;
    private TextView headerTextView;

    View gameListHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be set and the views bound before super.onCreate, since the base class
        // calls initView(), which uses rvGame and the title views straight away.
        setContentView(R.layout.activity_common_list_view);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData() {

        // The category list is fetched only when nothing is cached. showRankPopup reads only the
        // cache, so until this arrives the popup reports no categories.
        if (AppPrefs.getClassifyJson(this) == null) {
            Log.d("lytest", "asdasdads");
            loadClassifyList();
        }
    }

    /**
     * Only the list form of onSuccess stores anything. A single-object reply or a failure leaves
     * the cache empty, so the next initData tries again.
     */
    private void loadClassifyList() {
        ApiClient.getInstance(activity).requestClassifyList(new DataCallback<EmuClassifyInfo>() {
            @Override
            public void onSuccess(EmuClassifyInfo emuClassifyInfo) {

            }

            @Override
            public void onSuccess(List<EmuClassifyInfo> emuClassifyInfos) {
                // Stored as JSON; showRankPopup parses it back with JsonUtils.parseList.
                AppPrefs.saveClassifyJson(activity.getApplication(), JsonUtils.toJson(emuClassifyInfos));

            }

            @Override
            public void onFailure(String message) {

            }
        }, "1", "2");
    }

    /**
     * Called by cacheTopThree; while it is null, cacheTopThree moves no items.
     */
    protected DataReadyCallback dataReadyCallback;

    protected void setLoadCallback(DataReadyCallback dataReadyCallback) {
        this.dataReadyCallback = dataReadyCallback;
    }

    @Override
    public void initView() {
        //订阅并注册事件总线
        AdapterRegistry.register(this);

        gameListHead = findViewById(R.id.game_list_head);
        // Both title views get pageTitle, and setTypeCode decides which one is visible.
        classifyTitleText.setText(pageTitle);
        titleText.setText(pageTitle);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);


        //设置加载布局
        loadingView = (FrameLayout) findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        progressBar.setVisibility(View.VISIBLE);

        noDataView = ((TextView) loadingView.findViewById(R.id.no_data));
        // Tapping the no-data text retries through onClick.
        noDataView.setOnClickListener(this);

        rvGame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        //优化加载项  去除加载动画的闪烁
        rvGame.getItemAnimator().setChangeDuration(0);
        rvGame.setLimitNumberToCallLoadMore(2);
        rvGame.setPullRefreshEnabled(true);
        rvGame.setRefreshProgressStyle(21);

        new XRecyclerViewListener(rvGame, activity).attach();
        // onSetupList runs before createAdapter, which reads listType and firstFilter, so a
        // subclass must have set them by the end of this hook.
        onSetupList();
        rvGame.setAdapter(createAdapter());
        rvGame.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A pull refresh restarts at page 1, so the callback replaces the list. For
                // example, after two load-mores pageIndex is 3, and a refresh sets it back to 1.
                pageIndex = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // pageIndex is advanced before the request, so the callback sees the new value,
                // treats the reply as a later page and appends it.
                pageIndex++;
                requestData();
            }
        });
        rvGame.getItemAnimator().setChangeDuration(0);
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        classifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRankPopup();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });

        // No request is made in initView itself; the first page is requested only when the
        // subclass calls onLoadFinished.
        setupRecyclerView(rvGame, new LoadListener() {
            @Override
            public void onLoadFinished() {
                // The header count reported by XRecyclerView, including the refresh header, is
                // passed to the adapter before the first request.
                adapter.setOffset(rvGame.getHeaders_includingRefreshCount());
                requestData();
            }
        });
    }

    /**
     * Shows the cached categories as a four-column grid in a focusable popup below the list
     * header. Picking a category restarts the list at page 1, with that category's code as
     * firstFilter.
     */
    private void showRankPopup() {
        final String jsonClassify = AppPrefs.getClassifyJson(this);
        final List<EmuClassifyInfo> emuClassifyInfos = JsonUtils.parseList(jsonClassify, EmuClassifyInfo.class);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popuwindow_rank, null, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popuwindow_rank);
        recyclerView.setLayoutManager(gridLayoutManager);


        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With no cache or an empty list, a toast appears and the popup is never shown.
        if (emuClassifyInfos == null) {
            ToastUtils.show(activity, "暂无分类");
        } else if (emuClassifyInfos.size() < 1) {
            ToastUtils.show(activity, "暂无分类");
        } else {
            recyclerView.setAdapter(new RankPopuAdapter(emuClassifyInfos, activity, new OnRankSelectListener() {
                @Override
                public void onRankSelected(String code, String name) {
                    pageIndex = 1;
                    firstFilter = code;
                    // The rank list is requested with appListCallback whatever listType is.
                    // Because pageIndex is 1, the reply replaces the list; later load-mores go
                    // through requestData with the new firstFilter.
                    ApiClient.getInstance(activity).requestRankList(appListCallback, pageIndex, code);
                    classifyTitleText.setText(name);
                    popup.dismiss();
                }
            }));
            popup.showAsDropDown(gameListHead);

        }
    }

    /**
     * 更新app 状态 （例如：下载，删除，安装）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadTip != null && downloadEvent.getAppInfo().getAppStatus() != 3) {
        }
        // The download badge is refreshed for each DownloadEvent, on the main thread.
        ContextHolder.updatePoint(downloadTip);
    }

    /**
     * 创建RecyclerView的Adapter
     *
     * @return
     */
    private RecyclerView.Adapter createAdapter() {
        // Each handled type builds the same adapter over appInfoList, with firstFilter as its tag.
        // Only the source id differs between them, types 6 and 7 share 800, and only type 1 turns
        // on rank display.
        switch (listType) {
            case 1:
                adapter = new RecycleViewVerticalAdapter(appInfoList, activity);
                adapter.setSourceId(400);
                adapter.setTag(firstFilter);
                adapter.setShowRank(true);

                break;
            case 2:
                adapter = new RecycleViewVerticalAdapter(appInfoList, activity);
                adapter.setSourceId(650);
                adapter.setTag(firstFilter);


                break;
            case 7:
                adapter = new RecycleViewVerticalAdapter(appInfoList, activity);
                adapter.setSourceId(800);
                adapter.setTag(firstFilter);
                break;
            case 5:
                adapter = new RecycleViewVerticalAdapter(appInfoList, activity);
                adapter.setSourceId(900);
                adapter.setTag(firstFilter);
                break;

            case 6:
                adapter = new RecycleViewVerticalAdapter(appInfoList, activity);
                adapter.setSourceId(800);
                adapter.setTag(firstFilter);
                break;
        }

        return adapter;
    }

    /**
     * 刷新列表
     */
    public void requestData() {
        // Each type calls its own endpoint with the current pageIndex. Types 1 and 2 reply to
        // baseInfoCallback, type 5 to appListCallback, and types 6 and 7 to dataListCallback.
        switch (listType) {
            case 1:
                ApiClient.getInstance(activity).requestFilterList(baseInfoCallback, firstFilter, secondFilter, pageIndex);
                break;
            case 2:
                ApiClient.getInstance(activity).requestTypeList(baseInfoCallback, firstFilter, pageIndex);
                break;
            case 5:
                ApiClient.getInstance(activity).requestRankList(appListCallback, pageIndex, firstFilter);
                break;
            case 6:
                ApiClient.getInstance(activity).requestDataList(dataListCallback, typeCode, firstFilter, pageIndex);
                break;
            case 7:
                ApiClient.getInstance(activity).requestTitleList(dataListCallback, firstFilter, pageTitle, secondFilter, pageIndex);
                break;
        }
    }


    /**
     * 设置最顶部为推荐
     */
    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }


    /**
     * 由子类对列表进行设置
     *
     * @param rvGame recyclerView
     * @param listener 监听器
     */
    protected abstract void setupRecyclerView(XRecyclerView rvGame, LoadListener listener);

    protected abstract void onSetupList();


    public void setFilter(String first, String second) {
        this.firstFilter = first;
        this.secondFilter = second;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
        // Only typeCode "300" shows the category title, the category button and search. Call it
        // after initView, because the title views are used directly. A null typeCode throws here.
        if (this.typeCode.equals("300")) {
            classifyTitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            classifyButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            classifyTitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            classifyButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves up to three items from the head of appInfoList into appInfoMap, then calls
     * dataReadyCallback. For example, with five items three move and two stay; with two items the
     * size check stops after both have moved. It returns true whenever appInfoList is non-null,
     * even when no callback is set and nothing moved.
     */
    public boolean cacheTopThree() {
        if (appInfoList != null) {
            if (dataReadyCallback != null) {
                for (int i = 0; i < 3; i++) {
                    if (appInfoList.size() >= 1)
                        addToLinkedHashMap(appInfoList.get(0));
                }
                dataReadyCallback.onDataReady();
            }
            return true;
        }
        return false;
    }

    /**
     * Notified by cacheTopThree once the head items are in appInfoMap.
     */
    protected interface DataReadyCallback {
        void onDataReady();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check stops the adapter from being registered a second time when the screen resumes
        // again.
        if (adapter != null && !AdapterRegistry.isRegistered(adapter)) {
            AdapterRegistry.register(adapter);
        }
        ContextHolder.updatePoint(downloadTip);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AdapterRegistry.unregister(adapter);
        AdapterRegistry.unregister(this);
    }

    /**
     * DataListBean 列表的回调
     */
    private DataCallback dataListCallback = new DataCallback<DataListBean>() {
        @Override
        public void onSuccess(DataListBean dataListBean) {
            // pageIndex is read when the reply arrives. Page 1 comes from the first load, a
            // refresh or a no-data retry.
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                if (dataListBean != null && dataListBean.getData() != null && dataListBean.getData().size() > 0) {
                    // Page 1, from the first load or a refresh, replaces the list, so later pages
                    // follow on from it.
                    appInfoList.clear();

                    // Only the first non-empty page 1 has to hide the loading overlay.
                    if (loadingView.getVisibility() == View.VISIBLE)
                        loadingView.setVisibility(View.GONE);
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(dataListBean.getData()));

                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the tap-to-retry text instead of the spinner, and
                    // appInfoList is left as it was.
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                rvGame.loadMoreComplete();
                if (dataListBean != null && dataListBean.getData() != null && dataListBean.getData().size() > 0) {
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(dataListBean.getData()));

                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page stops further load-mores, and pageIndex stays at that
                    // empty page's number until a refresh resets it.
                    rvGame.setNoMore(true);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            // Failures are split the same way: on page 1 a retry is offered, and on a later page
            // paging ends.
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                rvGame.loadMoreComplete();
                rvGame.setNoMore(true);
            }

        }
    };


    /**
     * 获取app列表的回调   --排行榜
     */
    private DataCallback appListCallback = new DataCallback<AppInfo>() {
        // A single-object reply is ignored here; rank data arrives through the raw list overload.
        @Override
        public void onSuccess(AppInfo data) {
        }

        @Override
        public void onSuccess(List data) {
            // Page handling here is the same as in dataListCallback.
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                if (data != null && data.size() > 0) {

                    if (loadingView.getVisibility() == View.VISIBLE)
                        loadingView.setVisibility(View.GONE);

                    appInfoList.clear();
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(data));
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                rvGame.loadMoreComplete();
                if (data != null && data.size() > 0) {
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(data));
                    adapter.notifyDataSetChanged();
                } else {
                    rvGame.setNoMore(true);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                rvGame.loadMoreComplete();
                rvGame.setNoMore(true);
            }
        }
    };

    private DataCallback baseInfoCallback = new DataCallback<BaseInfo>() {
        @Override
        public void onSuccess(BaseInfo baseAppInfo) {
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                if (baseAppInfo != null && baseAppInfo.getList() != null && baseAppInfo.getList().size() > 0) {
                    // As in the DataListBean callback, page 1 replaces the list.
                    appInfoList.clear();
                    if (loadingView.getVisibility() == View.VISIBLE)
                        loadingView.setVisibility(View.GONE);
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(baseAppInfo.getList()));
                    // With hasHeader set, the first three items are moved out before notifying, so
                    // the list itself starts from the fourth item.
                    if(hasHeader) {
                        cacheTopThree();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                rvGame.loadMoreComplete();
                if (baseAppInfo != null && baseAppInfo.getList() != null && baseAppInfo.getList().size() > 0) {
                    appInfoList.addAll(AppStatusHelper.refreshStatusList(baseAppInfo.getList()));
                    adapter.notifyDataSetChanged();
                } else {
                    rvGame.setNoMore(true);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (pageIndex == 1) {
                rvGame.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {
                rvGame.loadMoreComplete();
                rvGame.setNoMore(true);
            }
        }
    };

    /**
     * Keys the item by its trimmed download URL for emulator entries and by its source URL
     * otherwise, then removes index 0 of appInfoList, so the argument must be that first item. A
     * duplicate key replaces the earlier value in appInfoMap and keeps that entry's original
     * position.
     */
    private void addToLinkedHashMap(AppInfo appInfo) {
        String pkgName;
        if (appInfo.isIsEmu()) {
            pkgName = CommonUtils.trimOrEmpty(appInfo.getDownurl());
        } else {
            pkgName = CommonUtils.trimOrEmpty(appInfo.getSourceurl());
        }
        appInfoMap.put(pkgName, appInfo);
        appInfoList.remove(0);
    }

    /**
     * 监听点击事件
     *
     * @param view 点击的View
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_search:
                CommonUtils.openSearch(activity);
                break;
            // Repeats the request for the current pageIndex, which is 1 here because noDataView is
            // made visible only in page-1 branches.
            case R.id.no_data:
                progressBar.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                requestData();
                break;
            case R.id.nav_left_btn:
                finish();
                break;

            // Unlike downloadButton's handler, this one does not set the new-task flag.
            case R.id.iv_title_down:
                Intent intent = new Intent(activity, TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                activity.startActivity(intent);
        }
    }

    /**
     * 设置标题文字
     *
     * @param title 标题
     */
    public void setTitleText(String title) {
        pageTitle = title;
        // Null checks are here because this may run before the base class has set up the title
        // views; pageTitle is kept for initView.
        if (classifyTitleText != null) {
            classifyTitleText.setText(title);
        }
        if (titleText != null) {
            titleText.setText(title);
        }
    }
}
