/*
 * First-run screen that offers a list of apps to download, each checked in advance when its exts
 * value is "1". initView requests storage permissions and sets up the list and the button.
 * initData fetches the list and builds the adapter, and after that each checkbox change updates
 * selectionMap and switches the button between two labels and backgrounds. Tapping the button
 * downloads the checked apps only when it shows the label set while something is checked and the
 * list has loaded; either way it then opens MainActivity and finishes.
 */
package com.android.btgame.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.android.btgame.adapter.GuideDownAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.StatusBarUtils;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuideDownActivity extends BaseActivity {
    RecyclerView recyclerView;
    Button guideDownButton;
    /**
     * Recounted from zero on every checkbox change.
     */
    int unselectedCount;
    List<AppInfo> appList;
    /**
     * Keyed by list position. initData fills it with keys 0 to n-1, and the loops that look it up
     * by index depend on that.
     */
    HashMap<Integer, Boolean> selectionMap = new HashMap<>();  //用于存储复选框状态
    List<String> labels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_guide_down);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.guide_down_top));
    }

    @Override
    protected void initView() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each missing permission gets its own request, and both requests use request code 0.
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_guide_down);
        guideDownButton = (Button) findViewById(R.id.btn_guide_down);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        guideDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text serves as state. It equals the label set when at least one box
                // is checked, so a tap under the other label skips downloading. appList is null
                // until data has loaded.
                if (guideDownButton.getText().toString().equals("一键下载") && appList != null) {
                    for (int i = 0; i < appList.size(); i++) {
                        if (selectionMap.get(i)) {
                            AppStatusHelper.onClickItem(appList.get(i),GuideDownActivity.this,850,"","");
                        }
                    }
                }
                // Runs whether or not any download was started.
                Intent mainIntent = new Intent(GuideDownActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ApiClient.getInstance(this).requestDataList(new DataCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean guideBean) {
                // For example, exts values "1", "0", "1" give {0: true, 1: false, 2: true}.
                for (int i = 0; i < guideBean.getData().size(); i++) {
                    if (guideBean.getData().get(i).getExts().equals("1")) {
                        selectionMap.put(i, true);
                    } else {
                        selectionMap.put(i, false);
                    }
                }
                // Kept for the button handler, which indexes it in step with selectionMap.
                appList = guideBean.getData();
                setupAdapter(appList);
            }

            @Override
            public void onFailure(String error) {

            }
        }, "3", "");
    }

    private void setupAdapter(List<AppInfo> appList) {
        // Replaces the layout manager set in initView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        downloadAdapter = new GuideDownAdapter(this, appList, new com.android.btgame.home.OnCheckChangeListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // Counts unchecked entries after recording this change. With 3 of 3 unchecked, the
                // button gets the enter label and the bg_gary69_btn background. With 1 of 3
                // checked the count is 2, which is below the size, so the download label and
                // bg_blue_btn are shown.
                unselectedCount = 0;
                selectionMap.put(position, isChecked);
                for (int i = 0; i < selectionMap.size(); i++) {
                    if (!selectionMap.get(i)) {
                        unselectedCount++;
                    }
                }
                if (unselectedCount == selectionMap.size()) {
                    guideDownButton.setText("进入应用");
                    guideDownButton.setBackground(getResources().getDrawable(R.drawable.bg_gary69_btn));
                } else {
                    guideDownButton.setText("一键下载");
                    guideDownButton.setBackground(getResources().getDrawable(R.drawable.bg_blue_btn));
                }
            }
        });
        recyclerView.setAdapter(downloadAdapter);
    }

    GuideDownAdapter downloadAdapter;
}
