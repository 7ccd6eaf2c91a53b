package com.android.btgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.home.LoadListener;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

public class ModelListActivity extends CommonListActivity {

    private View adView;
    private ViewHolder adHolder;
    String title;
    String location;
    String listId;
    String extraValue;
    private AppInfo adApp;
    String catId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            listId = intent.getStringExtra("list_id");
            location = intent.getStringExtra("location");
            title = intent.getStringExtra("title");
            catId=intent.getStringExtra("catid");
            setTitleText(title);

        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupRecyclerView(final XRecyclerView xRecyclerView, final LoadListener loadListener) {
        ApiClient.getInstance(this).requestDataList(new DataCallback<DataListBean>() {

            @RequiresApi(api = 17)
            @Override
            public void onSuccess(DataListBean data) {
                if (data.getData().size() > 0) {
                    adApp = data.getData().get(0);
                    adView = getLayoutInflater().inflate(R.layout.activity_model_list, null);
                    adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    adHolder = new ViewHolder(adView);
                    if(!activity.isDestroyed()){
                        ImageLoader2.loadWithPlaceholder(activity, adApp.getAdlogo(), R.drawable.icon_default, R.drawable.icon_default,
                                adHolder.mIvModelAdvert, false);
                    }
                    adHolder.mIvModelAdvert.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            CommonUtils.openAppDetail(ModelListActivity.this, adApp,
                                    Integer.parseInt(location), "ad", listId, "");
                        }
                    });
                    xRecyclerView.addHeaderView(adView);
                }
                loadListener.onLoadFinished();

            }

            @Override
            public void onFailure(String msg) {
                loadListener.onLoadFinished();
            }
        }, location, listId);
    }

    @Override
    protected void onSetupList() {
        if (location.equals("100")) {
            listType = 6;
        } else if (location.equals("300")) {
            listType = 5;
        } else if (location.equals("700")) {
            listType = 7;
        }
        setFilter(listId,catId);
        setTypeCode(location);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public static class ViewHolder {
        @BindView(R.id.iv_model)
        ImageView mIvModelAdvert;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
