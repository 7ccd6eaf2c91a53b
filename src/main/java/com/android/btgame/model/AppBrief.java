package com.android.btgame.model;

/**
 * A game's detail answer. The server sends the game record (list) and the same-maker games
 * (changshang) as JSON text; callers parse them into AppInfo.
 */
public class AppBrief {
    /** JSON of one AppInfo. */
    public String list;
    /** JSON array of AppInfo from the same maker. */
    public String changshang;
}
