package com.android.btgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oem.a_hookj_30162_game.R;

/**
 * Tabs for a ViewPager: one title per page (the adapter's page titles), the current one coloured
 * and underlined; a tap turns to that page. On a detail page (the default) the tabs share the
 * width; otherwise each is as wide as its title.
 */
public class PagerMustSlidingTabStrip extends LinearLayout {
    private final Paint linePaint = new Paint();
    private final int lineHeight;
    private final int normalColor;
    private final int selectedColor;
    private boolean isDetail = true;
    private ViewPager viewPager;
    private int selected;

    public PagerMustSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.tab_strip_line_height);
        normalColor = getResources().getColor(R.color.tab_strip_normal);
        selectedColor = getResources().getColor(R.color.tab_strip_selected);
        linePaint.setColor(selectedColor);
    }

    /**
     * Only read when setViewPager builds the tabs, so it must be called before that.
     */
    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    public void setViewPager(ViewPager pager) {
        // The listener is added only for a new pager, so calling again with the same pager does
        // not stack listeners.
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        viewPager = pager;
        removeAllViews();
        // The pager needs its adapter before this call.
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_strip_padding);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // The detail layout gives each tab weight 1 and width 0, so the tabs share the width
            // equally.
            addView(tab, isDetail ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Colours the tab of the pager's current page at once, without waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for a position with no tab, and then no underline is drawn.
        View tab = getChildAt(selected);
        if (tab != null) {
            // The underline spans the selected tab's own width along the strip's bottom edge.
            canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
        }
    }
}
