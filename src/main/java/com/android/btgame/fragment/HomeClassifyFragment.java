/*
 * Shows a two-page swiper under a sliding tab strip, with a ChoiceFragment as the first page and
 * an EmuClassifyFragment as the second, plus a search icon that opens SearchActivity. onCreateView
 * reuses the root view. initView then binds the views and calls setupViewPager, which wraps the
 * kept page list in a HomePagerAdapter and links the tab strip to the pager. On each page change
 * an event is tracked and the selected tab's title is enlarged, with currentPage remembering which
 * title to shrink next.
 */
package com.android.btgame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.btgame.activity.SearchActivity;
import com.android.btgame.adapter.LazyFragmentPagerAdapter;
import com.android.btgame.util.EventTracker;
import com.flyco.tablayout.SlidingTabLayout;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;

public class HomeClassifyFragment extends BaseFragment implements View.OnClickListener, LazyFragmentPagerAdapter.LazyItem {

    @BindView(R.id.classify_viewpager)
    ViewPager classifyViewpager;
    @BindView(R.id.classify_tab)
    SlidingTabLayout classifyTab;
    Unbinder unbinder;
    public HomePagerAdapter pagerAdapter;
    /**
     * Index of the tab whose title is currently large; onPageSelected shrinks this one before
     * enlarging the new page's title.
     */
    int currentPage = 0;
    /**
     * Kept across view recreation, so the adapter hands out the same fragment instances every
     * time.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One title per entry of fragments, read by position in getPageTitle, so both must stay the
     * same length.
     */
    private String[] pageTitles = {"精选", "分类",};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation and inflated only the first time, but initView
        // and initData still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        }
        initView();
        initData();
        return rootView;
    }

    private void setupViewPager() {
        // The pages are made once; a view made again shows the same two.
        if (fragments.isEmpty()) {
            fragments.add(new ChoiceFragment());
            fragments.add(new EmuClassifyFragment());
        }
        // A new adapter is made each time the view is built, but it reads the shared fragments
        // list; getChildFragmentManager ties the pages to this fragment rather than to the
        // activity.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        classifyViewpager.setAdapter(pagerAdapter);
        classifyTab.setViewPager(classifyViewpager);
        // Page 0 is shown first, so its title starts at the enlarged size 18.
        classifyTab.getTitleView(0).setTextSize(18);
        classifyViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    EventTracker.track(200, "", "", "", "");
                } else {
                    EventTracker.track(300, "", "", "", "");
                }

                 // Example: moving from page 0 to 1 sets title 0 to 15 and title 1 to 18, then
                 // currentPage becomes 1.
                 classifyTab.getTitleView(currentPage).setTextSize(15);
                 classifyTab.getTitleView(i).setTextSize(18);

                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        rootView.findViewById(R.id.iv_classify_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        // Binding must come before setupViewPager, which reads classifyViewpager and classifyTab.
        unbinder = ButterKnife.bind(this, rootView);
        setupViewPager();
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in initView. Unbinding nulls the bound view fields, so they must
        // not be touched after this.
        unbinder.unbind();
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the kept instance; FragmentPagerAdapter calls this only when its fragment
            // manager holds no fragment for that position yet.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so
            // it removes and re-adds all of them.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
