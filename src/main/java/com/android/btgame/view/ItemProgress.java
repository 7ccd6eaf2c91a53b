package com.android.btgame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.oem.a_hookj_30162_game.R;

/**
 * The download button of a game row: its background, a fill that grows with the download
 * progress (0 to 100), and one line of centred text in the font colour.
 */
public class ItemProgress extends View {
    /**
     * Never null, because setText turns null into "".
     */
    private String text = "";
    private float progress;
    private int fontColor;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ItemProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A button always has a background, so callers can compare getBackground() states.
        if (getBackground() == null) {
            setBackground(getResources().getDrawable(R.drawable.item_progress_normal));
        }
        fontColor = getResources().getColor(R.color.item_progress_text_color);
        fillPaint.setColor(getResources().getColor(R.color.item_progress_fill));
        textPaint.setTextSize(getResources().getDimension(R.dimen.item_progress_text_size));
        text = getResources().getString(R.string.download_start);
    }

    public void setText(String text) {
        // A null text is stored as "" so that measuring and drawing never see null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setFontColor(int color) {
        fontColor = color;
        invalidate();
    }

    /**
     * Sets the fill (0 to 100) and shows it as a whole percentage; a later setText replaces that.
     */
    public void setProgress(float progress) {
        // The value is clamped, so -5 becomes 0 and 120 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        // The percentage is truncated, so 42.7 shows as "42%".
        text = (int) this.progress + "%";
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Sets the fill and shows the speed text before the percentage.
     */
    public void setProgressWithSpeed(float progress, String speed) {
        setProgress(progress);
        // The speed goes in front of the percentage text that setProgress has just set.
        text = speed + text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken from the text held at measure time.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int w = resolveSize(textBounds.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height is one line of the text paint plus vertical padding.
        int h = resolveSize((int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No fill is drawn at 0 or 100, so a finished download shows only the background.
        if (progress > 0 && progress < 100) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        textPaint.setColor(fontColor);
        float x = (getWidth() - textPaint.measureText(text)) / 2f;
        // Ascent is negative, so this puts the baseline where the glyphs centre on the middle
        // line.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }
}
