package com.android.btgame.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of space pixels after every item of a horizontal list, and before the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, added to the right of every item and to the left of the item at adapter
     * position 0.
     */
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * With space 8 and three items the row reads 8|A|8|B|8|C|8, so the outer gaps match the inner
     * ones. A view being removed has no adapter position and gets only its right gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space;
        }
        outRect.right = space;
    }
}
