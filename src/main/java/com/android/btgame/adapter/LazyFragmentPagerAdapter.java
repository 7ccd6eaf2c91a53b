package com.android.btgame.adapter;

/**
 * Holds the marker of pages that load lazily.
 */
public class LazyFragmentPagerAdapter {

    /**
     * Marks a page whose data loads in BaseFragment.onLazyLoad, once it is shown, rather than when
     * the pager creates it.
     */
    public interface LazyItem {
    }
}
