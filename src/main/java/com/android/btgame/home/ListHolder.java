package com.android.btgame.home;

/**
 * Hands a list's sort/tab selection back to the list, and is told which header the list shows.
 */
public abstract class ListHolder {

    /**
     * position is the index of the chosen sort or tab entry.
     */
    public abstract void onItemSelected(int position);

    /** Nothing reads the header type back. */
    public void setHeaderType(int headerType) {
    }
}
