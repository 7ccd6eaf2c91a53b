/*
 * Draws the default icon as a BitmapDrawable, stretching the loaded drawable to whatever bounds
 * this drawable is given. It also computes a rectangle as wide as the screen with a 4:3
 * width-to-height ratio.
 */
package com.android.btgame.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;

import com.oem.a_hookj_30162_game.R;

public class PlaceholderDrawable extends BitmapDrawable {

    protected Drawable drawable;

    public PlaceholderDrawable(Context context) {
        drawable = context.getResources().getDrawable(R.drawable.icon_default);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    /**
     * ctx must be an Activity. A display width of 1080 gives a height of 810 by integer
     * arithmetic.
     */
    public Rect getDisplayRect(Context ctx){
        WindowManager manager = ((Activity)ctx).getWindowManager();
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        int height = width * 3 / 4;
        return new Rect(0, 0, width, height);
    }
}
