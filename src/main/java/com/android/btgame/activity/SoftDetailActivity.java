package com.android.btgame.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.adapter.SoftDetailPagerAdapter;
import com.android.btgame.app.ActivityStack;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.common.LoginManager;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.fragment.SoftDetailHomeFragment;
import com.android.btgame.fragment.SoftDetailStrategyFragment;
import com.android.btgame.model.AppBrief;
import com.android.btgame.model.StrategyInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.ToastUtils;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.PagerMustSlidingTabStrip;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's page: icon, name, summary and size, the download button, and two tabs, the details
 * (SoftDetailHomeFragment) and the guides (SoftDetailStrategyFragment). The tabs get their data
 * through the listeners they set; data that came before a listener is handed over when it is set.
 * Extras: "appid", "appname".
 */
public class SoftDetailActivity extends BaseActivity {

    /** The brief arrived; the same-maker games are in it. */
    public interface BriefCallback {
        void onBriefLoaded(AppBrief brief);
    }

    /** The games people also like (the same category). */
    public interface AppListCallback {
        void onFavoritesLoaded(List<AppInfo> apps);
    }

    /** The brief arrived; the game's summary and screenshots are in it. */
    public interface BriefListener {
        void onBriefUpdated(AppBrief brief);
    }

    /**
     * The guides for the strategy tab. A listener set after they arrived gets them at once.
     */
    public interface StrategyListener {
        void onStrategiesLoaded(List<StrategyInfo> strategies);
    }

    /**
     * Passed as the source to AppStatusHelper.onClickItem and CommonUtils.openAppOrWebPage for
     * every click on this page.
     */
    private static final int SOURCE = 500;

    private String appId;
    private String appName;
    /**
     * Kept so a tab whose listener is set later still gets the data; each stays null until its
     * request answers.
     */
    private AppBrief brief;
    private AppInfo appInfo;
    private List<AppInfo> favorites;
    private List<StrategyInfo> strategies;

    private BriefCallback briefCallback;
    private AppListCallback appListCallback;
    private BriefListener briefListener;
    private StrategyListener strategyListener;

    private ImageView iconView;
    private TextView nameView;
    private TextView summaryView;
    private TextView sizeView;
    private ItemProgress progressButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, because initView, run from it, shows appName.
        appId = getIntent().getStringExtra("appid");
        appName = getIntent().getStringExtra("appname");
        setContentView(R.layout.activity_soft_detail);
        super.onCreate(savedInstanceState);
        // CommonUtils.openAppDetail finishes the detail page on top before it opens the next one.
        ActivityStack.getInstance().addActivity(this);
        // Receives DownloadEvent in onEvent until onDestroy unregisters it.
        AdapterRegistry.register(this);
    }

    @Override
    protected void initView() {
        titleText.setText(appName);
        // No null checks here, so activity_soft_detail must hold the title bar's download and
        // search buttons.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openDownloadManager(activity);
            }
        });
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openSearch(activity);
            }
        });
        iconView = (ImageView) findViewById(R.id.soft_icon);
        nameView = (TextView) findViewById(R.id.soft_name);
        summaryView = (TextView) findViewById(R.id.soft_summary);
        sizeView = (TextView) findViewById(R.id.soft_size);
        nameView.setText(appName);
        progressButton = (ItemProgress) findViewById(R.id.down_progress_bar);
        progressButton.setText(getString(R.string.download_start));
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick();
            }
        });

        ArrayList<String> titles = new ArrayList<>();
        titles.add("详情");
        titles.add("攻略");
        List<Fragment> fragments = new ArrayList<>();
        // Only the details tab gets the appid argument. The guides tab gets its data through
        // setStrategyListener.
        SoftDetailHomeFragment homeFragment = new SoftDetailHomeFragment();
        Bundle args = new Bundle();
        args.putString("appid", appId);
        homeFragment.setArguments(args);
        fragments.add(homeFragment);
        fragments.add(new SoftDetailStrategyFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.soft_detail_viewpager);
        viewPager.setAdapter(new SoftDetailPagerAdapter(getSupportFragmentManager(), titles, fragments));
        ((PagerMustSlidingTabStrip) findViewById(R.id.soft_detail_tab)).setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The login token is sent only when someone is logged in, and null otherwise.
        ApiClient.getInstance(activity).requestAppBrief(new DataCallback<AppBrief>() {
            @Override
            public void onSuccess(AppBrief data) {
                // A brief without a list is dropped with no message. A failed request shows the
                // returned message.
                if (data != null && data.list != null) {
                    showBrief(data);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.show(activity, message);
            }
        }, appId, CommonUtils.resolveDeviceKey(activity),
                LoginManager.getInstance().isLoggedIn() ? LoginManager.getInstance().getToken() : null);
        ApiClient.getInstance(activity).requestStrategyList(new DataCallback<StrategyInfo>() {
            @Override
            public void onSuccess(List<StrategyInfo> list) {
                // Kept so a guides tab created later still gets the list through
                // setStrategyListener.
                strategies = list;
                if (strategyListener != null) {
                    strategyListener.onStrategiesLoaded(list);
                }
            }
        }, appId);
    }

    private void showBrief(AppBrief data) {
        brief = data;
        // appInfo is parsed from the brief's list JSON, and its download status is refreshed
        // through AppInfoDaoHelper before any view shows it.
        appInfo = AppStatusHelper.refreshStatus(JsonUtils.parseObject(data.list, AppInfo.class), new AppInfoDaoHelper());
        ImageLoader2.loadImage(activity, appInfo.getLogo(), R.drawable.icon_default, R.drawable.icon_default, iconView);
        nameView.setText(appInfo.getName());
        titleText.setText(appInfo.getName());
        summaryView.setText(appInfo.getBriefsummary());
        // For example, downloadcount 1234 and size "56M" show "1234次下载 | 56M".
        sizeView.setText(appInfo.getDownloadcount() + "次下载 | " + appInfo.getSize());
        AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), progressButton, appInfo);
        // Listeners set after this point get the brief from setBriefListeners instead.
        if (briefListener != null) {
            briefListener.onBriefUpdated(brief);
        }
        if (briefCallback != null) {
            briefCallback.onBriefLoaded(brief);
        }
        // Requested only once the brief is in, since it needs the game's category id. It asks for
        // page 1.
        ApiClient.getInstance(activity).requestRankList(new DataCallback<AppInfo>() {
            @Override
            public void onSuccess(List<AppInfo> list) {
                favorites = AppStatusHelper.refreshStatusList(list);
                if (appListCallback != null) {
                    appListCallback.onFavoritesLoaded(favorites);
                }
            }
        }, 1, appInfo.getCategoryid());
    }

    private void onDownloadClick() {
        // appInfo is null until the brief loads, so early taps only show a toast.
        if (appInfo == null) {
            ToastUtils.show(activity, "下载失败");
            return;
        }
        // When isIsEmu is set, an outdated plugin is removed first, with its version parsed as 0
        // when it is not a number.
        if (appInfo.isIsEmu()) {
            CommonUtils.removeOutdatedPlugin(activity, appInfo.getMoniqibaoming(), appInfo,
                    CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao()));
            AppStatusHelper.onClickItem(appInfo, activity, SOURCE, "", "");
        } else if (appInfo.isIsh5()) {
            CommonUtils.openAppOrWebPage(activity, SOURCE, appInfo);
        } else {
            AppStatusHelper.onClickItem(appInfo, activity, SOURCE, "", "");
        }
        // Redraws the button right away from the status the click left in appInfo.
        AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), progressButton, appInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // The badge is refreshed on every download event, not only this game's.
        ContextHolder.updatePoint(downloadTip);
        // Only events whose download URL matches this game's update its status, progress and
        // download id.
        if (appInfo != null && CommonUtils.trimOrEmpty(appInfo.getDownurl()).equals(event.getAppInfo().getDownurl())) {
            appInfo.setAppStatus(event.getAppInfo().getAppStatus());
            appInfo.setProgress(event.getAppInfo().getProgress());
            appInfo.setDownloadId(event.getAppInfo().getDownloadId());
            AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), progressButton, appInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on resume too, since downloads may have changed while another screen was on
        // top.
        ContextHolder.updatePoint(downloadTip);
    }

    /**
     * All three are set together. If the brief or the favorites already came, they are delivered
     * at once, so none may be null then.
     */
    public void setBriefListeners(BriefCallback briefCallback, AppListCallback appListCallback, BriefListener briefListener) {
        this.briefCallback = briefCallback;
        this.appListCallback = appListCallback;
        this.briefListener = briefListener;
        if (brief != null) {
            briefListener.onBriefUpdated(brief);
            briefCallback.onBriefLoaded(brief);
        }
        if (favorites != null) {
            appListCallback.onFavoritesLoaded(favorites);
        }
    }

    public void setStrategyListener(StrategyListener strategyListener) {
        this.strategyListener = strategyListener;
        if (strategies != null) {
            strategyListener.onStrategiesLoaded(strategies);
        }
    }

    @Override
    public void onDestroy() {
        // Removed from ActivityStack so finishAllActivity and currentActivity no longer see this
        // screen.
        super.onDestroy();
        AdapterRegistry.unregister(this);
        ActivityStack.getInstance().removeActivity(this);
    }
}
