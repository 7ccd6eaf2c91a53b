package com.android.btgame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.app.App;
import com.oem.a_hookj_30162_game.R;

/**
 * Shows the contact info the app config gave (kept by the application).
 */
public class ContactActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so BaseActivity finds the title bar views in it.
        setContentView(R.layout.activity_contact);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
        titleText.setText("联系我们");
    }

    /**
     * Shows empty text until the app config has set the contact info.
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_contact)).setText(App.getInstance().getContactInfo());
    }
}
