package com.android.btgame.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Scroll listener for a game list: image loads pause while the list flings and resume once it
 * settles or is dragged.
 */
public class XRecyclerViewListener extends RecyclerView.OnScrollListener {

    private final XRecyclerView recyclerView;
    private final Context context;

    /**
     * Glide ties the paused requests to this context.
     */
    public XRecyclerViewListener(XRecyclerView recyclerView, Context context) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    public void attach() {
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Only a fling pauses loads. Idle and dragging both resume, so images keep loading while a
        // finger moves the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }
}
