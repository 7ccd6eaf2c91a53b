/*
 * Shows a help image: the icon_detail drawable loads into a SubsamplingScaleImageView under a
 * fixed title, the download area is hidden, and the back button finishes the activity. It extends
 * the plain Activity, so all of its setup happens here in onCreate.
 */
package com.android.btgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.oem.a_hookj_30162_game.R;

public class ImageActivity extends Activity implements View.OnClickListener {

    SubsamplingScaleImageView imageView;
    ImageView backButton;
    TextView titleText;
    RelativeLayout downloadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image);
        imageView = (SubsamplingScaleImageView) findViewById(R.id.iv_setting1);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText("为什么将街机123APP内游戏添加到桌面后桌面上找不到游戏图标");
        backButton = (ImageView) findViewById(R.id.nav_left_btn);
        backButton.setOnClickListener(this);
        downloadLayout = (RelativeLayout) findViewById(R.id.iv_download);
        // The shared header layout carries a download area that this screen hides.
        downloadLayout.setVisibility(View.GONE);
        imageView.setImage(ImageSource.resource(R.drawable.icon_detail));
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
        // Returning true for every event consumes all touches on the image before the view's own
        // touch handling sees them, so the view receives no pan or zoom gestures.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this click listener.
        switch (v.getId()) {
            case R.id.nav_left_btn:
                finish();
                break;
        }
    }
}
