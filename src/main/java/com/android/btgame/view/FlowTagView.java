package com.android.btgame.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A row of tag chips that wraps onto more lines. Set the tags (and the optional size text, shown
 * as a last plain chip), then call refresh() to rebuild the chips. A tap reports the chip through
 * OnTagClickListener.
 */
public class FlowTagView extends ViewGroup {
    private final List<String> tags = new ArrayList<>();
    private String size;
    private int maxLength;
    private int tagTextSize;
    private int tagHeight;
    private int textColor;
    private int borderColor;
    private int spacing;
    private int lineSpacing;
    private int padding;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(FlowTagView flowTagView, int position, String text);
    }

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagTextSize = getResources().getDimensionPixelSize(R.dimen.flow_tag_text_size);
        tagHeight = getResources().getDimensionPixelSize(R.dimen.flow_tag_height);
        textColor = getResources().getColor(R.color.flow_tag_color);
        // The border defaults to the text colour, and the spacing also serves as the default line
        // spacing and chip padding.
        borderColor = textColor;
        spacing = getResources().getDimensionPixelSize(R.dimen.flow_tag_spacing);
        lineSpacing = spacing;
        padding = spacing;
    }

    public FlowTagView setTags(String[] tags) {
        return setTags(tags, false);
    }

    /**
     * Replaces the tags, or with append adds them after the ones already set.
     */
    public FlowTagView setTags(String[] tags, boolean append) {
        // Without append the old tags are dropped first.
        if (!append) {
            this.tags.clear();
        }
        // A null array adds nothing. It still clears the old tags unless appending.
        if (tags != null) {
            this.tags.addAll(Arrays.asList(tags));
        }
        return this;
    }

    public FlowTagView setSize(String size) {
        this.size = size;
        return this;
    }

    /**
     * The most tags shown; 0 shows all.
     */
    public void setMaxLength(int maxLength) {
        // Takes effect at the next refresh().
        this.maxLength = maxLength;
    }

    /**
     * This and the other style setters only affect chips built by the next refresh().
     */
    public void setTagTextSize(int px) {
        tagTextSize = px;
    }

    public void setTagHeight(int px) {
        tagHeight = px;
    }

    public void setTagTextColors(int textColor, int borderColor) {
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    /**
     * Space between chips, space between lines, and the text padding inside a chip, in pixels.
     */
    public void setTagMargins(int spacing, int lineSpacing, int padding) {
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.padding = padding;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Rebuilds the chips from the tags and the size text.
     */
    public void refresh() {
        // Chips are rebuilt from scratch, so refresh can be called any number of times.
        removeAllViews();
        // For example, maxLength 3 with 5 tags shows 3 chips, while 0 or a negative value shows
        // all 5.
        int count = maxLength > 0 ? Math.min(maxLength, tags.size()) : tags.size();
        for (int i = 0; i < count; i++) {
            // position is the tag's index in tags, and the listener receives that same index.
            final int position = i;
            final String text = tags.get(i);
            TextView chip = createChip(text);
            GradientDrawable border = new GradientDrawable();
            // A corner radius of half the height gives fully rounded ends.
            border.setCornerRadius(tagHeight / 2f);
            // The border is 1 pixel wide.
            border.setStroke(1, borderColor);
            chip.setBackground(border);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(FlowTagView.this, position, text);
                    }
                }
            });
            addView(chip);
        }
        if (size != null) {
            // The size chip has no border and no click listener, so a tap on it is never reported.
            addView(createChip(size));
        }
    }

    private TextView createChip(String text) {
        TextView chip = new TextView(getContext());
        chip.setText(text);
        chip.setSingleLine(true);
        chip.setGravity(Gravity.CENTER);
        chip.setTextColor(textColor);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        chip.setPadding(padding, 0, padding, 0);
        chip.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight));
        return chip;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so everything stays on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int widest = 0;
        int height = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding off the specs it passes to the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A line wraps only when it already has a chip, so a chip wider than maxWidth still
            // gets a line to itself and no line is ever empty.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                height += lineHeight + lineSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // For example, chips 40 and 60 wide with spacing 8 give line widths of 40, then 40 + 8
            // + 60 = 108.
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // Adds the height of the last line, which the loop never closes.
        height += lineHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is taken in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure, because x already includes the spacing after the
            // previous chip. The laid-out lines therefore match the measured height.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // x points at where the next chip would start, spacing included.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
