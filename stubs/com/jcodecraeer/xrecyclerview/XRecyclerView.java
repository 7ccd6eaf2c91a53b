// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView library 1.5.x, not
// served): a RecyclerView with header views, a pull-to-refresh header and a load-more footer that
// call its LoadingListener. Like the library, it wraps the adapter (refresh header at position 0,
// then the added headers, the items, the footer) and passes the adapter's change notices on
// without shifting their positions: callers add getHeaders_includingRefreshCount() themselves.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footView;
    private final int refreshHeight;
    private final AdapterDataObserver dataObserver = new DataObserver();
    private WrapAdapter wrapAdapter;
    private View emptyView;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private boolean refreshing;
    private int limitNumberToCallLoadMore = 1;
    private float lastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setText("下拉刷新");
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The number of rows ahead of the adapter's items: the added headers plus the refresh header. */
    public int getHeaders_includingRefreshCount() {
        return headerViews.size() + 1;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            showFooter(null);
        }
    }

    /** The stand-in's header draws no progress animation, so the style changes nothing. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Load-more is called once the last visible row is within this many rows of the end. */
    public void setLimitNumberToCallLoadMore(int limitNumberToCallLoadMore) {
        this.limitNumberToCallLoadMore = limitNumberToCallLoadMore;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        dataObserver.onChanged();
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        showFooter(noMore ? "没有了" : null);
    }

    /** Shows the refresh header and calls the listener's onRefresh, as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            setRefreshing();
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        refreshHeader.setText("下拉刷新");
        setHeight(refreshHeader, 0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        showFooter(null);
    }

    private void setRefreshing() {
        refreshing = true;
        refreshHeader.setText("正在刷新...");
        setHeight(refreshHeader, refreshHeight);
    }

    /** The footer shows the text, or collapses when it is null. */
    private void showFooter(String text) {
        footView.setText(text);
        setHeight(footView, text == null ? 0 : refreshHeight);
    }

    private void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        dataObserver.onChanged();
    }

    /** When scrolling stops near the end, the footer shows and the listener's onLoadMore runs. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager ever triggers
        // load-more in this stub, unlike XRecyclerView, which also finds the last row under a
        // StaggeredGridLayoutManager.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (layoutManager.getChildCount() > 0
                && lastVisible >= layoutManager.getItemCount() - 1 - limitNumberToCallLoadMore) {
            isLoadingData = true;
            showFooter("正在加载...");
            loadingListener.onLoadMore();
        }
    }

    /** Pulling down at the top opens the refresh header; letting go past its height refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTop = refreshHeader.getParent() != null;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (onTop && pullRefreshEnabled && !refreshing) {
                    int height = Math.max(0, refreshHeader.getLayoutParams().height + (int) (deltaY / 3));
                    setHeight(refreshHeader, height);
                    refreshHeader.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (height > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (onTop && pullRefreshEnabled && !refreshing) {
                    if (refreshHeader.getLayoutParams().height >= refreshHeight && loadingListener != null) {
                        refresh();
                    } else {
                        setHeight(refreshHeader, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter == null) {
                return;
            }
            wrapAdapter.notifyDataSetChanged();
            if (emptyView != null) {
                boolean empty = wrapAdapter.adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? VISIBLE : GONE);
                XRecyclerView.this.setVisibility(empty ? GONE : VISIBLE);
            }
        }

        /**
         * Insert, remove and move notices from the inner adapter reach no one in this stub, since
         * only changes and onChanged are passed on. XRecyclerView passes those on to the wrapper
         * too.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean isOwnType(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER || viewType >= HEADER_INIT_INDEX;
        }

        private int adjust(int position) {
            return position - getHeaders_includingRefreshCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + getHeaders_includingRefreshCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position <= headerViews.size()) {
                return HEADER_INIT_INDEX + position - 1;
            }
            int adjPosition = adjust(position);
            return adjPosition < adapter.getItemCount() ? adapter.getItemViewType(adjPosition) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footView);
            }
            if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + headerViews.size()) {
                return new SimpleViewHolder(headerViews.get(viewType - HEADER_INIT_INDEX));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adjPosition = adjust(position);
            if (adjPosition >= 0 && adjPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int adjPosition = adjust(position);
            if (adjPosition >= 0 && adjPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjPosition, payloads);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isOwnType(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }
}
