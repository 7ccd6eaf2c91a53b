package com.android.btgame.home;

/**
 * A tap on a home shortcut icon: its type ("location"), list id, title and index.
 */
public interface IconItemListener {
    /**
     * Called once per tap; position is the tapped icon's index.
     */
    void onIconClick(String location, String listId, String title, int position);
}
