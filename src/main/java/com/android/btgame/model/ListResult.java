package com.android.btgame.model;

/**
 * A page of search results: the total hit count and the page's apps as a JSON array of AppInfo.
 */
public class ListResult {
    /**
     * count is the total number of hits over all pages, not the size of this page.
     */
    public int count;
    /** JSON array of AppInfo. */
    public String list;
}
