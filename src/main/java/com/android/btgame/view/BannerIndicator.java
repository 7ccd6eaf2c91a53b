package com.android.btgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.oem.a_hookj_30162_game.R;

/**
 * A row of dots under a banner, one per page of the bound ViewPager, the current one highlighted.
 */
public class BannerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private final int gap;
    private final int normalColor;
    private final int selectedColor;
    private int count;
    private int selected;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimensionPixelSize(R.dimen.banner_indicator_radius);
        // The gap between dots equals one dot's diameter.
        gap = radius * 2;
        normalColor = getResources().getColor(R.color.banner_indicator_normal);
        selectedColor = getResources().getColor(R.color.banner_indicator_selected);
    }

    public void setUpWidthViewPager(ViewPager viewPager) {
        // The pager needs its adapter before this call. The count is read only here, so pages
        // added later get no dots.
        count = viewPager.getAdapter().getCount();
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        // The width depends on count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them. For example, 3 dots of radius 4 give 3*8 + 2*8 = 40
        // pixels.
        int w = count > 0 ? count * radius * 2 + (count - 1) * gap : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only one page needs no dots.
        if (count < 2) {
            return;
        }
        int total = count * radius * 2 + (count - 1) * gap;
        // This centres the row. The first dot's centre sits half the leftover width plus one
        // radius in from the left.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            // Each step moves one diameter plus one gap.
            x += radius * 2 + gap;
        }
    }
}
