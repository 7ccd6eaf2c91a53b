package com.android.btgame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.btgame.fragment.DownloadManegerFragment;
import com.android.btgame.fragment.HomeSubjectFragment;
import com.oem.a_hookj_30162_game.R;

/**
 * A title bar over one page, chosen by the "tag" extra: "download_fragment" is the download
 * manager, "subject_fragment" the subjects of a module ("location" its type, "list_id" its id).
 * The "title" extra is the bar's text.
 */
public class TittleFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the title bar views are found.
        setContentView(R.layout.activity_tittle_fragment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleText.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_down).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        String tag = getIntent().getStringExtra("tag");
        // Any tag other than "subject_fragment", null included, opens the download manager.
        Fragment fragment = "subject_fragment".equals(tag)
                ? new HomeSubjectFragment().setCategory(getIntent().getStringExtra("list_id"))
                        .setSubType(getIntent().getStringExtra("location"))
                : new DownloadManegerFragment();
        // The tag extra is also the fragment's tag, so findFragmentByTag finds the page under it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment, tag).commit();
    }
}
