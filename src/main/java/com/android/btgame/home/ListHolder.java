package com.android.btgame.home;

/**
 * Hands a list's sort/tab selection back to the list, and records which header the list shows.
 */
public abstract class ListHolder {

    protected int headerType;

    public abstract void onItemSelected(int position);

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }
}
