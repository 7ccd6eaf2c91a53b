package com.android.btgame.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.oem.a_hookj_30162_game.R;

/**
 * Base of the app's screens. Subclasses set their layout before calling super.onCreate; onCreate
 * then finds the shared title bar views (layout title_bar), calls initView and then initData.
 * Views a layout does not hold stay null.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity activity;
    /** The title text (id title). */
    protected TextView titleText;
    /** The category title and its button, shown instead of the title on category lists. */
    protected TextView classifyTitleText;
    protected View classifyButton;
    protected View downloadButton;
    protected View searchButton;
    /** The download count badge over the download button. */
    protected View downloadTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, and the lookups below only find the title bar because each
        // subclass sets its layout before calling this. Setting the layout afterwards leaves every
        // field null.
        super.onCreate(savedInstanceState);
        activity = this;
        titleText = (TextView) findViewById(R.id.title);
        classifyTitleText = (TextView) findViewById(R.id.tv_classify_title);
        classifyButton = findViewById(R.id.iv_classify);
        downloadButton = findViewById(R.id.iv_title_down);
        searchButton = findViewById(R.id.iv_title_search);
        downloadTip = findViewById(R.id.v_point);
        View back = findViewById(R.id.nav_left_btn);
        // Layouts without a back button simply get no listener.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // initView always runs before initData, so loading code can use the views initView found.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
