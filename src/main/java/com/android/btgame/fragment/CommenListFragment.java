/*
 * Base fragment for a paged list of apps, with pull-to-refresh and load-more on an XRecyclerView.
 * A subclass sets listType, the filter and the page id in onSetupViews and supplies a header
 * through requestHeader; initView then builds the adapter and wires refresh, load-more and header
 * selection to loadData. loadData picks a request by listType, and every callback reads the shared
 * page counter when its response arrives: page 1 replaces appList, a later page is appended off
 * the main thread. With a header, the first three entries of a first page move into appMap.
 * dataListener is told when appMap or the ad, tip and recommend lists change.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.common.XRecyclerViewListener;
import com.android.btgame.adapter.RecycleViewVerticalAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.home.ListHolder;
import com.android.btgame.model.BaseInfo;
import com.android.btgame.model.EmuHotInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.LoadingDrawable;
import com.android.btgame.util.LogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 公共列表界面
 */

public abstract class CommenListFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CommenListFragment";
    public LinearLayout rootLayout;
    XRecyclerView recyclerView;

    /**
     * When true, the first three entries of a first-page result are moved into appMap.
     */
    public boolean hasHeader = false;
    /**
     * Lets the subclass redraw what it builds from appMap, advList, tipList and recommendList;
     * moveFirstThreeToMap moves nothing while this is null.
     */
    protected DataChangeListener dataListener;
    /**
     * For listType 4 this and the two lists below are filled by separate first-page requests, each
     * replacing the whole list when it arrives.
     */
    protected List<BaseInfo.AdvBean> advList;
    protected int listType;
    private TextView noDataView;
    private ProgressBar progressBar;
    private FrameLayout loadingLayout;
    private RecycleViewVerticalAdapter adapter;

    private List<AppInfo> appList = new ArrayList<>();
    /**
     * Insertion-ordered and refilled with the first three entries of each first page; keys are
     * trimmed download or source URLs.
     */
    public LinkedHashMap<String, AppInfo> appMap = new LinkedHashMap<>();
    protected List<AppInfo> recommendList = new ArrayList<>();
    protected List<AppInfo> tipList = new ArrayList<>();


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so initView runs only on the first inflate and the
        // adapter and listeners are created once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_common_list_view, container, false);
            initView();
        }
        return rootView;
    }

    /**
     * Called inside initView just before createAdapter, so fields it reads, such as listType and
     * category, must be set here.
     */
    protected abstract void onSetupViews();

    /**
     * Left empty: the first request goes out through loadData, not here.
     */
    @Override
    public void initData() {

    }

    protected void setDataListener(DataChangeListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * Implemented by subclasses; called on the main thread after a callback has replaced one of
     * the side lists or appMap.
     */
    protected interface DataChangeListener {
        void onDataChanged();
    }

    /**
     * 1-based page counter shared by the refresh and load-more listeners and all callbacks; since
     * callbacks read it at response time, it decides whether a response replaces or extends the
     * list.
     */
    private int page = 1;


    @Override
    public void initView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_game);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_root);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        progressBar.setVisibility(View.VISIBLE);
        noDataView = (TextView) loadingLayout.findViewById(R.id.no_data);
        noDataView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // A zero change duration keeps notifyDataSetChanged from cross-fading rows.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setPullRefreshEnabled(true);
        // Passes 2 as the threshold XRecyclerView uses to trigger onLoadMore near the end of the
        // list.
        recyclerView.setLimitNumberToCallLoadMore(2);
        recyclerView.setRefreshProgressStyle(21);
        new XRecyclerViewListener(recyclerView, activity).attach();

        onSetupViews();//完成创建adapter需要的数据初始化

        // createAdapter assigns the adapter field as a side effect, and the offset call and every
        // callback below use that field, so listType must be 1, 3 or 4 by now.
        recyclerView.setAdapter(createAdapter());
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callbacks clear appList and hide the loading layout
                // instead of appending.
                page = 1;
                CommenListFragment.this.loadData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so the callback sees the new value: after the
                // first page, page becomes 2 and the response takes the append branch.
                page++;
                CommenListFragment.this.loadData();
            }
        });
        // Passes the number of XRecyclerView header rows, the refresh header included, as the
        // adapter's offset.
        adapter.setOffset(recyclerView.getHeaders_includingRefreshCount());
        // Choosing a header item passes its position to the adapter and reloads with the current
        // page, category and sort.
        requestHeader(recyclerView, new ListHolder() {
            @Override
            public void onItemSelected(int position) {
                adapter.setLocation(position);
                loadData();
            }
        });
        recyclerView.getItemAnimator().setChangeDuration(0);

    }

    /**
     * Read only when the adapter is built; later changes reach the adapter through setLocation.
     */
    private int sortIndex = 0; //分类选中的位置

    protected abstract void requestHeader(XRecyclerView recyclerView, ListHolder holder);

    /**
     * List types 1, 3 and 4 build an adapter; for any other type the field is returned as it
     * stands. Ranks start after the three header entries when they are moved out of the list.
     */
    private RecyclerView.Adapter createAdapter() {

        switch (listType) {
            case 1:
            case 3:
            case 4:
                adapter = new RecycleViewVerticalAdapter(appList, activity, sortIndex);
                adapter.setSourceId(400);
                adapter.setTag(category);
                adapter.setMid(pageId);
                adapter.setRankShifted(listType == 1 || hasHeader);
                break;
        }
        return adapter;
    }

    /**
     * category and pageId are copied into the adapter when it is built, so they must be set before
     * createAdapter runs; category and sort are also read on every request.
     */
    private String category;
    private String sort;
    private String pageId;
    /** Set by subclasses that may keep their pages; this list keeps nothing itself. */
    protected boolean cacheEnabled;

    /**
     * Hides the no-data view and shows the progress bar before the request goes out. Types 1 and 3
     * send one request; type 4 on page 1 also sends three side requests whose callbacks may come
     * back in any order; any other type sends nothing.
     */
    public void loadData() {
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        switch (listType) {
            case 1:
                ApiClient.getInstance(activity).requestFilterList(baseInfoCallback, category, sort, page);
                break;
            case 3:
                ApiClient.getInstance(activity).requestRankList(appListCallback, page, category);
                break;

            case 4:
                if (page == 1) {
                    loadAdvList();
                    loadRecommendList();
                    loadTipList();
                }
                loadDownloadList();
                break;
        }
    }

    /**
     * Loads the main list for listType 4; success and failure follow the same page-1 and
     * later-page rules as the other callbacks.
     */
    private void loadDownloadList() {
        ApiClient.getInstance(activity).fetchDownloadList(new DataCallback<EmuHotInfo>() {
            @Override
            public void onSuccess(EmuHotInfo data) {
                // Page is read here, when the response arrives, not when the request was sent.
                if (page == 1) {
                    recyclerView.refreshComplete();
                    if (data != null && data.getDownlist() != null && data.getDownlist().size() > 0) {
                        // A first page, a refresh included, replaces what is shown.
                        appList.clear();
                        loadingLayout.setVisibility(View.GONE);
                        appList.addAll(AppStatusHelper.refreshStatusList(data.getDownlist()));
                        if (hasHeader) {
                            //把appList里的前三条数据放进appMap
                            moveFirstThreeToMap();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {//分页加载
                    // The load-more spinner stops at once; the rows themselves are added later,
                    // once the background status refresh is done.
                    recyclerView.loadMoreComplete();
                    if (data != null && data.getDownlist() != null && data.getDownlist().size() > 0) {
                        addAppsInBackground(data.getDownlist());
                    } else {
                        // An empty or missing later page ends loading more until setNoMore is
                        // reset.
                        recyclerView.setNoMore(true);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                if (page == 1) {
                    recyclerView.refreshComplete();
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {//分页加载
                    recyclerView.loadMoreComplete();
                    recyclerView.setNoMore(true);
                }
            }
        }, page);
    }

    /**
     * Replaces recommendList with the response's list as it is, without a status refresh; on
     * failure the earlier list stays.
     */
    private void loadRecommendList() {
        ApiClient.getInstance(activity).fetchRecommend(new DataCallback<EmuHotInfo>() {
            @Override
            public void onSuccess(EmuHotInfo data) {
                recommendList = data.getTheylist();
                if (dataListener != null) {
                    dataListener.onDataChanged();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same pattern as loadRecommendList, but for tipList.
     */
    private void loadTipList() {
        ApiClient.getInstance(activity).fetchTipList(new DataCallback<EmuHotInfo>() {
            @Override
            public void onSuccess(EmuHotInfo data) {
                tipList = data.getTipslist();
                if (dataListener != null) {
                    dataListener.onDataChanged();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Same pattern as loadRecommendList, but for advList.
     */
    private void loadAdvList() {
        ApiClient.getInstance(activity).fetchAdvList(new DataCallback<EmuHotInfo>() {
            @Override
            public void onSuccess(EmuHotInfo data) {
                advList = data.getAdvlist();
                if (dataListener != null) {
                    dataListener.onDataChanged();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Stores the filter only; the next loadData call sends it.
     */
    public void setFilter(String cat, String sort) {
        this.category = cat;
        this.sort = sort;
    }

    /**
     * Sets the filter and loads the first page; subclasses call it from onSetupViews.
     */
    protected void loadList(String cat, String sort) {
        setFilter(cat, sort);
        loadData();
    }

    /**
     * The page id the rows report as their mid.
     */
    protected void applyPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Handles a combined response: on page 1 it takes the ad, tip and recommend lists only when a
     * listener is set, refreshing the status of tips and recommendations, and then replaces or
     * appends the download list like the other callbacks.
     */
    private DataCallback hotCallback = new DataCallback<EmuHotInfo>() {

        @Override
        public void onSuccess(EmuHotInfo data) {
            LogUtil.debug(TAG + "***onSuccess page=" + CommenListFragment.this.page);
            if (page == 1) {
                recyclerView.refreshComplete();
                if (dataListener != null && data != null) {
                    advList = data.getAdvlist();
                    tipList = AppStatusHelper.refreshStatusList(data.getTipslist());
                    recommendList = AppStatusHelper.refreshStatusList(data.getTheylist());
                    dataListener.onDataChanged();
                }

                if (data != null && data.getDownlist() != null && data.getDownlist().size() > 0) {
                    appList.clear();
                    loadingLayout.setVisibility(View.GONE);
                    appList.addAll(AppStatusHelper.refreshStatusList(data.getDownlist()));
                    if (hasHeader) {
                        //把appList里的前三条数据放进appMap
                        moveFirstThreeToMap();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            } else {//分页加载
                recyclerView.loadMoreComplete();
                if (data != null && data.getDownlist() != null && data.getDownlist().size() > 0) {
                    addAppsInBackground(data.getDownlist());
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (page == 1) {
                recyclerView.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {//分页加载
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        }
    };

    /**
     * Used for listType 1. As with the other callbacks, a first page always replaces the list,
     * whatever its current size.
     */
    private DataCallback baseInfoCallback = new DataCallback<BaseInfo>() {

        @Override
        public void onSuccess(BaseInfo data) {
            if (page == 1) {
                // The first page goes to handleBaseInfo, which also moves the header entries.
                handleBaseInfo(data);
            } else {//分页加载
                recyclerView.loadMoreComplete();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    addAppsInBackground(data.getList());
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (page == 1) {
                recyclerView.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {//分页加载
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        }
    };

    /**
     * On a non-empty list it notifies the listener, replaces appList, moves the first three
     * entries into appMap whatever hasHeader is, and lets that move notify again; an empty or null
     * result shows the no-data view.
     */
    private void handleBaseInfo(BaseInfo data) {
        recyclerView.refreshComplete();
        if (data != null && data.getList() != null && data.getList().size()
                > 0) {
            if (dataListener != null && data != null) {
                dataListener.onDataChanged();
            }
            appList.clear();
            loadingLayout.setVisibility(View.GONE);
            appList.addAll(AppStatusHelper.refreshStatusList(data.getList()));
            moveFirstThreeToMap();
            adapter.notifyDataSetChanged();
        } else {
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Used for listType 3; results arrive through the list overload, and the single-item overload
     * does nothing.
     */
    private DataCallback appListCallback = new DataCallback<AppInfo>() {

        @Override
        public void onSuccess(AppInfo data) {
        }

        @Override
        public void onSuccess(List<AppInfo> data) {
            super.onSuccess(data);
            if (page == 1) {
                recyclerView.refreshComplete();
                if (data != null && data.size() > 0) {
                    appList.clear();
                    loadingLayout.setVisibility(View.GONE);
                    appList.addAll(AppStatusHelper.refreshStatusList(data));
                    if (hasHeader) {
                        //把appList里的前三条数据放进appMap
                        moveFirstThreeToMap();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            } else {//分页加载
                recyclerView.loadMoreComplete();
                if (data != null && data.size() > 0) {
                    addAppsInBackground(data);
                } else {
                    recyclerView.setNoMore(true);
                }
            }

        }

        @Override
        public void onFailure(String msg) {
            if (page == 1) {
                recyclerView.refreshComplete();
                noDataView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else {//分页加载
                recyclerView.loadMoreComplete();
                recyclerView.setNoMore(true);
            }
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the append and
     * the adapter refresh back from TaskExecutor.
     */
    Handler handler = new Handler();

    /**
     * The status refresh runs on TaskExecutor; the append and the adapter notify run afterwards,
     * through handler, so the shown list changes only on the main thread.
     */
    private void addAppsInBackground(final List<AppInfo> data) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AppStatusHelper.refreshStatusList(data);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommenListFragment.this.appList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 把appList里列表的前三条数据放进appMap
     */
    public boolean moveFirstThreeToMap() {
        // Returns true whenever appList is non-null, even when nothing is moved because no
        // listener is set.
        boolean call = false;
        if (appList != null) {
            call = true;
            if (dataListener != null) {
                // Moves at most three entries, fewer if the list is shorter, in place of those of
                // an earlier page. Emulator entries are keyed by download URL, others by source
                // URL; a repeated key overwrites the old value but keeps its position in the map.
                appMap.clear();
                // With five entries A to E, appMap ends with A, B and C in that order and appList
                // keeps D and E.
                for (int i = 0; i < 3; i++) {
                    if (appList.size() >= 1) {
                        AppInfo appInfo = appList.get(0);
                        appMap.put(CommonUtils.trimOrEmpty(appInfo.isIsEmu() ? appInfo.getDownurl() : appInfo.getSourceurl()), appInfo);
                        appList.remove(0);
                    }
                }
                // Fires after the move so the subclass can rebuild its header from appMap.
                dataListener.onDataChanged();
            }
        }
        return call;
    }


    /**
     * The registry check avoids a second registration on every resume; the view keeps the same
     * adapter after onDestroyView unregisters it, so the next resume registers it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && !AdapterRegistry.isRegistered(adapter)) {
            AdapterRegistry.register(adapter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdapterRegistry.unregister(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data:
                progressBar.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // The header is asked for again and the list request sent again. This holder also
                // records sortIndex, unlike the one bound in initView.
                requestHeader(recyclerView, new ListHolder() {
                    @Override
                    public void onItemSelected(int position) {
                        sortIndex = position;
                        adapter.setLocation(position);
                        loadData();
                    }
                });
                // The list request goes out straight away with the current page, without waiting
                // for the header.
                loadData();

                break;
        }
    }

}
