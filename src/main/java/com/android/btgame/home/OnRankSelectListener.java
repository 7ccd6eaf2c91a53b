package com.android.btgame.home;

/**
 * A category picked in the rank popup: its id and name.
 */
public interface OnRankSelectListener {
    /**
     * catid and catname come from the same picked category.
     */
    void onRankSelected(String catid, String catname);
}
