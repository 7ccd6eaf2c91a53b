/*
 * A subject detail list screen built on CommonListActivity, keyed by the "appid" extra.
 * setupRecyclerView fetches the subject info and, when it has entries, adds a header showing the
 * first entry's image and summary and sets its name as the title. onSetupList sets the list type
 * and a filter from the same id. The header arrow toggles between the full and short summary
 * through onClick, and isOpen tracks which one is shown.
 */
package com.android.btgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.home.LoadListener;
import com.android.btgame.model.HomeSubjectInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.ImageLoader2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

/**
 * 游戏专题
 * 相关的信息
 */

public class SubjectContentActivity extends CommonListActivity {

    private View headerView;
    private String appId;
    private String appName;
    private String summary;
    private String appLogo;
    private String dateline;
    private ViewHolder headerHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields already hold them when that call
        // runs; a null intent leaves them all null.
        Intent intent = getIntent();
        if (intent != null) {
            appId = intent.getStringExtra("appid");
            appName = intent.getStringExtra("appname");
            summary = intent.getStringExtra("summary");
            appLogo = intent.getStringExtra("applogo");
            dateline = intent.getStringExtra("dateline");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupRecyclerView(final XRecyclerView refreshListView, final LoadListener callback) {
        // Requests the subject with id appId, with 1 as the second argument.
        // callback.onLoadFinished is called on success and failure alike, so the load listener
        // hears back in every case.
        ApiClient.getInstance(activity).requestSubjectInfo(new DataCallback<HomeSubjectInfo>() {
            @Override
            public void onSuccess(HomeSubjectInfo info) {
                // An empty slist adds no header and leaves headerHolder null.
                if (info.getSlist().size() > 0) {
                    headerView = getLayoutInflater().inflate(R.layout.tingwan_subject_detail_header, null);
                    headerHolder = new ViewHolder(headerView);
                    ImageLoader2.loadWithPlaceholder(activity, info.getSlist().get(0).getLogo(), R.drawable.icon_default, R.drawable.icon_default, headerHolder.ivSubjectAdvert, false);
                    // Both summary views get the same HTML-rendered text; which one is visible
                    // decides whether the summary looks full or short.
                    headerHolder.fullSummary.setText(Html.fromHtml(info.getSlist().get(0).getSummary()));
                    headerHolder.shortSummary.setText(Html.fromHtml(info.getSlist().get(0).getSummary()));
                    // The activity itself is the click listener, so arrow clicks arrive in onClick
                    // below.
                    headerHolder.openCloseArrow.setOnClickListener(SubjectContentActivity.this);
                    setTitleText(info.getSlist().get(0).getName());
                    refreshListView.addHeaderView(headerView);
                }
                callback.onLoadFinished();
            }

            @Override
            public void onFailure(String reason) {
                callback.onLoadFinished();
            }
        }, appId, 1);
    }

    @Override
    protected void onSetupList() {
        // The list type and the appId filter are set here for the base class to list from.
        listType = 2;
        setFilter(appId, null);
    }


    public static class ViewHolder {
	    @BindView(R.id.iv_subject_advert)
	    ImageView ivSubjectAdvert;
	    @BindView(R.id.summary_soft)
	    TextView fullSummary;
	    @BindView(R.id.soft_summary_short)
        TextView shortSummary;
	    @BindView(R.id.iv_open_close)
        ImageView openCloseArrow;

        /**
         * ButterKnife.bind fills the four annotated fields from the inflated header view.
         */
        public ViewHolder(View view) {
	        ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Starts false, so the first arrow click shows the full summary and the close arrow.
	 */
	private boolean isOpen = false;

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only the arrow id is acted on here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_open_close:
                if (isOpen) {
                    headerHolder.fullSummary.setVisibility(View.GONE);
                    headerHolder.shortSummary.setVisibility(View.VISIBLE);
                    headerHolder.openCloseArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_open));
                    isOpen = false;
                } else {
                    headerHolder.openCloseArrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_close));
                    headerHolder.fullSummary.setVisibility(View.VISIBLE);
                    headerHolder.shortSummary.setVisibility(View.GONE);
                    isOpen = true;
                }
                break;
        }
    }
}
