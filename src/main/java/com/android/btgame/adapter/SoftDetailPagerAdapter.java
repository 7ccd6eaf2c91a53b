package com.android.btgame.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a game's page, titled for the tab strip.
 */
public class SoftDetailPagerAdapter extends HomeAdapter {

    private ArrayList<String> titles;

    public SoftDetailPagerAdapter(FragmentManager fm, ArrayList<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed like the pages, so it needs one entry per fragment.
        return titles.get(position);
    }
}
