// Stand-in for com.ppt.playvideo.PPVideoPlayerSandard (a video player view, not served): a plain
// frame that keeps the video URL, title and thumb URL it is set up with and shows a thumb image
// area; it plays nothing. Only the members the project calls.
package com.ppt.playvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PPVideoPlayerSandard extends FrameLayout {
    private final ImageView thumbImageView;
    private Handler mainHandler;
    private Activity activity;
    private String url;
    private String title;
    private String thumbUrl;
    private boolean mute;

    public PPVideoPlayerSandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the video to play and the thumb to show in its place. */
    public void setUp(String url, Object headers, String title, String thumbUrl) {
        this.url = url;
        this.title = title;
        this.thumbUrl = thumbUrl;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
