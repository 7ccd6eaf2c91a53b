/*
 * Hosts a tab strip over a pager whose pages are up to four MyGameAGameFragment instances (all,
 * emulator, android and H5 games), built from AppInfoDaoHelper queries. refresh runs loadData,
 * which refills the backing lists in place and calls updatePages to add, drop or reorder pages and
 * notify the pager adapter. It then runs updateEmptyState to choose between the tabs and an
 * empty-state layout. refresh is triggered when the view is created, when the fragment becomes
 * visible, on RefreshGameListEvent, and on DownloadEvent with status 4 or 5. The fragment is
 * registered with EventBus from onCreate to onDestroy, and initView must run before refresh
 * because both need the DAO and the views.
 */
package com.android.btgame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.adapter.MyGamePagerAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.event.RefreshGameListEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.LogUtil;
import com.android.btgame.view.NoScrollViewPager;
import com.android.btgame.view.PagerMustSlidingTabStrip;
import com.oem.a_hookj_30162_game.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGameFragment extends BaseFragment {

    /**
     * Badge on the download button, updated through ContextHolder.updatePoint.
     */
    private TextView downloadBadge;
    ImageView downloadButton;
    ImageView searchButton;
    private PagerMustSlidingTabStrip tabStrip;
    public NoScrollViewPager viewPager;

    private TextView emptyText;
    private LinearLayout emptyLayout;


    private MyGameAGameFragment androidGameFragment;
    private MyGameAGameFragment h5GameFragment;
    private MyGameAGameFragment emuGameFragment;
    private MyGameAGameFragment allGameFragment;

    private MyGamePagerAdapter pagerAdapter;
    /**
     * These four lists are cleared and refilled in place by loadData and never reassigned; the
     * same objects are put into the page arguments, and refreshList on each page only notifies its
     * adapter.
     */
    private ArrayList<AppInfo> completeApps = new ArrayList<>();
    private ArrayList<AppInfo> completeEmuApps = new ArrayList<>();
    private List<AppInfo> h5Apps = new ArrayList<>();
    private List<AppInfo> allApps = new ArrayList<>();
    /**
     * pageTitles is rebuilt from scratch on every updatePages, while pageFragments keeps its
     * entries and is edited in place; both are handed to the pager adapter when it is created.
     */
    private ArrayList<String> pageTitles = new ArrayList<>();
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private AppInfoDaoHelper daoHelper;
    /**
     * Set when updatePages adds or removes a page, and used to decide whether the adapter is
     * notified and the tab strip rebound; cleared at the end of every updatePages.
     */
    private boolean pagesChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_game, container, false);
        }
        // Runs on every onCreateView, so views are bound again and a new DAO helper is made even
        // when the root view is reused; refresh must come after it.
        initView();
        refresh();
        return rootView;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        if (visible) {
            // Each time the fragment becomes visible, the badge and all pages are recomputed from
            // storage.
            ContextHolder.updatePoint(downloadBadge);
            refresh();

        }
    }

    private void refresh() {
        loadData();
        updateEmptyState();
    }

    @Override
    public void initView() {
        daoHelper = new AppInfoDaoHelper();

        downloadBadge = (TextView) rootView.findViewById(R.id.v_point);
        downloadButton = (ImageView) rootView.findViewById(R.id.toolbar_down);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a generic titled container screen, which selects its content by the
                // download_fragment tag; NEW_TASK is set on the intent.
                Intent intent = new Intent(activity, TittleFragmentActivity.class);
                intent.putExtra("title", ContextHolder.getContext().getString(R.string.download_manager));
                intent.putExtra("tag", "download_fragment");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        searchButton = (ImageView) rootView.findViewById(R.id.toolbar_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });

        tabStrip = (PagerMustSlidingTabStrip) rootView.findViewById(R.id.my_game_tab);
        tabStrip.setIsDetail(false);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.my_game_viewpager);
        viewPager.setNoScroll(true);
        // Keeps two pages on each side of the current one alive, so with four pages and the first
        // one selected, the last page may be destroyed and recreated when it is reached.
        viewPager.setOffscreenPageLimit(2);

        emptyText = (TextView) rootView.findViewById(R.id.empty);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empt);

        emptyText.setText("当前没有您的游戏！");
        // The empty-state button resets the host's start tab and selects tab 0; it requires the
        // host to be a MainActivity, otherwise the cast throws.
        rootView.findViewById(R.id.btn_grab_moppet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) activity).resetStartTab();
                ((MainActivity) activity).selectTab(0);

            }
        });
    }

    @Override
    public void onLazyLoad() {
        // Only reloads data and pages; unlike refresh, it leaves the empty state as it was.
        loadData();
    }

    private void loadData() {
        // Clearing first means a null result from any DAO query leaves that list empty instead of
        // keeping old entries.
        completeEmuApps.clear();
        h5Apps.clear();
        completeApps.clear();
        allApps.clear();
        List<AppInfo> allAppInfos = daoHelper.getAllApp();
        if (allAppInfos != null) {
            // The all and H5 lists are taken as returned, without passing through
            // refreshStatusList.
            allApps.addAll(allAppInfos);
        }
        List<AppInfo> h5AppInfos = daoHelper.getH5App();
        if (h5AppInfos != null) {
            h5Apps.addAll(h5AppInfos);
        }
        // Both the native and the emulator lists pass through refreshStatusList before they are shown.
        List<AppInfo> completeApplications = AppStatusHelper.refreshStatusList(daoHelper.getCompleteApp());
        if (completeApplications != null) {
            completeApps.addAll(completeApplications);
        }
        List<AppInfo> completeEmuApplications = AppStatusHelper.refreshStatusList(daoHelper.getCompleteEmuApp());
        if (completeEmuApplications != null) {
            completeEmuApps.addAll(completeEmuApplications);
        }
        updatePages();
    }

    // Rebuilds the tab pages in order: all, emulator, android, h5
    private void updatePages() {
        pageTitles.clear();
        int position = 0;


        // The all page appears only when completeApps is non-empty, but its content is allApps, so
        // entries present only in allApps are not enough to show it.
        if (completeApps != null && completeApps.size() > 0) {
            if (allGameFragment == null) {
                allGameFragment = new MyGameAGameFragment();
                Bundle allGameBundle = new Bundle();
                allGameBundle.putSerializable("key_my_game_info", (Serializable) allApps);
                allGameFragment.setArguments(allGameBundle);
                pagesChanged = true;
                // A new page is inserted at the running position, which keeps the fixed order of
                // all, emulator, android, h5 for whichever pages exist.
                pageFragments.add(position, allGameFragment);
            } else {
                if (!pageFragments.contains(allGameFragment)) {
                    LogUtil.debug("myGameAGameFragment ");
                    pagesChanged = true;
                    pageFragments.add(position, allGameFragment);
                } else {
                    // An existing page is removed and re-added at its position so it stays in
                    // order after earlier pages were dropped; this reorder alone does not set
                    // pagesChanged. Example: the pages were all, emulator, android and the
                    // emulator list empties, so the emulator page is removed with pagesChanged
                    // set, and android moves from index 2 to position 1.
                    pageFragments.remove(allGameFragment);
                    pageFragments.add(position, allGameFragment);
                }
                allGameFragment.refreshList();
            }
            pageTitles.add(position, getResources().getString(R.string.all_game));
            position++;
        } else {
            if (allGameFragment != null) {
                // A page that leaves the pager is still refreshed against its current data.
                allGameFragment.refreshList();
                if (pageFragments.contains(allGameFragment)) {
                    pagesChanged = true;
                    pageFragments.remove(allGameFragment);
                }
            }
        }

        if (completeEmuApps != null && completeEmuApps.size() > 0) {
            if (emuGameFragment == null) {
                emuGameFragment = new MyGameAGameFragment();
                Bundle emuGameBundle = new Bundle();
                // completeEmuApps and completeApps are already ArrayLists, while allApps and
                // h5Apps are declared as List and cast to Serializable.
                emuGameBundle.putSerializable("key_my_game_info", completeEmuApps);
                emuGameFragment.setArguments(emuGameBundle);
                pagesChanged = true;
                pageFragments.add(position, emuGameFragment);
            } else {
                if (!pageFragments.contains(emuGameFragment)) {
                    pagesChanged = true;
                    pageFragments.add(position, emuGameFragment);
                } else {
                    pageFragments.remove(emuGameFragment);
                    pageFragments.add(position, emuGameFragment);
                }
                emuGameFragment.refreshList();
            }
            pageTitles.add(position, getResources().getString(R.string.emu_game));
            position++;
        } else if (emuGameFragment != null) {
            if (pageFragments.contains(emuGameFragment)) {
                pagesChanged = true;
                pageFragments.remove(emuGameFragment);
            }
            emuGameFragment.refreshList();
        }


        if (completeApps != null && completeApps.size() > 0) {
            if (androidGameFragment == null) {
                androidGameFragment = new MyGameAGameFragment();
                Bundle androidGameBundle = new Bundle();
                androidGameBundle.putSerializable("key_my_game_info", completeApps);
                androidGameFragment.setArguments(androidGameBundle);
                pagesChanged = true;
                pageFragments.add(position, androidGameFragment);
            } else {
                if (!pageFragments.contains(androidGameFragment)) {
                    LogUtil.debug("myGameAGameFragment ");
                    pagesChanged = true;
                    pageFragments.add(position, androidGameFragment);
                } else {
                    pageFragments.remove(androidGameFragment);
                    pageFragments.add(position, androidGameFragment);
                }
                androidGameFragment.refreshList();
            }
            pageTitles.add(position, getResources().getString(R.string.android_game));
            position++;
        } else if (androidGameFragment != null) {
            androidGameFragment.refreshList();
            if (pageFragments.contains(androidGameFragment)) {
                pagesChanged = true;
                pageFragments.remove(androidGameFragment);
            }
        }


        if (h5Apps != null && h5Apps.size() > 0) {
            if (h5GameFragment == null) {
                h5GameFragment = new MyGameAGameFragment();
                Bundle h5GameBundle = new Bundle();
                h5GameBundle.putSerializable("key_my_game_info", (Serializable) h5Apps);
                h5GameFragment.setArguments(h5GameBundle);
                pagesChanged = true;
                pageFragments.add(position, h5GameFragment);
            } else {
                if (!pageFragments.contains(h5GameFragment)) {
                    pagesChanged = true;
                    pageFragments.add(position, h5GameFragment);
                } else {
                    pageFragments.remove(h5GameFragment);
                    pageFragments.add(position, h5GameFragment);
                }
                h5GameFragment.refreshList();
            }
            // H5 is the last page, so position is not advanced after it.
            pageTitles.add(position, getResources().getString(R.string.h5_game));
        } else if (h5GameFragment != null) {
            if (pageFragments.contains(h5GameFragment)) {
                pagesChanged = true;
                pageFragments.remove(h5GameFragment);
            }
            h5GameFragment.refreshList();
        }
        if (pagerAdapter == null) {
            // On the first build, the adapter is created from the current lists, so there is
            // nothing to notify and the flag is reset.
            pagesChanged = false;
            pagerAdapter = new MyGamePagerAdapter(getChildFragmentManager(), pageTitles, pageFragments);
            viewPager.setAdapter(pagerAdapter);
        } else if (pagesChanged) {
            LogUtil.debug("myGameAGameFragment notifyDataSetChanged");
            pagerAdapter.notifyDataSetChanged();
        }
        if (pageFragments.size() > 0) {
            // The tab strip is rebound and the first page selected when the page set changed or
            // the first page is already current. Otherwise the selected page is kept, so a user on
            // page 2 stays there after a plain data refresh.
            if (viewPager.getCurrentItem() == 0 || pagesChanged) {
                tabStrip.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
            }
        }
        pagesChanged = false;
    }

    private void updateEmptyState() {
        // The all list is not checked here, so entries found only in allApps still show the empty
        // layout; emptyLayout must already be bound by initView.
        if ((completeApps != null && completeApps.size() > 0)
                || (completeEmuApps != null && completeEmuApps.size() > 0)
                || (h5Apps != null && h5Apps.size() > 0)) {
            if (tabStrip != null)
                tabStrip.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            if (tabStrip != null)
                tabStrip.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshGameListEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // The badge is updated for every download status except 3, and the lists are reloaded only
        // for statuses 4 and 5; getAppInfo is used without a null check.
        if (downloadBadge != null && event.getAppInfo().getAppStatus() != 3)
            ContextHolder.updatePoint(downloadBadge);
        if (event.getAppInfo().getAppStatus() == 5 || event.getAppInfo().getAppStatus() == 4)
            refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events are received for the fragment's whole
        // lifetime, including while its view is gone.
        EventBus.getDefault().unregister(this);
    }


}
