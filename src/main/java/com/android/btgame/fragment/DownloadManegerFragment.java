/*
 * Shows the downloads stored in the local database as two sections: entries still downloading,
 * then finished ones read by status 4, with the first row of each section titled with its count. A
 * pull refresh rereads the database after a 500 ms delay; a long press deletes one entry after
 * confirmation, and a bottom bar offers select-all, clear and delete while the adapter reports a
 * selection. Every onCreateView call binds the views again through ButterKnife and builds a new
 * adapter, whether or not rootView is reused; initView must run before initData because initData
 * uses the bound views. The adapter is registered with AdapterRegistry on resume and unregistered,
 * with the bindings, in onDestroyView.
 */
package com.android.btgame.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.btgame.common.DownloadFileUtil;
import com.android.btgame.adapter.RecycleViewDownloadAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.DialogUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的下载列表
 */

public class DownloadManegerFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rv_game)
    XRecyclerView rvGame;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings.
     */
    Unbinder unbinder;

    @BindView(R.id.ll_delete_control)
    LinearLayout ll_delete_control;
    @BindView(R.id.tv_cancel_selected)
    TextView tv_cancel_selected;
    @BindView(R.id.tv_selected_all)
    TextView tv_selected_all;
    @BindView(R.id.tv_delete_selected)
    TextView tv_delete_selected;


    @BindView(R.id.empty)
    TextView empty;

    private RecycleViewDownloadAdapter adapter;
    /**
     * Set in onAttach and used for the layout manager, the adapter, the dialog and finish.
     */
    private Activity activity;
    /**
     * Given to the adapter when it is built; refreshList refills this same list instead of
     * replacing it.
     */
    private List<AppInfo> appList = new ArrayList<>();
    /**
     * Created in initData before the adapter, so refreshList, which needs the adapter, never runs
     * without it.
     */
    private AppInfoDaoHelper daoHelper;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_downloadmaneger, container, false);
        }
        initView();
        initData();
        return rootView;
    }


    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        tv_cancel_selected.setOnClickListener(this);
        tv_selected_all.setOnClickListener(this);
        tv_delete_selected.setOnClickListener(this);
        empty.setOnClickListener(this);
    }


    @Override
    public void initData() {
        daoHelper = new AppInfoDaoHelper();
        rvGame.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvGame.getItemAnimator().setChangeDuration(0);
        rvGame.setPullRefreshEnabled(true);
        // The whole list comes from one database read, so there is no load-more.
        rvGame.setLoadingMoreEnabled(false);
        rvGame.setLimitNumberToCallLoadMore(2);
        rvGame.setRefreshProgressStyle(21);

        adapter = new RecycleViewDownloadAdapter(appList, activity);
        rvGame.setAdapter(adapter);
        rvGame.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state closes every open item in the adapter's item manager.
                adapter.itemManager.closeAllItems();
            }
        });
        rvGame.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //延迟刷新
                ContextHolder.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
            }
        });

        adapter.setListener(new RecycleViewDownloadAdapter.DownloadActionListener() {

            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onListEmptied(boolean isEmpty) {
                if (ll_delete_control.getVisibility() != View.GONE) {
                    ll_delete_control.setVisibility(View.GONE);
                }
                refreshList();
            }

            @Override
            public void onSelectionChanged(boolean selected) {
                if (selected) {
                    if (ll_delete_control.getVisibility() != View.VISIBLE) {
                        ll_delete_control.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ll_delete_control.getVisibility() != View.GONE) {
                        ll_delete_control.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // Captured as final so the dialog and the delayed task act on this entry even
                // after appList has been refilled.
                final AppInfo appInfo = appList.get(position);
                DialogUtil.showConfirmDialog(activity, "确定删除", String.format("确定删除%s吗？", appInfo.getName()), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        DownloadFileUtil.deleteDownload(appInfo.getDownloadId(), appInfo.getSavePath());
                        // Only emulator entries that are not H5 also have their zip and its
                        // unpacked contents removed.
                        if (!appInfo.isIsh5() && appInfo.isIsEmu()) {
                            CommonUtils.deleteZipAndContent(appInfo.getSavePath());
                        }
                        appInfo.setProgress(0);
                        appInfo.setAppStatus(1);
                        // The Handler is bound to the thread handling the click; after 500 ms the
                        // row is removed from the database, the list reread, and a DownloadEvent
                        // posted so EventBus subscribers see the change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                daoHelper.deleteApp(appInfo, 960);
                                refreshList();
                                EventBus.getDefault().post(new DownloadEvent(appInfo));
                            }
                        }, 500);

                    }
                });
            }
        });
        // Passes XRecyclerView's header count, refresh header included, as the adapter's offset.
        adapter.setOffset(rvGame.getHeaders_includingRefreshCount());

        // Starts a refresh from code, which reaches onRefresh and so the delayed refreshList for
        // the first load.
        rvGame.refresh();
        rvGame.getItemAnimator().setChangeDuration(0);
    }

    private void refreshList() {

        // empty is null once unbind has run, so a delayed refresh that arrives after onDestroyView
        // does nothing.
        if (empty != null && adapter != null) {
            appList.clear();
            //下载中的列表
            List<AppInfo> downloadingList = AppStatusHelper.refreshStatusList(daoHelper.getDownloadListApp());
            //下载完成的列表
            List<AppInfo> completeList = AppStatusHelper.refreshStatusList(daoHelper.getAppByStatus(4));

            // With three downloading and two finished entries, appList holds five rows: the first
            // titled with 3, the fourth with 2.
            if (downloadingList != null && downloadingList.size() > 0) {
                downloadingList.get(0).statueTitle = String.format("下载中(%s)", downloadingList.size());
                appList.addAll(downloadingList);
            }
            if (completeList != null && completeList.size() > 0) {
                completeList.get(0).statueTitle = String.format("待安装(%s)", completeList.size());
                appList.addAll(completeList);
            }

            if (appList.size() > 0) {
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

            // Stops the refresh indicator, even when both sections are empty.
            rvGame.refreshComplete();

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Closes any open items so none stay open when the screen comes back.
            adapter.itemManager.closeAllItems();
        }
    }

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
        if (unbinder != null) {
            unbinder.unbind();
        }
        AdapterRegistry.unregister(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no downloads, tapping the empty view closes the activity.
            case R.id.empty:
                activity.finish();
                break;
            case R.id.tv_cancel_selected:
                if (adapter != null) {
                    adapter.clearSelection();
                }
                break;
            case R.id.tv_selected_all:
                if (adapter != null) {
                    adapter.selectAll();
                }
                break;
            case R.id.tv_delete_selected:
                // Delete runs only while at least one app is selected.
                if (adapter != null && adapter.getSelectedApps().size() > 0) {
                    adapter.deleteSelected();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
