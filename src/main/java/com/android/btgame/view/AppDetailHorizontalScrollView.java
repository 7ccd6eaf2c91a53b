package com.android.btgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * The screenshot strip of a game's detail page: one image per URL in a row that scrolls sideways.
 */
public class AppDetailHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout container;

    public AppDetailHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The strip scrolls by swipe only, with no scroll bar.
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single child, so every image goes into this row.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<String> urls) {
        // The previous images are removed, so each call replaces the list rather than adding to
        // it.
        container.removeAllViews();
        int width = getResources().getDimensionPixelSize(R.dimen.screenshot_width);
        int height = getResources().getDimensionPixelSize(R.dimen.screenshot_height);
        int gap = getResources().getDimensionPixelSize(R.dimen.screenshot_gap);
        // An empty list leaves the strip empty; a null list throws here.
        for (String url : urls) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Every image, the last one included, gets the gap on its right.
            params.rightMargin = gap;
            container.addView(image, params);
            ImageLoader2.loadImage(getContext(), url, R.drawable.icon_default, R.drawable.icon_default, image);
        }
    }
}
