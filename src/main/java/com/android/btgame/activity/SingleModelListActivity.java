package com.android.btgame.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.adapter.SingleViewVerticalAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.model.DataListBean;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.LoadingDrawable;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The single-game page's twin of ModelListActivity: the games of a label ("location" "700"),
 * paged, with pull-to-refresh, load-more and tap-to-retry, in the single-game rows. Extras:
 * "location", "list_id" (the label), "title", "catid" (narrows the label to a category).
 */
public class SingleModelListActivity extends BaseActivity {

    private String listId;
    private String title;
    private String catId;
    /**
     * The page to request next. Page 1 replaces the list, and later pages append to it.
     */
    private int pageIndex = 1;
    private List<AppInfo> gameList = new ArrayList<>();
    private SingleViewVerticalAdapter adapter;
    private XRecyclerView recyclerView;
    private FrameLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, because initView, run from it, already shows the
        // title.
        listId = getIntent().getStringExtra("list_id");
        title = getIntent().getStringExtra("title");
        catId = getIntent().getStringExtra("catid");
        setContentView(R.layout.activity_single_model_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleText.setText(title);
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        loadingLayout = (FrameLayout) findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        noDataView = (TextView) loadingLayout.findViewById(R.id.no_data);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                // Retry starts over at page 1, so a success replaces the list and hides the
                // loading layer.
                pageIndex = 1;
                loadGames();
            }
        });
        recyclerView = (XRecyclerView) findViewById(R.id.rv_single_model);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLimitNumberToCallLoadMore(2);
        adapter = new SingleViewVerticalAdapter(gameList, activity);
        adapter.setMid(listId);
        // The adapter gets the number of header rows, refresh header included, that sit before its
        // items.
        adapter.setHeaderCount(recyclerView.getHeaders_includingRefreshCount());
        // Stays registered until onDestroy unregisters it.
        AdapterRegistry.register(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadGames();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request. A failure steps it back, so the next load-more asks
                // for the same page again; page 1 is never stepped below 1.
                pageIndex++;
                loadGames();
            }
        });
    }

    @Override
    protected void initData() {
        loadGames();
    }

    private void loadGames() {
        ApiClient.getInstance(activity).requestTitleList(new DataCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean data) {
                // Both ends are called whatever gesture started the load, so neither indicator
                // stays up.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    // Only a page-1 success clears the list. An empty or null answer goes to
                    // showEmptyState instead.
                    if (pageIndex == 1) {
                        loadingLayout.setVisibility(View.GONE);
                        gameList.clear();
                    }
                    gameList.addAll(AppStatusHelper.refreshStatusList(data.getData()));
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onFailure(String message) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showEmptyState();
            }
        }, listId, title, catId, pageIndex);
    }

    /**
     * An empty or failed first page shows the retry text; a later one ends the paging.
     */
    private void showEmptyState() {
        if (pageIndex == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdapterRegistry.unregister(adapter);
    }
}
