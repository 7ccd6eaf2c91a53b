package com.android.btgame.common;

import android.support.v4.app.Fragment;

import com.android.btgame.fragment.CommenFragment;
import com.android.btgame.fragment.HomeClassifyFragment;
import com.android.btgame.fragment.HomeFragment;
import com.android.btgame.fragment.HomeRankFragment;
import com.android.btgame.fragment.HomeStartFragment;
import com.android.btgame.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the pages of MainActivity's tabs and the list of a rank column.
 */
public class FragmentFactory {

    /**
     * The first count tabs in tab order: home, classify, start, rank, mine.
     */
    public static List<Fragment> createFragments(int count) {
        // All five pages are built on every call. A count of 0 gives an empty list; above 5 it
        // throws ArrayIndexOutOfBoundsException.
        Fragment[] tabs = {new HomeFragment(), new HomeClassifyFragment(), new HomeStartFragment(),
                new HomeRankFragment(), new MineFragment()};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            fragments.add(tabs[i]);
        }
        return fragments;
    }

    /**
     * The list of one rank column: its games with the column's top three and ad above them. The
     * title is the column's tab title, which the pager shows.
     */
    public static Fragment create(String columnId, String requestParam, String title) {
        // columnId serves as both the referrer and the page id of the list.
        return new CommenFragment().setAction(1).setReferrer(columnId).setRequestParam(requestParam)
                .setPageId(columnId);
    }
}
