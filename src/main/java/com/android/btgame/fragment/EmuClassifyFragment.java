package com.android.btgame.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.adapter.EmuClassifyAdapter;
import com.android.btgame.model.EmuClassifyInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.LoadingDrawable;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * The "分类" page of the classify tab: the emulator categories, each with three of its games.
 * The list loads when the page is first shown; tapping the no-data text retries.
 */
public class EmuClassifyFragment extends BaseFragment {

    private ListView listView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private FrameLayout loadingView;
    private EmuClassifyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives the view, so a repeat onCreateView returns the same tree. Inflating
        // and wiring happen only once, which keeps initView from running twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_emu_classify, container, false);
            initView();
        }
        return rootView;
    }

    @Override
    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.lv_emu_classify);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // Each ProgressBar needs its own LoadingDrawable, so it is set here, once per inflated
        // view.
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        emptyView = (TextView) rootView.findViewById(R.id.no_data);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data text reruns the whole load, including the loading state.
                onLazyLoad();
            }
        });
        // The adapter is created once; each load only replaces its items.
        adapter = new EmuClassifyAdapter(activity, R.layout.item_emu_classify);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLazyLoad() {
        // 17: loading, 16: loaded, 19: failed or empty
        CommonUtils.updateListState(17, listView, progressBar, emptyView, loadingView);
        // "1" and "2" go out as the type and level query parameters.
        ApiClient.getInstance(activity).requestClassifyList(new DataCallback<EmuClassifyInfo>() {
            @Override
            public void onSuccess(List<EmuClassifyInfo> list) {
                // A null or empty reply shows the same no-data state as a failure, so the user can
                // tap to retry.
                if (list != null && list.size() > 0) {
                    adapter.setItems(list);
                    CommonUtils.updateListState(16, listView, progressBar, emptyView, loadingView);
                } else {
                    CommonUtils.updateListState(19, listView, progressBar, emptyView, loadingView);
                }
            }

            @Override
            public void onFailure(String message) {
                CommonUtils.updateListState(19, listView, progressBar, emptyView, loadingView);
            }
        }, "1", "2");
    }
}
