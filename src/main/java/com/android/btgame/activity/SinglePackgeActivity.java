/*
 * Shows one game's detail page with its icon, name, size, tags, a download button and tabbed
 * pages. initView checks storage permissions and either loads data at once or waits for
 * onRequestPermissionsResult. loadAppBrief then fills the header through bindAppBrief or
 * showFallbackInfo, and each of its callbacks ends in setupFragments. The appInfo field, parsed
 * from the server brief, is shared by the button click handler, onEvent and setupFragments; until
 * it is set, download events are ignored and a click reports failure. Download progress arrives as
 * DownloadEvent on the main thread and is drawn by updateProgressView, while onCreate also copies
 * a bundled APK asset into the cache directory.
 */
package com.android.btgame.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.btgame.adapter.SoftDetailPagerAdapter;
import com.android.btgame.app.App;
import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.Constants;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.common.LoginManager;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.fragment.SingleHomeFragment;
import com.android.btgame.fragment.SoftDetailPlayFragment;
import com.android.btgame.model.AppBrief;
import com.android.btgame.model.InstallInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.HashUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.InstallHelper;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.EmuWarningDialog;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.PagerMustSlidingTabStrip;
import com.oem.a_hookj_30162_game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SinglePackgeActivity extends BaseActivity {
    public ViewPager viewPager;
    private PagerMustSlidingTabStrip tabStrip;
    private SoftDetailPagerAdapter pagerAdapter;
    /**
     * Reused across setupFragments calls and cleared at the start of each, so pages are never
     * added twice.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The first page, recreated by each setupFragments call; it is null until the first call, and
     * the button handler asks it whether the promotion install applies.
     */
    private SingleHomeFragment homeFragment;

    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView summaryView;
    private ItemProgress progressButton;
    private FlowTagView tagView;
    private ImageView backButton;
    /**
     * Stored only when the brief has a non-null list; setupFragments reads it to decide whether
     * the second tab exists.
     */
    private AppBrief appBrief;
    /**
     * Rewritten by updateProgressView on each redraw, but only the status 3 branch displays it.
     */
    private String speedText = "0 B/s";


    /**
     * Taken from the "appid" extra. When null, the page works for Constants.GAME_ID, hides the
     * back button and lets the button download; when set, the button reads 获取 and a click opens
     * EmuWarningDialog instead.
     */
    private String appId;
    /**
     * Replaced by a fresh parse in bindAppBrief; while null, onEvent ignores events and a button
     * click shows the failure state.
     */
    private AppInfo appInfo;
    /**
     * Shared with the tag click listeners, which index it by the clicked position at click time,
     * so they read whichever array setTags got last.
     */
    private String[] tagNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which calls initView; findViewById
        // there needs the content view to already exist.
        setContentView(R.layout.single_packge_activity);
        super.onCreate(savedInstanceState);
        // The result is ignored. A failed copy leaves no file behind, so the next start copies
        // again.
        copyAssetToCache("fba_game.apk");
    }




    /**
     * Returns true when the asset is in the cache, either because it already existed at more than
     * 10 bytes or because it was just copied. A missing file is created first; if createNewFile
     * returns false, nothing is copied and false is returned. An existing file of 10 bytes or less
     * is written over, so an 8-byte leftover is replaced by the full asset.
     */
    private boolean copyAssetToCache(String name) {
        try {
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File target = new File(dir, name);
            boolean found = false;
            if (!target.exists()) {
              if (target.createNewFile()) found = true;
            } else {
                found = true;
                if (target.length() > 10) return true;
            }
            if (!found) return found;

            try (InputStream in = getResources().getAssets().open(name);
                 FileOutputStream fo = new FileOutputStream(target)) {
                byte[] buffer = new byte[1024];
                int length = 0;
                // Copies in 1024-byte chunks until read returns -1. Both streams are closed
                // whether or not read or write throws.
                while ((length = in.read(buffer)) != -1) {
                    fo.write(buffer, 0, length);
                }
                fo.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written file is removed, so it is not taken as complete next time.
            new File(getCacheDir(), name).delete();
        }
        return false;
    }

    /**
     * Two-step exchange: the requestUploadData response body is parsed as JSON and its "data"
     * string is sent back through submitSyncData. The same data goes out with the current time in
     * milliseconds and HashUtils.sign over both. A null body or a missing "data" key sends
     * nothing, and the replies to the second call are discarded.
     */
    private void syncRemoteData() {
        ApiClient.getInstance(this).requestUploadData(new DataCallback() {
            // Not an override; onSuccess below casts its result to String and hands it here.
            public void handleResponse(String responseBody) {
                if (responseBody != null) {
                    JSONObject object = JSON.parseObject(responseBody);
                    String data = object.getString("data");
                    // One timestamp string is used both inside the signature and as its own
                    // argument, so the two always match.
                    String datetime = System.currentTimeMillis()+"";
                    if (data != null) {
                        ApiClient.getInstance(activity).submitSyncData(new DataCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                handleResponse((String) object);
                            }

                            public void handleResponse(String responseBody) {

                            }

                            @Override
                            public void onFailure(String message) {

                            }
                        }, HashUtils.sign(data, datetime), data, datetime);
                    }

                }
            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(Object object) {
                handleResponse((String) object);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the WRITE_EXTERNAL_STORAGE request from initView, with WRITE first. Code 0
        // (READ alone) falls through to default and triggers nothing.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // needsDeviceKey only decides whether syncRemoteData runs; loadInstallInfo
                    // runs after a grant either way.
                    if (!CommonUtils.needsDeviceKey(this)) {
                        syncRemoteData();
                        loadInstallInfo();
                    } else {
                       loadInstallInfo();
                    }
                }

                // Runs even when the permission was denied or the request cancelled, so the header
                // and tabs still load.
                loadAppBrief();

                break;
            default:

                break;
        }
    }

    @Override
    protected void initView() {
        appId = getIntent().getStringExtra("appid");
        int writePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // When WRITE is already granted, data loads straight away. Otherwise loading waits for
        // onRequestPermissionsResult with code 1, whose request asks for a missing READ too, since
        // a second request made while one is pending is dropped.
        if (writePermission == PackageManager.PERMISSION_GRANTED) {
            loadInstallInfo();
            loadAppBrief();
        } else {
            ActivityCompat.requestPermissions(activity, readPermission != PackageManager.PERMISSION_GRANTED ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                    : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // With WRITE already granted, a missing READ is asked for separately under code 0. Its
        // result reloads nothing, since the data was already requested above.
        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
        // Registered here so onEvent can receive download progress; onDestroy unregisters.
        EventBus.getDefault().register(this);
        iconView = (ImageView) findViewById(R.id.single_icon);
        nameView = (TextView) findViewById(R.id.single_name);
        summaryView = (TextView) findViewById(R.id.single_summary);
        sizeView = (TextView) findViewById(R.id.single_size);
        tagView = (FlowTagView) findViewById(R.id.ftv_detail_tag);
        backButton = (ImageView) findViewById(R.id.nav_left_btn);
        if (appId != null)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.GONE);
        progressButton = (ItemProgress) findViewById(R.id.down_progress_bar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagView.setTagTextSize(getResources().getDimensionPixelSize(R.dimen.kaka_12_dip));
        tagView.setTagHeight(getResources().getDimensionPixelSize(R.dimen.kaka_20_dip));
        tagView.setTagTextColors(getResources().getColor(R.color.gray_69), getResources().getColor(R.color.gray_69));
        tagView.setTagMargins(getResources().getDimensionPixelSize(R.dimen.kaka_10_dip), 5, getResources().getDimensionPixelSize(R.dimen.kaka_10_dip));
        tabStrip = (PagerMustSlidingTabStrip) findViewById(R.id.single_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.single_viewpager);
        // A limit of 2 keeps both pages that setupFragments can create alive while the pager
        // switches between them.
        viewPager.setOffscreenPageLimit(2);
        if (appId != null) progressButton.setText("获取");
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promotion install depends on the button currently showing exactly 下载 or
                // 下载失败, so changing those labels elsewhere changes this check. There is no return
                // here, so the appInfo branch below also runs on the same click.
                if (homeFragment != null && homeFragment.isPromotionEnabled() && (progressButton.getText().toString().equals("下载") || progressButton.getText().toString().equals("下载失败"))) {
                    // The tracking event and the cached APK install happen only while the named
                    // package is not installed.
                    if (!InstallHelper.isAppInstalled(SinglePackgeActivity.this, "com.oem.fbagame")) {
                        EventTracker.track(999, Constants.GAME_ID, "hzgg", "", "");
	                    InstallHelper.installCachedApk(SinglePackgeActivity.this);
                    }


                }
                if (appInfo != null) {
                    if (appId == null) {
                        // 单款服
                        if (appInfo.isIsEmu()) {
                            String packageName = appInfo.getMoniqibaoming();
                            // The version string is turned into an int for the outdated plugin
                            // check, which runs before the normal item click.
                            int version =CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao());
                            CommonUtils.removeOutdatedPlugin(activity, packageName, appInfo, version);
                            AppStatusHelper.onClickItem(appInfo, activity, 999, "", "");
                        } else if(appInfo.isIsh5()){
                            CommonUtils.openAppOrWebPage(activity,999,appInfo);
                        } else {
                            AppStatusHelper.onClickItem(appInfo, activity, 999, "", "");
                        }
                    } else {
                        new EmuWarningDialog(SinglePackgeActivity.this).show();
                    }
                } else {
                    // Without appInfo, because the brief failed or had no list, the button turns
                    // gray and shows 下载失败. That label also makes a later click eligible for the
                    // promotion install above.
                    progressButton.setBackgroundColor(getResources().getColor(R.color.gray_6A));
                    progressButton.setText("下载失败");
                    ToastUtils.show(SinglePackgeActivity.this, "下载失败");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DownloadEvent event) {
        // Only events whose download URL equals this page's app URL are applied. Others are
        // ignored, as is every event that arrives before appInfo is set.
        if (appInfo != null && CommonUtils.trimOrEmpty(appInfo.getDownurl()).equals(event.getAppInfo().getDownurl())) {
            // Status, progress, download id, speed and both sizes are copied into the page's own
            // appInfo, so later redraws and clicks see the current download state.
            appInfo.setAppStatus(event.getAppInfo().getAppStatus());
            appInfo.setProgress(event.getAppInfo().getProgress());
            appInfo.setDownloadId(event.getAppInfo().getDownloadId());
            appInfo.speed = event.getAppInfo().speed;
            appInfo.mTotalSize = event.getAppInfo().mTotalSize;
            appInfo.mCurrentSize = event.getAppInfo().mCurrentSize;
            updateProgressView(progressButton, appInfo);
        }
    }

    /**
     * Formats a byte count with the platform file size formatter; updateProgressView passes the
     * speed multiplied by 1024.
     */
    private String formatSpeed(long size) {
        return Formatter.formatFileSize(App.getContext(), size);
    }

    private void updateProgressView(ItemProgress progressView, AppInfo appInfo) {
        int status = appInfo.getAppStatus();
        // Because && binds tighter than ||, the speed is shown when the status is 3 and either the
        // total size is positive and not below the current size, or the speed is positive. For
        // example, a total of 0 with a speed of 5 formats 5 × 1024 = 5120 bytes, while a total of
        // 100, a current size of 200 and a speed of 0 give 0 B/s.
        if (3 == status && (appInfo.mTotalSize > 0 && appInfo.mTotalSize >= appInfo.mCurrentSize || appInfo.speed > 0)) {
            speedText = formatSpeed(appInfo.speed * 1024) + "/s    ";
        } else {
            speedText = "0 B/s    ";
        }


        float progress = appInfo.getProgress();
        // The background is chosen first: detail_progress_ing for status 1 with no progress,
        // detail_progress_normal otherwise. Statuses 7, 5 and 8 replace it below.
        if (1 == status && progress <= 0) {
            progressView.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.detail_progress_ing));
        } else {
            progressView.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.detail_progress_normal));
        }
        // Each status sets its own label. Status 4 sets the real progress and then forces the bar
        // to 100, while 5 and 8 leave the bar's progress as it was.
        if (1 == status) {
            progressView.setProgress(progress);
            if (progress > 0) {
                progressView.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_continue));
            } else {
                progressView.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_start));
            }

        } else if (6 == status) {
            progressView.setProgress(progress);
            progressView.setText("等待..");
        } else if (3 == status) {
            progressView.setProgressWithSpeed(progress,
                    speedText);
        } else if (2 == status) {
            progressView.setProgress(progress);
            progressView.setText("继续");
        } else if (9 == status) {
            progressView.setProgress(progress);
            progressView.setText("失败");
        } else if (4 == status) {
            progressView.setProgress(progress);
            progressView.setProgress(100);
            progressView.setText(ApplicationApp.getInstance().getResources().getString(
                    R.string.download_install));
        } else if (7 == status) {
            progressView.setProgress(progress);
            progressView.setText("更新");
            progressView.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.detail_progress_ing));
        } else if (5 == status) {
            progressView.setText("启动");
            progressView.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.detail_progress_ing));
        } else if (8 == status) {
            progressView.setText("解压中");
            progressView.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.detail_progress_ing));
        } else {
            progressView.setProgress(progress);
            progressView.setText(ApplicationApp.getInstance().getResources().getString(
                    R.string.download_start));
        }
    }

    /**
     * Placeholder header used when the brief arrives without a list. The fixed tag string splits
     * on commas into three tags, the first keeping its leading space. Its click listener opens the
     * list page without a catid extra, unlike the one in bindAppBrief.
     */
    private void showFallbackInfo() {
        nameView.setText("PLAY HOME");
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.game_icon));
        summaryView.setText("超过1000种的服装以及配件可以使用.");
        sizeView.setText("981122次下载 | 8MB");
        if (!TextUtils.isEmpty(" 手游,休闲,策略")) {
            if (" 手游,休闲,策略".indexOf(",") == -1) {
                tagNames = new String[]{" 手游,休闲,策略"};
            } else {
                tagNames = " 手游,休闲,策略".split(",");
            }
            tagView.setTags(tagNames, false).refresh();
            tagView.setOnTagClickListener(new FlowTagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(FlowTagView v, int p, String t) {
                            EventTracker.track(999, "", "bq", tagNames[p], "w" + (p + 1));
                            Intent intent = new Intent(SinglePackgeActivity.this, SingleModelListActivity.class);
                            intent.putExtra("location", "700");
                            intent.putExtra("title", tagNames[p]);
                            startActivity(intent);
                        }
                    });
        }

    }



    /**
     * Sends the install info request, with the current time in milliseconds, after a tracking
     * event. Both callbacks are empty, so neither a result nor a failure changes this page.
     */
    private void loadInstallInfo() {
        EventTracker.track(999, "", "", "", "");
        ApiClient.getInstance(App.getContext()).requestInstallInfo(new DataCallback<InstallInfo>() {
            @Override
            public void onSuccess(InstallInfo installInfo) {

            }

            @Override
            public void onFailure(String reason) {

            }
        }, System.currentTimeMillis()+"");
    }

    /**
     * Replaces appInfo with a fresh parse of appBrief.list, which drops any download state the
     * field held before. refreshStatus then updates the status through AppInfoDaoHelper before the
     * button is first drawn.
     */
    private void bindAppBrief(AppBrief appBrief) {
       appInfo = JsonUtils.parseObject(appBrief.list, AppInfo.class);
        AppStatusHelper.refreshStatus(appInfo, new AppInfoDaoHelper());
        updateProgressView(progressButton, appInfo);
        ImageLoader2.loadImage(appInfo.getLogo(), iconView);
        nameView.setText(appInfo.getName());
        summaryView.setText(appInfo.getBriefsummary());
        sizeView.setText(appInfo.getDownloadcount() + "次下载 | " + appInfo.getSize());
        // A tag string with no comma becomes a one-element array; otherwise it is split. For
        // example, "a,b,c" gives three tags, and a click on the second tracks "w2" and opens the
        // list page titled "b".
        if (!TextUtils.isEmpty(appInfo.getTagname())) {
            if (appInfo.getTagname().indexOf(",") == -1) {
                tagNames = new String[]{appInfo.getTagname()};
            } else {
                tagNames = appInfo.getTagname().split(",");
            }
            tagView.setTags(tagNames, false).refresh();
            tagView.setOnTagClickListener(new FlowTagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(FlowTagView v, int p, String t) {
                            EventTracker.track(999, "", "bq", tagNames[p], "w" + (p + 1));
                            Intent intent = new Intent(SinglePackgeActivity.this, SingleModelListActivity.class);
                            intent.putExtra("location", "700");
                            intent.putExtra("title", tagNames[p]);
                            // catid is read from appInfo when the click happens, not when the
                            // listener is set.
                            intent.putExtra("catid",appInfo.getCategoryid());
                            startActivity(intent);
                        }
                    });
        }
    }

    private void loadAppBrief() {
        // Asks for the brief of appId, or of Constants.GAME_ID when no appid extra was given. It
        // sends the device key and, when logged in, the login token; otherwise the token is null.
        ApiClient.getInstance(activity).requestAppBrief(new DataCallback<AppBrief>() {
            @Override
            public void onSuccess(AppBrief appBrief) {
                // bindAppBrief must run before setupFragments, because the first page's arguments
                // come from the appInfo it sets, and the play tab comes from the appBrief stored
                // on the line before.
                if (appBrief.list != null) {
                    SinglePackgeActivity.this.appBrief = appBrief;
                    bindAppBrief(SinglePackgeActivity.this.appBrief);
                    setupFragments();
                } else {
                    // With no list, appBrief keeps its earlier value (null on the first load), so
                    // no play tab appears; the fallback header then fills the views.
                    setupFragments();
                    showFallbackInfo();
                }
            }

            @Override
            public void onFailure(String reason) {
                // On failure the pages are still built, from whatever appInfo and appBrief hold
                // from earlier calls (null on the first load).
                setupFragments();

            }
        },appId == null ? Constants.GAME_ID : appId, CommonUtils.resolveDeviceKey(activity),LoginManager.getInstance().isLoggedIn() ? LoginManager.getInstance().getToken() : null );
    }

    /**
     * Rebuilds the pages, so a second call, such as two permission callbacks, pairs titles and
     * pages again.
     */
    private void setupFragments() {
        fragments.clear();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("推荐");
        homeFragment = new SingleHomeFragment();
        Bundle bundle = new Bundle();
        if(appInfo != null){
            bundle.putString("appid", appInfo.getId());
            // Only the first comma-separated tag is passed on. A tag string with no comma is
            // passed whole, and a null one becomes an empty string.
            String[]  tags  = appInfo.getTagname() != null ? appInfo.getTagname().split(",") : null;
            bundle.putString("tagname", tags != null ? tags[0] : "");
            bundle.putString("catid", appInfo.getCategoryid());
        }
        homeFragment.setArguments(bundle);
        fragments.add(homeFragment);

        if(appBrief != null){
            // The brief is parsed again into a local copy that shadows the field. This copy's
            // download status is never refreshed, and only its koflist is used.
            final AppInfo appInfo =  JsonUtils.parseObject(appBrief.list, AppInfo.class);
            // The 玩法 title and its page are added together, which keeps titleList and fragments
            // the same length for the adapter.
            if(appInfo.getKoflist() != null ) {
                titleList.add("玩法");
                SoftDetailPlayFragment playFragment = new SoftDetailPlayFragment();
                playFragment.setHtml(appInfo.getKoflist());
                fragments.add(playFragment);
            }
        }

        // Each call builds a new adapter and sets it on both the pager and the tab strip,
        // replacing the old one.
        pagerAdapter = new SoftDetailPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }


}
