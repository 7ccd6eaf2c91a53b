/*
 * Runs a game search screen that switches between a recommendation view and a paged result list.
 * The recommendation view is rvSearchRecom: saved search history, with a header holding hot games
 * and hot keywords loaded by loadRecommend. A keyword can come from the input box, a history row
 * or a hot keyword. It goes through search(), which saves it to history, resets paging and calls
 * requestSearch. searchCallback appends each page and advances searchPage, and the list's
 * load-more calls requestSearch again for the next page. History is read on a background thread,
 * merged on the main thread and rewritten as JSON on every change.
 */
package com.android.btgame.activity;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.adapter.RecycleViewVerticalAdapter;
import com.android.btgame.adapter.SearchRecomAdapter;
import com.android.btgame.adapter.TingWanHotSearchAdapter;
import com.android.btgame.adapter.TingWanSearchRecAdapter;
import com.android.btgame.app.App;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.common.XRecyclerViewListener;
import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.ListResult;
import com.android.btgame.model.TingwanSearchRecomInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.LoadingDrawable;
import com.android.btgame.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private int searchFlag;
    private String keyword;
    /**
     * Newest keyword first with no duplicates, since saveHistory only inserts at index 0 when
     * absent. historyAdapter shows this same list, so changes need notifyDataSetChanged.
     */
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Handed to resultAdapter in initResultList as its backing list.
     */
    private List<AppInfo> resultApps = new ArrayList<>();
    private SearchRecomAdapter historyAdapter = null;
    private XRecyclerView resultList;
    private ProgressBar progressBar;
    private EditText searchInput;
    private TextView searchTitleText, noDataText, hotGameTitle, hotSearchTitle, hotGameMore;
    private ImageView navLeftButton;
    RecyclerView hotGameList, hotSearchList;
    private RecycleViewVerticalAdapter resultAdapter;
    @BindView(R.id.rv_search_recom)
    XRecyclerView rvSearchRecom;
    private TextView resultCountText;
    private String softTag = null;
    /**
     * Passed to searchApps on every request; every assignment in this class sets it to false.
     */
    private boolean searchByTag = false;
    protected FrameLayout loadingLayout;
    private RelativeLayout searchDetailLayout, clearRecordLayout;
    /**
     * recomPage starts at 0 and is incremented before each request, so the first recommendation
     * request asks for page 1. searchPage is the next result page to request and starts at 1.
     */
    public int pageNumber, recomPage = 0, searchPage = 1;
    /**
     * 是否还有更多推荐数据
     */
    private boolean hasMoreRecom = true;
    private TextView goSearchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and views bound before super.onCreate, which calls
        // initView, so initView can find rvSearchRecom and the other views.
        setContentView(R.layout.activity_search_view);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        try {
            // The tag extra decides the start mode: without it the recommendations load, with it a
            // search runs at once.
            softTag = getIntent().getStringExtra("key_soft_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(softTag)) {
            loadRecommend();
        } else {
            // Unlike search(), this path neither saves the tag to history nor reports the tracking
            // event, because it calls searchApps directly instead of requestSearch.
            keyword = softTag;
            searchByTag = false;
            showSearchResult();
            // resetPaging needs resultAdapter, which exists only because initView (via
            // initResultList) already ran inside super.onCreate.
            resetPaging();
            searchTitleText.setText("");
            progressBar.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            ApiClient.getInstance(activity).searchApps(searchCallback, keyword, searchPage, searchByTag);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired, so each lifecycle callback
        // reports to MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // Both extras prefill the input box; if both are present the tag wins because it is set
        // second.
        String title = getIntent().getStringExtra("title");
        String tagTitle = getIntent().getStringExtra("key_soft_tag");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchRecom.setLayoutManager(layoutManager);
        // A zero change duration stops rows refreshed by notifyItemChanged from cross-fading.
        rvSearchRecom.getItemAnimator().setChangeDuration(0L);
        rvSearchRecom.setPullRefreshEnabled(false);
        rvSearchRecom.setLoadingMoreEnabled(true);
        // The header is inflated without a parent and added as a list header, so the clear button,
        // hot games row and hot keyword grid scroll together with the history rows.
        View headerView = View.inflate(activity, R.layout.tingwan_search_recom_header, null);
        headerView.findViewById(R.id.iv_recom_claer).setOnClickListener(clickListener);
        clearRecordLayout = (RelativeLayout) headerView.findViewById(R.id.rl_clear_record);
        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotGameList = (RecyclerView) headerView.findViewById(R.id.search_detail_recyclerview);
        hotGameTitle = (TextView) headerView.findViewById(R.id.tv_hot_game_title);
        hotSearchTitle = (TextView) headerView.findViewById(R.id.tv_hot_search);
        hotGameMore = (TextView) headerView.findViewById(R.id.tv_hot_game_more);
        hotSearchList = (RecyclerView) headerView.findViewById(R.id.rv_hot_search);
        rvSearchRecom.addHeaderView(headerView);
        // Guards against building a second adapter, which would replace the listener and the
        // adapter already set on rvSearchRecom.
        if (historyAdapter == null) {
            historyAdapter = new SearchRecomAdapter(historyKeywords, activity);
            historyAdapter.setListener(new SearchRecomAdapter.OnRecordClickListener() {
                @Override
                public void onRecordClick(int position) {
                    // The position is checked against the list size because the history can be
                    // cleared while a row click is still pending.
                    if (historyKeywords.size() > position) {
                        //执行搜索任务
                        keyword = historyKeywords.get(position);
                        searchInput.setText(keyword);
                        searchByTag = false;
                        search(keyword);
                    }
                }
            });
            rvSearchRecom.setAdapter(historyAdapter);
        }
        // Reading and parsing the stored history runs off the main thread; only the merge into
        // historyKeywords is posted back, so the list is changed on one thread only.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String searchContent = AppPrefs.readSearchHistory(getApplicationContext());
                if (!TextUtils.isEmpty(searchContent)) {
                    final List<String> keywords = JsonUtils.parseList(searchContent, String.class);
                    App.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The keywords are added here on the main thread, which also changes
                            // historyKeywords (saveHistory, clear). The clear-record row is shown
                            // only when at least one stored keyword was parsed.
                            if (keywords != null && keywords.size() > 0) {
                                historyKeywords.addAll(keywords);
                                clearRecordLayout.setVisibility(View.VISIBLE);
                            }
                            historyAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        resultList = (XRecyclerView) findViewById(android.R.id.list);
        // Must run before any search starts, because resetPaging and searchCallback use
        // resultAdapter and resultList, which are set up here.
        initResultList();
        navLeftButton = (ImageView) findViewById(R.id.nav_left_btn);
        searchTitleText = (TextView) findViewById(R.id.search_title);
        resultCountText = (TextView) findViewById(R.id.search_title_count);
        searchTitleText.setText(getResources().getString(R.string.hot_search_game));
        searchInput = (EditText) findViewById(R.id.gift_search_et);
        // The watcher is attached before the extras fill the box. Filling it fires onTextChanged,
        // but only empty text switches views.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.requestFocus();
        if (title != null) {
            searchInput.setText(title);
        }
        if (tagTitle != null) {
            searchInput.setText(tagTitle);
        }
        // Selecting the prefilled text lets the first key press replace it.
        searchInput.selectAll();
        goSearchView = (TextView) findViewById(R.id.iv_go_search);
        goSearchView.setOnClickListener(clickListener);
        searchDetailLayout = (RelativeLayout) findViewById(R.id.rl_sreach_defail);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        noDataText = (TextView) findViewById(R.id.no_data);
        noDataText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_search, 0, 0);
        noDataText.setText("搜索不到?换个词试试!");
        // This listener is replaced further down, when clickListener is set on the same view; a
        // tap on noDataText then runs the no_data case there.
        noDataText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                noDataText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                requestSearch();
            }
        });
        loadingLayout = (FrameLayout) findViewById(R.id.loading);
        // Hot games scroll in one horizontal row, and hot keywords sit in a grid of four columns.
        hotGameList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        hotSearchList.setLayoutManager(manager);

        // loadingLayout doubles as the result list's empty view, so it shows while the result
        // adapter holds no items.
        resultList.setEmptyView(loadingLayout);
        navLeftButton.setOnClickListener(clickListener);
        searchInput.setOnClickListener(clickListener);
        noDataText.setOnClickListener(clickListener);
        searchTitleText.setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

    }

    private void onTextInput(CharSequence s) {
        if (s.length() != 0) {
        }
    }

    /**
     * Each call asks for the page after the last one requested. Example: recomPage 0 becomes 1 and
     * page 1 is requested. After a failure, hasMoreRecom is false and only a toast appears.
     */
    private void loadRecommend() {
        showRecommend();
        if (hasMoreRecom) {
            recomPage += 1;
            ApiClient.getInstance(activity).loadRecom(recomCallback, recomPage);
        } else {
            ToastUtils.showMessage(activity, R.string.no_more_data);
        }
    }

    /**
     * 搜索任务
     */
    private void search(String searchWord) {
        // Blank input only shows a toast; a valid keyword becomes the current keyword before
        // paging is reset, so requestSearch uses it.
        if (!CommonUtils.isBlank(searchWord)) {
            keyword = searchWord;
            // The keyword is saved before the request, so it stays in history even if the search
            // then fails.
            saveHistory();
            searchByTag = false;
            showSearchResult();
            resetPaging();
            searchTitleText.setText("");
            progressBar.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            requestSearch();
        } else {
            ToastUtils.show(activity, "搜索关键词不能为空!");
        }
    }

    /**
     * New keywords go to the front and repeats are ignored. Example: ["a","b"] plus "c" gives
     * ["c","a","b"], while "a" again changes nothing and nothing is written.
     */
    private void saveHistory() {
        if (historyKeywords != null && !historyKeywords.contains(keyword)) {
            historyKeywords.add(0, keyword);
            refreshHistory();
        }
    }

    /**
     * Shows the clear row when the list has entries and writes the whole list as JSON. After a
     * clear, that is an empty JSON list, which replaces the stored history.
     */
    private void refreshHistory() {
        if (historyKeywords != null && historyKeywords.size() >= 1) {
            clearRecordLayout.setVisibility(View.VISIBLE);
        }
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        AppPrefs.writeSearchHistory(activity.getApplicationContext(), JsonUtils.toJson(historyKeywords));
    }

    /***
     * 重置搜索界面到初始状态
     */
    private void resetSearch() {
        searchInput.setText("");
        resetTitle();
        showRecommend();

    }

    /**
     * showRecommend and showSearchResult are mutually exclusive: each shows one of rvSearchRecom
     * and resultList and hides the other. Both hide searchTitleText.
     */
    private void showRecommend() {

        rvSearchRecom.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        searchTitleText.setVisibility(View.GONE);
        resultCountText.setVisibility(View.GONE);
    }

    private void showSearchResult() {
        rvSearchRecom.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        searchTitleText.setVisibility(View.GONE);
        resultCountText.setVisibility(View.VISIBLE);
    }

    private void resetTitle() {
        searchTitleText.setText(getResources().getString(R.string.hot_search_game));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with AdapterRegistry.register in initResultList so the registry drops this adapter
        // when the screen is destroyed.
        if (resultAdapter != null) {
            AdapterRegistry.unregister(resultAdapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shared by the back button, the input box, noDataText, the title, the search button and the
     * header's clear button; views without a case here do nothing on click.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.nav_left_btn:
                    CommonUtils.finishActivity(activity);
                    break;
                case R.id.no_data:
                    // Retries with the current keyword and searchPage without resetting paging or
                    // the progress views.
                    requestSearch();
                    break;
                case R.id.iv_recom_claer:
                    // Clearing an empty history only shows a toast. Otherwise the list is emptied
                    // and refreshHistory persists the empty list.
                    if (historyKeywords.size() > 0) {
                        historyKeywords.clear();
                        refreshHistory();
                        ToastUtils.show(activity, "清理成功！");
                    } else {
                        ToastUtils.show(activity, "暂无历史记录，无需清理！");
                    }
                    break;
                case R.id.iv_go_search:
                    // The text is trimmed first, so input made only of spaces fails search's blank
                    // check.
                    search(searchInput.getText().toString().trim());
                    break;
            }
        }
    };


    /**
     * Serves the first page, every load-more and the retry from noDataText alike. It sends
     * whatever keyword and searchPage hold, after reporting tracking event 950, the same value
     * resultAdapter gets as its source id.
     */
    private void requestSearch() {
        EventTracker.track(950, keyword, "", "", "");
        ApiClient.getInstance(activity).searchApps(searchCallback, keyword, searchPage, searchByTag);
    }

    /**
     * Every new search must start from page 1 with an empty adapter, or results from the previous
     * keyword would stay at the top; the list may load more again, whatever the last one reached.
     */
    public void resetPaging() {
        // Page 1 with an empty adapter and the no-more flag cleared.
        searchPage = 1;
        resultAdapter.clearApps();
        resultList.setNoMore(false);
    }

    private void initResultList() {
        resultList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        resultList.getItemAnimator().setChangeDuration(0L);
        resultList.setPullRefreshEnabled(false);
        resultList.setLimitNumberToCallLoadMore(2);
        resultList.setRefreshProgressStyle(21);
        new XRecyclerViewListener(resultList, activity).attach();
        resultAdapter = new RecycleViewVerticalAdapter(resultApps, activity);
        resultAdapter.setSourceId(950);
        AdapterRegistry.register(resultAdapter);
        resultList.setAdapter(resultAdapter);
        resultList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                requestSearch();
            }

            @Override
            public void onRefresh() {
            }
        });
        // Gives the adapter the number of rows XRecyclerView places before its items, read after
        // the adapter is set.
        resultAdapter.setOffset(resultList.getHeaders_includingRefreshCount());

    }

    private DataCallback searchCallback = new DataCallback<ListResult>() {

        @Override
        public void onSuccess(ListResult result) {
            // Load-more is marked complete first, so the footer stops on every outcome, including
            // a null result.
            resultList.loadMoreComplete();
            progressBar.setVisibility(View.GONE);
            showSearchResult();
            // A null result ends paging. On the first page it also shows the empty-result layout
            // in place of the list.
            if (null == result) {
                if (searchPage == 1) {//说明第一次来就没数据
                    progressBar.setVisibility(View.GONE);
                    searchDetailLayout.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.GONE);
                    searchTitleText.setVisibility(View.GONE);
                }
                resultList.setNoMore(true);
                return;
            }
            resultCountText.setText("共有" + result.count + "条搜索结果");
            // Items are parsed from result.list and then passed through
            // AppStatusHelper.refreshStatusList before display.
            List<AppInfo> apps = AppStatusHelper.refreshStatusList(JsonUtils.parseList(result.list, AppInfo.class));
            if (null != apps) {
                // searchPage advances only when a page has items. An empty list ends the results,
                // as a null one does.
                if (apps.size() > 0) {
                    searchDetailLayout.setVisibility(View.GONE);
                    resultAdapter.addApps(apps);
                    searchPage++;
                } else {
                    resultList.setNoMore(true);
                }
            } else {
                resultList.setNoMore(true);
            }
        }

        // searchPage is left unchanged on failure, so the next load-more asks for the same page
        // again.
        @Override
        public void onFailure(String error) {
            resultList.loadMoreComplete();
            progressBar.setVisibility(View.GONE);
            // Only a failed first page shows the retry text and empty layout; a failed later page
            // leaves the loaded items in place.
            if (searchPage == 1) {
                noDataText.setVisibility(View.VISIBLE);
                searchDetailLayout.setVisibility(View.VISIBLE);
            }
            showNoResult();
        }
    };
    private DataCallback recomCallback = new DataCallback<TingwanSearchRecomInfo>() {
        @Override
        public void onSuccess(TingwanSearchRecomInfo result) {
            progressBar.setVisibility(View.GONE);
            showRecommend();
            // Success re-enables further recommendation loads. Each section becomes visible only
            // if its part of the response is non-null, and each gets a new adapter.
            hasMoreRecom = true;
            if (result != null && result.getRemen() != null) {
                hotGameList.setVisibility(View.VISIBLE);
                hotGameTitle.setVisibility(View.VISIBLE);
                hotGameMore.setVisibility(View.VISIBLE);
                TingWanSearchRecAdapter adapter = new TingWanSearchRecAdapter(activity, result.getRemen());
                hotGameList.setAdapter(adapter);
            }
            if (result != null && result.getSearc() != null) {
                hotSearchList.setVisibility(View.VISIBLE);
                hotSearchTitle.setVisibility(View.VISIBLE);
                TingWanHotSearchAdapter adapter = new TingWanHotSearchAdapter(activity, result.getSearc());
                adapter.setOnSearchListener(new TingWanHotSearchAdapter.OnSearchListener() {
                    @Override
                    public void onSearchClick(String hotKeyword) {
                        if (!TextUtils.isEmpty(hotKeyword)) {
                            keyword = hotKeyword;
                            searchInput.setText(keyword);
                            searchByTag = false;
                            search(keyword);
                        }
                    }
                });
                hotSearchList.setAdapter(adapter);
            }
        }

        @Override
        public void onFailure(String errorMsg) {
            // Blocks later loadRecommend calls from hitting the server; they show the toast
            // instead.
            hasMoreRecom = false;
            ToastUtils.showMessage(activity, R.string.no_more_data);
        }
    };

    public void showNoResult() {
        // Only the first page shows the zero-count title and the toast. Later pages end silently.
        if (searchPage == 1) {//说明第一次来就没数据
            searchTitleText.setVisibility(View.GONE);
            resultCountText.setText("共有0条搜索结果");
            searchDetailLayout.setVisibility(View.VISIBLE);

            ToastUtils.show(activity, "搜索不到?换个词试试!");

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only text of length zero passes this check. Clearing the box returns to the
            // recommendation view, while the result adapter keeps its items until the next search
            // resets paging.
            if (charSequence.toString().trim().equals("") && charSequence.length() == 0) {
                resetTitle();
                showRecommend();
            }
            onTextInput(charSequence);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            onTextInput(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString() != null) {
            }
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN. The event is still passed to super afterwards, so the
        // touched view gets it as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 点击输入框以外的区域时隐藏软键盘
            if (isTouchOutside(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);

    }

    private boolean isTouchOutside(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside it; no
        // focus or another focused view gives false. Both sides use window coordinates.
        if ((v != null) && (v instanceof EditText)) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = location[1] + v.getHeight();
            int right = location[0] + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. Example:
            // left 0, width 100 makes x = 100 outside.
            if ((event.getX() > left && event.getX() < right) && (event.getY() > top && event.getY() < bottom)) {
                // 当点击的位置在EditText的范围内，则返回false
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, from a view without a window, is skipped before the input method service
        // is asked.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
