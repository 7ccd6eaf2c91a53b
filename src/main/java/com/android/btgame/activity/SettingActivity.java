package com.android.btgame.activity;

import android.os.Bundle;
import android.view.View;

import com.oem.a_hookj_30162_game.R;

public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the base class can find the toolbar and
        // titleText in it.
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        findViewById(R.id.v_point).setVisibility(View.GONE);
        titleText.setText("设置中心");
    }

    @Override
    protected void initData() {

    }
}
