/*
 * Shows ranking columns as swipeable tabs. Each time the view is created it binds views, shows a
 * spinner and requests the rank classification list. The callback turns each returned column into
 * a child page from FragmentFactory, then wires a pager and a tab strip to those pages. The
 * fragments list, the columns list and selectedPosition are shared by setupTabs, the pager adapter
 * and the page listener, so tab count, titles and tracking all follow the same column order. Pages
 * are built only while the fragment list is empty. Clicking the no-data text requests the list
 * again, and the search icon opens the search screen.
 */
package com.android.btgame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.btgame.activity.SearchActivity;
import com.android.btgame.adapter.LazyFragmentPagerAdapter;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.FragmentFactory;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.model.EmuRankClassifyInfo;
import com.android.btgame.model.RankClassilyBean;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.LoadingDrawable;
import com.flyco.tablayout.SlidingTabLayout;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRankFragment extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.LazyItem {
    @BindView(R.id.emu_tab)
    SlidingTabLayout emuTab;
    @BindView(R.id.emu_viewpager)
    ViewPager emuViewpager;
    public HomePagerAdapter pagerAdapter;
    /**
     * Columns from the response that built the pages. Titles and tracking index this list by page
     * position, so it must stay the same length and order as fragments.
     */
    List<EmuRankClassifyInfo.ColumnBean> columns;
    List<RankClassilyBean> rankClassifies;
    /**
     * One child page per column, in column order, filled by setupTabs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean firstLoad = true;
    Unbinder unbinder;
    private FrameLayout loadingView;
    private ProgressBar progressBar;
    private TextView noDataView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept once inflated, so a recreated view reuses the same layout. initView and
        // onLazyLoad still run on every call, binding views again and sending a new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_emu_rank, container, false);
        }

        initView();
        onLazyLoad();
        return rootView;
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_rank_search).setOnClickListener(this);
        unbinder = ButterKnife.bind(this, rootView);
        // The pager keeps up to three pages on each side of the current one alive instead of
        // destroying them.
        emuViewpager.setOffscreenPageLimit(3);
        loadingView = (FrameLayout) rootView.findViewById(R.id.loading);
        progressBar = (ProgressBar) loadingView.findViewById(R.id.progressbar);
        // The spinner stays until the callback calls showEmpty.
        progressBar.setIndeterminateDrawable(new LoadingDrawable(activity));
        progressBar.setVisibility(View.VISIBLE);
        noDataView = (TextView) loadingView.findViewById(R.id.no_data);
        noDataView.setOnClickListener(this);
    }

    @Override
    public void onLazyLoad() {
        // The result goes to dataCallback, which builds the tabs on the first response that has
        // data.
        ApiClient.getInstance(activity).getRankClassify(dataCallback);
    }

    private void setupTabs() {
        for (int x = 0; x < columns.size(); x++) {
            // Each column's id and title go to the factory, with an empty second argument, so the
            // page at index x matches columns.get(x).
            fragments.add(FragmentFactory.create(columns.get(x).getId(), "", columns.get(x).getTitle()));
        }
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        // With no bound pager the tabs cannot be shown, so the host activity is closed, if it is
        // still attached.
        if (emuViewpager == null){
            if(activity != null){
                activity.finish();
            }
        }else{
            emuViewpager.setAdapter(pagerAdapter);
            emuTab.setViewPager(emuViewpager);
            // Page 0 starts selected, so its title starts at size 18 to match selectedPosition 0.
            emuTab.getTitleView(0).setTextSize(18);
            emuViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Passes the newly selected column's id to EventTracker.
                    EventTracker.track(400, "", columns.get(position).getId(), "", "");

                    // Shrinks the old tab before enlarging the new one, then records the new
                    // index. For example, moving from 0 to 2 sets tab 0 to 15 and tab 2 to 18, and
                    // selectedPosition becomes 2.
                    emuTab.getTitleView(selectedPosition).setTextSize(15);
                    emuTab.getTitleView(position).setTextSize(18);
                    selectedPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Index of the tab whose title is currently at size 18.
     */
    int selectedPosition = 0;

    /**
     * Serves pages from fragments and titles from columns by the same position, so the two lists
     * must match.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt instead of reused at old positions.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return columns.get(position).getTitle();
        }
    }


    private DataCallback dataCallback = new DataCallback<EmuRankClassifyInfo>() {
        @Override
        public void onSuccess(EmuRankClassifyInfo info) {
            if (info != null) {
                if (info != null && info.getData() != null && info.getData().size() > 0) {
                    if (firstLoad) {
                        // Pages are built only while none exist, so a repeated success does not
                        // add duplicate tabs. columns is set just before setupTabs reads it.
                        if (fragments.size() <= 0) {
                            loadingView.setVisibility(View.GONE);
                            columns = info.getData();
                            setupTabs();
                        }


                    }
                }
                // Any non-null response is stored as JSON through AppPrefs, whether or not pages
                // were built from it.
                AppPrefs.saveRankClassify(activity, JsonUtils.toJson(info));
            }
            // The spinner is hidden here after a success as well as after a failure.
            showEmpty();
        }

        @Override
        public void onFailure(String msg) {
            showEmpty();
        }
    };

    /**
     * Swaps the spinner for the no-data text, which also acts as the retry button.
     */
    public void showEmpty(){
        noDataView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data:
                // Retry restores the spinner and hides the text before sending the same request
                // with the same callback.
                progressBar.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                ApiClient.getInstance(activity).getRankClassify(dataCallback);
                break;
            case R.id.iv_rank_search:
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView, which clears emuTab and
        // emuViewpager.
        unbinder.unbind();
    }
}
