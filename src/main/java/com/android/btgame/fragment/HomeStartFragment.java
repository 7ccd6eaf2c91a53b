/*
 * Shows two fixed child pages in a pager with a sliding tab strip. Each time the view is created,
 * initView binds views and calls setupViewPager, which makes the pages once and attaches a new
 * adapter and a page listener. onLazyLoad does nothing. The titles array, the fragments list and
 * selectedPosition are shared by setupViewPager, the adapter and the listener; the selected tab's
 * title is drawn larger. The search icon opens the search screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.btgame.activity.SearchActivity;
import com.android.btgame.adapter.LazyFragmentPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;

public class HomeStartFragment extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.LazyItem {

    @BindView(R.id.start_viewpager)
    ViewPager startViewpager;
    @BindView(R.id.start_tab)
    SlidingTabLayout startTab;

    public HomePagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Titles by page index, read by getPageTitle. There must be one for each page in fragments.
     */
    private String[] titles = {"已下载", "下载中"};
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept once inflated. initView still runs on every call, binding again and
        // setting a fresh adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_start, container, false);
        }

        initView();
        onLazyLoad();
        return rootView;
    }



    private void setupViewPager() {

        // Index 0 pairs with titles[0] and index 1 with titles[1]. Reordering here means
        // reordering titles too.
        // The pages are made on the first call to initView only; a view made again shows the
        // same two.
        if (fragments.isEmpty()) {
            fragments.add(new MyGameFragment());
            fragments.add(new DownloadManegerFragment());
        }

        // A new adapter is made on every call and uses the child fragment manager.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        startViewpager.setAdapter(pagerAdapter);
        startTab.setViewPager(startViewpager);
        // The first tab starts large to match selectedPosition 0.
        startTab.getTitleView(0).setTextSize(18);
        // Puts the tab layout's message mark on the second tab, index 1.
        startTab.showMsg(1, 10);
        startViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Same swap as the rank tabs. For example, moving from 1 to 0 sets tab 1 to 15 and
                // tab 0 to 18, and selectedPosition becomes 0.
                startTab.getTitleView(selectedPosition).setTextSize(15);
                startTab.getTitleView(position).setTextSize(18);
                selectedPosition =position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

    }

    @Override
    public void initView() {
        // The search icon has its own listener, so the class's onClick is not attached to any view
        // here.
        rootView.findViewById(R.id.iv_start_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        unbinder = ButterKnife.bind(this, rootView);
        setupViewPager();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        }
    }


    /**
     * Index of the tab currently drawn at size 18.
     */
    int selectedPosition =0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from initView, which clears startViewpager and startTab.
        unbinder.unbind();
    }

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
            // POSITION_NONE makes the pager rebuild each page on notifyDataSetChanged instead of
            // keeping it.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of titles throws ArrayIndexOutOfBoundsException, so adding a
            // page needs a matching title.
            return titles[position];
        }
    }
}
