/*
 * Shows a paged, pull-to-refresh list of games for one category whose id and title arrive as
 * intent extras. initView sets up the header, the loading overlay and the XRecyclerView, then
 * loads page 1. Refresh resets pageIndex to 1 and load-more increments it. The callback reads that
 * same field to decide whether a result replaces gameList or extends it. The adapter subscribes to
 * EventBus in initView and unsubscribes in onDestroy, and the activity registers with
 * AdapterRegistry in onCreate and unregisters in onDestroy.
 */
package com.android.btgame.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.adapter.RecycleViewVerticalAdapter;
import com.android.btgame.common.XRecyclerViewListener;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.LoadingDrawable;
import com.android.btgame.util.AppStatusHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmuGameListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FrameLayout loadingLayout;
    private XRecyclerView recyclerView;
    private RecycleViewVerticalAdapter adapter;
    private ProgressBar progressBar;
    private TextView noDataView;
    private String title = "";
    /**
     * Default category id, replaced by the "catid" extra. getStringExtra returns null when that
     * extra is absent, so this can become null.
     */
    private String catId = "-1";
    private ArrayList<AppInfo> gameList = new ArrayList<>();
    /**
     * 1-based page number sent with each request. A value of 1 when a response arrives means the
     * response replaces the list instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Header badge that ContextHolder.updatePoint refreshes. It stays null until initView has
     * found it, which is why onResume checks it.
     */
    TextView pointView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView and the base onCreate, so catId and title are set before any
        // view setup reads them.
        readIntentExtras();
        setContentView(R.layout.activity_emu_game);
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister call in onDestroy.
        AdapterRegistry.register(this);
    }

    private void readIntentExtras() {
        // A failure here is printed and swallowed, and the fields keep whatever values they
        // already held.
        try {
            catId = getIntent().getStringExtra("catid");
            title = getIntent().getStringExtra("emu_game_title");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (pointView!=null) {
            ContextHolder.updatePoint(pointView);

        }
    }
    @Override
    public void initView() {
        View view=findViewById(R.id.game_list_head);
        view.findViewById(R.id.nav_left_btn).setOnClickListener(this);
        ImageView downloadIcon=(ImageView)view.findViewById(R.id.iv_title_down);
        ImageView searchIcon=(ImageView)view.findViewById(R.id.iv_title_search);
        pointView=(TextView)view.findViewById(R.id.v_point);
        ContextHolder.updatePoint(pointView);
        searchIcon.setVisibility(View.VISIBLE);
        downloadIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        loadingLayout = (FrameLayout) findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(this));
        progressBar.setVisibility(View.VISIBLE);
        noDataView = (TextView) loadingLayout.findViewById(R.id.no_data);
        noDataView.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_emu_game);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLimitNumberToCallLoadMore(2);
        recyclerView.setRefreshProgressStyle(21);
        new XRecyclerViewListener(recyclerView, activity).attach();
        adapter = new RecycleViewVerticalAdapter(gameList, this);
        // Hands the adapter the category id it is listing.
        adapter.setTag(catId);
        // The adapter itself is the subscriber. Without the matching unregister in onDestroy, the
        // bus would keep holding it after the screen is gone.
        EventBus.getDefault().register(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess clear the old rows before adding the fresh
                // ones.
                pageIndex = 1;
                loadGames();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailure steps it back so a failed page
                // is retried rather than skipped.
                pageIndex++;
                loadGames();
            }
        });
        // Tells the adapter how many header rows, the refresh header included, the XRecyclerView
        // places ahead of the data rows. It is set after setAdapter.
        adapter.setOffset(recyclerView.getHeaders_includingRefreshCount());
        // A zero change duration means notifyDataSetChanged redraws rows without a change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        noDataView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // First load of page 1, with the spinner showing and the retry text hidden.
        loadGames();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent messageEvent) {
        if (pointView != null && messageEvent.getAppInfo().getAppStatus() != 3) {

        }
        ContextHolder.updatePoint(pointView);
    }
    /**
     * Sends the current pageIndex and catId. The callbacks read pageIndex again when the reply
     * arrives, so they see its value at that moment.
     */
    private void loadGames() {
        ApiClient.getInstance(activity).requestRankList(new DataCallback<AppInfo>() {
            @Override
            public void onSuccess(List<AppInfo> list) {
                super.onSuccess(list);
                // Both indicators are ended on every reply, whichever gesture started the load.
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                progressBar.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                // A null or empty page is handled like the end of the data: on page 1 the retry
                // text is shown, and on later pages the list is marked as having no more.
                if (list != null && list.size() > 0) {
                    // Page 1, from the first load, a refresh or a retry, replaces the list.
                    if (pageIndex == 1) {
                        loadingLayout.setVisibility(View.GONE);
                        gameList.clear();
                    }
                    // Rows pass through AppStatusHelper.refreshStatusList before being appended.
                    // For example, 20 rows from page 1 plus a 20-row page 2 gives 40 rows.
                    gameList.addAll(AppStatusHelper.refreshStatusList(list));
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onSuccess(AppInfo appInfo) {
            }

            @Override
            public void onFailure(String error) {
                recyclerView.refreshComplete();
                recyclerView.loadMoreComplete();
                // The floor at 1 keeps a failed first load on page 1, so showEmptyState shows the
                // retry text instead of ending paging.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showEmptyState();
            }
        }, pageIndex, catId);
    }

    @Override
    protected void initData() {

    }

    /**
     * Chooses by page. On page 1 it hides the spinner and shows the tappable retry text. On any
     * later page it keeps the loaded rows and tells the list there is nothing more to load.
     */
    public void showEmptyState() {
        if (pageIndex == 1) {
            noDataView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setNoMore(true);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_down:
                CommonUtils.openDownloadManager(activity);
                break;
            case R.id.iv_title_search:
                CommonUtils.openSearch(activity);
                break;
            // Tapping the retry text shows the spinner again and reloads page 1, so a successful
            // reply replaces the list.
            case R.id.no_data:
                progressBar.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                pageIndex = 1;
                loadGames();
                break;
            case R.id.nav_left_btn:
                finish();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (gameList != null && gameList.size() > position) {
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initView.
        EventBus.getDefault().unregister(adapter);
        AdapterRegistry.unregister(this);
    }
}
