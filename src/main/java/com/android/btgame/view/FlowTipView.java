package com.android.btgame.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tip row of a game item (its categories): chips like FlowTagView's, in colours the row sets.
 */
public class FlowTipView extends FlowTagView {

    public FlowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only chips built by the next refresh() take the new colours.
     */
    public void setColors(int textColor, int borderColor) {
        setTagTextColors(textColor, borderColor);
    }
}
