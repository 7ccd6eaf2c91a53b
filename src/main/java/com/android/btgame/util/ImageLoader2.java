package com.android.btgame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.oem.a_hookj_30162_game.R;

/**
 * Loads network images into views through Glide, one method per call shape.
 */
public class ImageLoader2 {

    public static void loadImage(String url, ImageView imageView) {
        // Uses the view's own context, so the load follows the lifecycle of that view's screen.
        loadImage(imageView.getContext(), url, R.drawable.icon_default, R.drawable.icon_default, imageView);
    }

    public static void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /** Like loadImage, sized to width x height pixels. */
    public static void loadImage(String url, int placeholderRes, int errorRes, ImageView imageView, int width, int height) {
        // override sets the decode size in pixels, not dp.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(errorRes)
                .override(width, height).into(imageView);
    }

    /** Like loadImage; with animate false the image appears without the cross-fade. */
    public static void loadWithPlaceholder(Context context, String url, int placeholderRes, int errorRes, ImageView imageView, boolean animate) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes);
        if (!animate) {
            // Without dontAnimate, Glide's default cross-fade runs when the image arrives.
            request = request.dontAnimate();
        }
        request.into(imageView);
    }

    /** A drawable resource of the app, with the same placeholder and error handling. */
    public static void loadImageResource(Context context, int imageRes, int placeholderRes, int errorRes, ImageView imageView) {
        Glide.with(context).load(imageRes).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /** Centre-cropped with corners rounded by radiusDp; the placeholder also stands for errors. */
    public static void loadRoundedImage(Context context, String url, int placeholderRes, ImageView imageView, int radiusDp) {
        // CenterCrop is listed first, so the corners are rounded on the already cropped bitmap.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .transform(new CenterCrop(context), new RoundedCorners(context, radiusDp)).into(imageView);
    }

    private static class RoundedCorners extends BitmapTransformation {
        private final float radius;

        RoundedCorners(Context context, int radiusDp) {
            super(context);
            // The radius is converted to pixels once: 8 dp at density 3 gives 24 px.
            radius = radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A new bitmap is made on every call rather than taken from the pool. The source
            // bitmap is left to Glide.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The rectangle matches the source exactly, so the CLAMP tiling never shows.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so cached results for different radii do not collide.
            return "RoundedCorners" + radius;
        }
    }
}
