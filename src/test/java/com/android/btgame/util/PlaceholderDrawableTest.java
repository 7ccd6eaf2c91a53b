package com.android.btgame.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceholderDrawableTest {

    @Test
    public void drawsTheDefaultIconOverItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceholderDrawable placeholder = new PlaceholderDrawable(activity);
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        placeholder.setBounds(0, 0, 64, 64);
        placeholder.draw(new Canvas(shown));
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_default);
        // Only the centre pixels are compared: the drawable's centre (32, 32) in its 64x64 bounds
        // against the decoded icon's own centre.
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), shown.getPixel(32, 32));
    }
}
