package com.android.btgame.view.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row that swipes open to the left: its last child (the surface) slides over its first child
 * (the menu, e.g. a delete button), which sits at the right edge.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Middle is any place between fully open and fully closed, including during a drag or a
     * settle.
     */
    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * Only the surface is ever captured or moved. The menu stays where onLayout puts it.
     */
    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    /**
     * The place the row should end in. onLayout puts the surface back there after super.onLayout
     * resets it.
     */
    private boolean openWanted;
    /**
     * The last status reported to listeners. Listeners hear only a change away from it, never
     * Middle.
     */
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Drags on the menu are ignored, so taps on it still reach it.
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the surface between -dragDistance and 0. With a 120 px menu, left stays in
                // [-120, 0], so it can neither pass the menu nor slide right.
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // From here the drag belongs to this row, so a scrolling parent such as a
                // RecyclerView cannot take the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any leftward fling opens and any rightward fling closes. With no fling the
                // halfway point decides: with a 121 px menu, -121 / 2 is -60, so left -61 opens
                // and -60 closes.
                boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -getDragDistance() / 2);
                openWanted = open;
                dragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                // The settle runs frame by frame from computeScroll.
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Called for every pixel of a drag or settle. dispatchStatus filters these down to
                // arrivals at Open or Close.
                dispatchStatus();
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private View getSurfaceView() {
        // The surface is the last child, so it is drawn over the menu.
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private int getDragDistance() {
        // Zero until the menu is measured. Until then the clamp pins the surface at 0 and the row
        // cannot open.
        return getBottomView().getMeasuredWidth();
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        // Tested before Open, so a zero-width menu reports Close rather than Open.
        if (surface.getLeft() == 0) {
            return Status.Close;
        }
        return surface.getLeft() == -getDragDistance() ? Status.Open : Status.Middle;
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    /**
     * Sets openWanted even for the non-smooth path, so a later layout keeps the new place.
     */
    private void moveTo(boolean open, boolean smooth) {
        openWanted = open;
        View surface = getSurfaceView();
        int left = open ? -getDragDistance() : 0;
        if (smooth) {
            dragHelper.smoothSlideViewTo(surface, left, surface.getTop());
            invalidate();
        } else {
            // A direct move gives no drag callback, so the status is sent here.
            surface.offsetLeftAndRight(left - surface.getLeft());
            dispatchStatus();
        }
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus || status == Status.Middle) {
            return;
        }
        lastStatus = status;
        // Iterates over a copy, so a listener may add listeners while it is being called.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout puts both children at the left edge. The menu is then moved to the right
        // edge, under the part the surface uncovers.
        super.onLayout(changed, left, top, right, bottom);
        View menu = getBottomView();
        int width = right - left;
        menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        View surface = getSurfaceView();
        if (openWanted) {
            // Re-applies the open offset that super.onLayout undid. Without this an open row would
            // snap shut on every layout pass.
            surface.offsetLeftAndRight(-getDragDistance() - surface.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the helper keeps getting the move and up events of a gesture that
        // started on this row.
        return true;
    }

    @Override
    public void computeScroll() {
        // Continues a settle begun by a release or by a smooth open or close, one frame at a time.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
