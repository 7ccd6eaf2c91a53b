package com.android.btgame.home;

/**
 * A row's check box changed (GuideDownAdapter).
 */
public interface OnCheckChangeListener {
    /**
     * checked is the new state of the box in that row.
     */
    void onItemChecked(int position, boolean checked);
}
