package com.android.btgame.home;

/**
 * Told by a list screen once its header request has ended, so the list itself can load.
 */
public interface LoadListener {
    /**
     * Takes no arguments; the header result itself is not passed on.
     */
    void onLoadFinished();
}
