package com.android.btgame.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The lists' loading spinner, the indeterminate drawable of their ProgressBars: a plain arc.
 */
public class LoadingDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public LoadingDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF7A1A);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Inset by the full stroke width, so the stroke, which is centred on the arc, is not
        // clipped at the bounds.
        float inset = paint.getStrokeWidth();
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        // A fixed 270-degree arc starting at the 3 o'clock position, leaving a quarter-circle gap.
        canvas.drawArc(arcBounds, 0, 270, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the anti-aliased stroke leaves partly transparent pixels, and the
        // rest of the bounds stays empty.
        return PixelFormat.TRANSLUCENT;
    }
}
