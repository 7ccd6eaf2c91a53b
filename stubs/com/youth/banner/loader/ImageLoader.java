// Stand-in for com.youth.banner.loader.ImageLoader of the Banner library 1.x
// (com.youth.banner, not served): the app's loaders extend it to draw each banner image.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    /** Draws one banner item (an element of Banner.setImages) into the page's image view. */
    public abstract void displayImage(Context context, Object path, View imageView);
}
