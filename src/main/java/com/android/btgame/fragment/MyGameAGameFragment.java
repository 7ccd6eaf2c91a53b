/*
 * Shows one list of AppInfo game records in a swipeable RecyclerView, with a footer giving the
 * count; the list is passed in through the arguments under key_my_game_info. MyGameFragment
 * creates one instance per tab and calls refreshList after refilling the list, so this fragment
 * only redraws what it was given and never queries storage itself. A tap opens the game's detail
 * screen. A long press asks for confirmation, then deletes the download and its record, resets the
 * entry, and posts a DownloadEvent and a RefreshGameListEvent so other screens reload.
 */
package com.android.btgame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.adapter.TingWanMyGameAdapter;
import com.android.btgame.common.DownloadFileUtil;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.event.RefreshGameListEvent;
import com.android.btgame.util.ApkUtil;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.DialogUtil;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.swipe.util.Attributes;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyGameAGameFragment extends BaseFragment implements View.OnClickListener, TingWanMyGameAdapter.OnItemClickListener {

    RecyclerView gameList;
    /**
     * Captured in onCreate and used as the context for the adapter, the footer, the dialogs and
     * the intents.
     */
    private Activity hostActivity;
    private TingWanMyGameAdapter adapter;
    private ArrayList<AppInfo> appInfoList;
    private AppInfoDaoHelper daoHelper = new AppInfoDaoHelper();
    private TextView countFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_a_game, container, false);
        }
        initView();
        refreshList();
        return rootView;
    }

    @Override
    public void initView() {
        try {
            // Any failure here, such as missing arguments, is swallowed and leaves appInfoList
            // unchanged, which means null on the first run.
            appInfoList = (ArrayList<AppInfo>) getArguments().getSerializable("key_my_game_info");
        } catch (Exception e) {
        }
        gameList = (RecyclerView) rootView.findViewById(R.id.ry_tingwan_my_game);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built once with the list and kept across view recreation; later runs only
        // tell it that the data changed.
        if (adapter == null) {
            adapter = new TingWanMyGameAdapter(appInfoList, hostActivity);
            adapter.setMode(Attributes.Mode.Single);
            gameList.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Close any swiped-open item when the list scroll state changes. The reused list keeps
        // only the listener added last.
        gameList.clearOnScrollListeners();
        gameList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                adapter.itemManager.closeAllItems();
            }
        });
        // Assumes the arguments supplied a list. The footer is created on the first non-empty run
        // and afterwards only shown and relabelled, so with 3 entries its text carries the number
        // 3.
        if (appInfoList.size() > 0) {
            gameList.setVisibility(View.VISIBLE);
            if (countFooter == null) {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                countFooter = new TextView(hostActivity);
                countFooter.setLayoutParams(params);
                countFooter.setGravity(Gravity.CENTER);
                countFooter.setTextColor(getResources().getColor(R.color.gray_91));
                countFooter.setBackgroundColor(getResources().getColor(R.color.gray_ef));
                countFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.h6));
                countFooter.setText("共" + appInfoList.size() + "款游戏");
                countFooter.setPadding(0, getResources().getDimensionPixelSize(R.dimen.fooder_padding), 0, getResources().getDimensionPixelSize(R.dimen.fooder_padding));
                adapter.setFooterView(countFooter);
            } else {
                countFooter.setVisibility(View.VISIBLE);
                countFooter.setText("共" + appInfoList.size() + "款游戏");
            }
        } else {
            // With an empty list, both the list and any existing footer are hidden rather than
            // removed.
            gameList.setVisibility(View.GONE);
            if (countFooter != null) {
                countFooter.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Called by MyGameFragment after it refills the list. It does nothing before the first
     * initView, since adapter is still null. It never creates the footer, so a list that was empty
     * at initView and is filled later shows no count until initView runs again.
     */
    public void refreshList() {
        LogUtil.debug("(0330) refresh");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (appInfoList == null || appInfoList.size() < 1) {
                if (gameList != null) {
                    gameList.setVisibility(View.GONE);
                }
                if (countFooter != null) {
                    countFooter.setVisibility(View.GONE);
                }
            } else {
                if (gameList != null) {
                    gameList.setVisibility(View.VISIBLE);
                }
                if (countFooter != null) {
                    countFooter.setVisibility(View.VISIBLE);
                    countFooter.setText("共" + appInfoList.size() + "款游戏");
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any swiped-open row before the page is paused.
        if (adapter != null) {
            adapter.itemManager.closeAllItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A null list, or a position at or past the end of the list, is ignored.
        if (appInfoList == null || appInfoList.size() <= position) {
            return;
        }
        final AppInfo appInfo = appInfoList.get(position);
        DialogUtil.showConfirmDialog(hostActivity, "确定删除", String.format("确定删除%s吗？", appInfo.getName()), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Runs only after the user confirms. The download and its saved files are removed
                // first, the record is reset to progress 0 and status 1, and then it is deleted
                // through the DAO, so the events posted below carry the reset values.
                sweetAlertDialog.dismissWithAnimation();
                DownloadFileUtil.deleteDownload(appInfo.getDownloadId(), appInfo.getSavePath());
                // H5 entries skip the zip and content cleanup on their save path.
                if (!appInfo.isIsh5()) {
                    CommonUtils.deleteZipAndContent(appInfo.getSavePath());
                }
                appInfo.setProgress(0);
                appInfo.setAppStatus(1);
                daoHelper.deleteApp(appInfo, 350);
                // A native app that is still installed gets no DownloadEvent; H5 and emulator
                // entries always get one.
                if (!appInfo.isIsh5() && !appInfo.isIsEmu()) {
                    if (!ApkUtil.isInstalled(hostActivity, appInfo.getSourceurl())) {
                        EventBus.getDefault().post(new DownloadEvent(appInfo));
                    }
                } else {
                    EventBus.getDefault().post(new DownloadEvent(appInfo));
                }
                // Always posted last. MyGameFragment handles it by reloading its lists and pages,
                // which in turn calls refreshList on each page.
                EventBus.getDefault().post(new RefreshGameListEvent());
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        if (appInfoList == null || appInfoList.size() <= position) {
            return;
        }
        // Uses the same bounds guard as the long press. The tap is tracked, and the detail screen
        // receives the game's id and name as the appid and appname extras.
        EventTracker.track(350, appInfoList.get(position).getId(), "", "", "");
        Intent intent = new Intent(hostActivity, SoftDetailActivity.class);
        intent.putExtra("appid", appInfoList.get(position).getId());
        intent.putExtra("appname", appInfoList.get(position).getName());
        startActivity(intent);
    }
}
