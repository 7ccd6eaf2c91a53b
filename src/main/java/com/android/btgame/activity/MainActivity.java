package com.android.btgame.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.adapter.HomeAdapter;
import com.android.btgame.app.App;
import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.Constants;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.FragmentFactory;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.AdnumBean;
import com.android.btgame.model.AppConfigInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.UserIdBean;
import com.android.btgame.net.DataCallback;
import com.android.btgame.net.ApiClient;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.HashUtils;
import com.android.btgame.util.UserManager;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.StatusBarUtils;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.NoScrollViewPager;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private long lastBackPressTime;

    @BindView(R.id.main_vp)
    NoScrollViewPager vp;
    @BindView(R.id.ll_tab)
    LinearLayout
            llTab;
    @BindView(R.id.ll_tab_start)
    LinearLayout llStart;

    private List<Fragment> fragments;

    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Open the configured game's detail page unless the launch flag is already set
        if (!AppPrefs.getLaunchFlag(App.getContext()) && Constants.GAME_ID.length() > 1) {
            Intent intent = new Intent(MainActivity.this, SoftDetailActivity.class);
            intent.putExtra("appid", Constants.GAME_ID);
            intent.putExtra("appname", Constants.GAME_NAME);
            startActivity(intent);
        }
        AppPrefs.setLaunchFlag(App.getContext(), true);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        AdapterRegistry.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {

    }

    private void loadUserInfo() {
        if (!CommonUtils.needsDeviceKey(this)) {
            ApiClient.getInstance(this).requestUploadData(new DataCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    handleResult(s);
                }

                public void handleResult(String data) {
                    if (data != null) {
                        final String appList = JSON.parseObject(data).getString("data");

                        final String androidid = "" + System.currentTimeMillis();
                        if (appList != null) {
                            ApiClient.getInstance(activity).submitSyncData(new DataCallback<String>() {
                                @Override
                                public void onSuccess(String d) {
                                    handleResult(d);
                                }

                                public void handleResult(String data) {
                                }

                                @Override
                                public void onFailure(String message) {
                                }
                            }, HashUtils.sign(appList, androidid), appList, androidid);
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }


        if (AppPrefs.getUserId(this) == null) {
            ApiClient.getInstance(this).requestUserId(new DataCallback<UserIdBean>() {
                @Override
                public void onSuccess(UserIdBean data) {
                    AppPrefs.setUserId(MainActivity.this, data.getData());
                }

                @Override
                public void onFailure(String message) {
                }
            });
        }

    }

    @RequiresApi(api = 25)
    @Override
    protected void initView() {
        loadUserInfo();

        EventTracker.init();


        int permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        int permission_read_sdcard = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission
                .READ_EXTERNAL_STORAGE);

        int permission_read_phone = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission
                .READ_PHONE_STATE);
        // The missing permissions are asked for in one request, since a request made while
        // another is pending is dropped.
        List<String> missing = new ArrayList<>();
        if (permission_read_phone != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permission != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permission_read_sdcard != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }


        findViewById(R.id.ll_tab_classify).setOnClickListener(this);
        findViewById(R.id.ll_tab_start).setOnClickListener(this);
        findViewById(R.id.ll_tab_rank).setOnClickListener(this);
        findViewById(R.id.ll_tab_game).setOnClickListener(this);
        findViewById(R.id.ll_tab_mine).setOnClickListener(this);
        vp.setNoScroll(true);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        fragments = FragmentFactory.createFragments(5);
        HomeAdapter adapter = new HomeAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);
        vp.setOffscreenPageLimit(fragments.size() - 1);

        vp.setCurrentItem(0);
        updateTabState(0);

        autoDownloadApps();
        loadAppConfig();
    }

    private void autoDownloadApps() {
        ApiClient.getInstance(this).requestDataList(new DataCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean data) {
                if (data == null) {
                    return;
                }
                List<AppInfo> apps = data.getData();
                if (apps.size() > 0) {
                    // Start the download of every app flagged with exts "1"
                    for (int i = 0; i < apps.size(); i++) {
                        if (apps.get(i).getExts().equals("1") && UserManager.getStatus().equals("1")) {
                            AppStatusHelper.disposeOnClick(apps.get(i), MainActivity.this, 0,
                                    "zdxz", "", "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        }, "4", "");
    }

    private void loadAppConfig() {
        fetchAppConfig();
    }

    private void fetchAppConfig() {
        ApiClient.getInstance(this).getAppConfig(new DataCallback<AppConfigInfo>() {
            @Override
            public void onSuccess(AppConfigInfo data) {
                AdnumBean sp = JsonUtils.parseObject(data.getData().getSP(), AdnumBean.class);

                if (data.getData().getLXWM()==null){
                    App.getInstance().setContactInfo("");
                }else {
                    App.getInstance().setContactInfo(data.getData().getLXWM());
                }
                if (sp.getDownnum() != null) {
                    AppPrefs.setDownloadLimit(App.getContext(), data.getToday(), sp.getDownnum());
                }
                if (sp.getNum() != null) {
                    AppPrefs.setAdLimit(App.getContext(), data.getToday(), sp.getNum());
                }
                if (!sp.getDownopen().equals("1")) {
                    AppPrefs.setDownloadLimit(App.getContext(), data.getToday(), null);
                }
                if (!sp.getOpen().equals("1")) {
                    AppPrefs.setAdLimit(App.getContext(), data.getToday(), null);
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdapterRegistry.unregister(this);
    }

    @Override
    protected void initData() {
    }


    private void updateTabState(final int index) {
        ViewGroup curTab = (ViewGroup) llTab.getChildAt(index);
        final ImageView ivItem = (ImageView) curTab.getChildAt(0);
        final TextView tvItem = (TextView) curTab.getChildAt(1);
        ivItem.setEnabled(false);
        tvItem.setEnabled(false);

        if (currentTab == -1) {
            currentTab = index;
            return;
        }

        ViewGroup lastTab = (ViewGroup) llTab.getChildAt(currentTab);
        final ImageView ivLastItem = (ImageView) lastTab.getChildAt(0);
        TextView tvLastItem = (TextView) lastTab.getChildAt(1);
        ivLastItem.setEnabled(true);
        tvLastItem.setEnabled(true);

        currentTab = index;
    }

    public void highlightStartTab() {
        llStart.setBackgroundColor(getResources
                ().getColor(R.color.main_tab_text_orange));
    }

    public void resetStartTab() {
        llStart.setBackgroundColor(getResources
                ().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_game:
                EventTracker.track(100, "", "", "", "");
                llStart.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.gray_f7));
                vp.setCurrentItem(0);
                break;
            case R.id.ll_tab_classify:
                EventTracker.track(200, "", "", "", "");
                llStart.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                vp.setCurrentItem(1);
                break;
            case R.id.ll_tab_start:
                EventTracker.track(350, "", "", "", "");
                llStart.setBackgroundColor(getResources().getColor(R.color.main_tab_text_orange));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                vp.setCurrentItem(2);
                break;
            case R.id.ll_tab_rank:
                EventTracker.track(400, "", "", "", "");
                llStart.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                vp.setCurrentItem(3);
                break;
            case R.id.ll_tab_mine:
                EventTracker.track(450, "", "", "", "");
                llStart.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                vp.setCurrentItem(4);
                break;
            default:
                break;
        }
    }

    public void selectTab(int i) {
        if (vp == null || fragments == null || fragments.size() <= i) {
            return;
        }
        vp.setCurrentItem(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Exit on a second back press within 1.5 seconds
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                ((ApplicationApp) getApplication()).exitApp();

                finish();
            } else {
                ToastUtils.showMessage(this, R.string.warn_exit_hint);
            }
            lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
