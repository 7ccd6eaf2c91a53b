/*
 * Shows a pull-to-refresh list of model entries that one ApiClient request fetches. Each
 * onCreateView runs initView and then initData. initData goes through loadData, which switches the
 * shared state views to loading. On the callback it either builds a fresh ChoiceContentAdapter
 * through showList and marks the list loaded, or marks it failed. A tap on the empty view and each
 * pull-down refresh start the same load again.
 */
package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.adapter.ChoiceContentAdapter;
import com.android.btgame.model.ModelInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.LoadingDrawable;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class ChoiceFragment extends BaseFragment {
    XRecyclerView recyclerView;

    ProgressBar progressBar;
    TextView emptyView;
    FrameLayout loadingView;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is kept when the view is recreated, but initView and initData still
        // run on every call, so listeners are set again and a new request is sent each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_choice, container, false);
        }
        initView();
        initData();
        return rootView;
    }

    @Override
    public void initView() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_choice_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        emptyView = (TextView) rootView.findViewById(R.id.no_data);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading);
        // Tapping the empty view repeats the whole load, so it works as a retry control.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(21);  //list下拉刷新样式
        recyclerView.setLoadingMoreEnabled(false);  //关闭上拉加载更多
        recyclerView.setPullRefreshEnabled(true); // 开启下拉刷新
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
                // The refresh indicator stops as soon as the request is sent, not when it returns;
                // the wait is covered by the loading state that loadData sets.
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {

        // 17: loading, 16: loaded, 19: failed
        CommonUtils.updateRecyclerState(17, recyclerView, progressBar, emptyView, loadingView);
        ApiClient.getInstance(activity).requestModelInfo(new DataCallback<ModelInfo>() {
            @Override
            public void onSuccess(ModelInfo result) {
                showList(result);
                CommonUtils.updateRecyclerState(16, recyclerView, progressBar, emptyView, loadingView);
            }

            @Override
            public void onFailure(String msg) {
                CommonUtils.updateRecyclerState(19, recyclerView, progressBar, emptyView, loadingView);
            }
        }, "2");
    }

    /**
     * Each success installs a new vertical layout manager, replacing the one from initView, and a
     * new adapter over result.getData(), so nothing from the previous adapter is reused. The item
     * view cache is raised to 20 off-screen rows.
     */
    private void showList(ModelInfo result) {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity.getApplication());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        ChoiceContentAdapter adapter = new ChoiceContentAdapter(activity, result.getData());
        recyclerView.setAdapter(adapter);
    }
}
