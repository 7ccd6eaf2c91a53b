package com.android.btgame.home;

/**
 * A tap on a text item (TextBannerView): the item's text and its index.
 */
public interface ItemClickListener {
    /**
     * position is the index of the item whose text is passed.
     */
    void onItemClick(String itemContent, int position);
}
