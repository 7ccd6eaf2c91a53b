package com.android.btgame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oem.a_hookj_30162_game.R;

/**
 * A guide page; its close text closes it.
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.tv_close_banner)
    TextView tvCloseBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        // Bound before super.onCreate because BaseActivity's onCreate calls initView, which uses
        // tvCloseBanner; binding later would leave it null there.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvCloseBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
