package com.android.btgame.view.swipe.util;

/**
 * How many rows of a swipe list may be open at once.
 */
public class Attributes {

    /**
     * Single lets one row of a list be open at a time. Multiple, the adapter's default, lets any
     * number be open.
     */
    public enum Mode {
        Single, Multiple
    }
}
