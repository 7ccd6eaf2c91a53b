/*
 * Shows the body of an app detail page: two ad banners, an expandable HTML summary, a screenshot
 * strip, and two grids of related apps shown four at a time (favorites and same-firm). View setup
 * runs once per cached root view and starts the ad request. All other data arrives later through
 * the SoftDetailActivity callbacks this fragment registers in onStart: onFavoritesLoaded fills the
 * favorites grid, onBriefLoaded fills the same-firm grid, and onBriefUpdated fills the summary and
 * screenshots. Each change button steps its grid through pages in a cycle, and each grid keeps
 * reusing a single adapter.
 */
package com.android.btgame.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.adapter.HomeHotGridViewAdapter;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.AppBrief;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.ScreenShot;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.AppDetailHorizontalScrollView;
import com.oem.a_hookj_30162_game.R;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener for the summary toggle and both page-change buttons, and
 * implements the three SoftDetailActivity callback interfaces that deliver the favorites list and
 * brief data.
 */
public class SoftDetailHomeFragment extends BaseFragment implements View.OnClickListener, SoftDetailActivity.BriefCallback, SoftDetailActivity.AppListCallback, SoftDetailActivity.BriefListener {

    /**
     * Cached across view recreations, so the inflated views, loaded data and adapters survive the
     * fragment being detached and reattached.
     */
    private View rootView;
    @BindView(R.id.ll_people_favorite)
    LinearLayout llPeopleFavorite;
    @BindView(R.id.ll_same_firm_game)
    LinearLayout llSameFirmGame;
    private HomeHotGridViewAdapter favoriteAdapter;
    private HomeHotGridViewAdapter sameFirmAdapter;
    private Activity activity;
    private String appId = "";

    private AppBrief brief;
    private List<AppInfo> favoriteApps;
    private AppInfo currentApp;
    private ScreenShot screenShot;
    private String pendingId = "";
    private String sourceKey = "";
    private int reserved;
    @BindView(R.id.iv_detail_one)
    ImageView mIvDetailOne;
    @BindView(R.id.iv_detail_two)
    ImageView mIvDetailTwo;
    Unbinder unbinder;
    @BindView(R.id.v_line_one)
    View vLineOne;
    @BindView(R.id.v_line_two)
    View vLineTwo;
    private LinearLayout changeLayout;
    private LinearLayout changeLayout2;
    private ImageView changeImage;
    private ImageView changeImage2;
    private Animation changeAnim;
    private ImageView openCloseIcon;
    private TextView summaryFull;
    private TextView summaryShort;
    private AppDetailHorizontalScrollView imageScroll;
    /**
     * Tracks which of the two summary views is showing. Only the open/close click flips it.
     */
    private boolean summaryExpanded = false;

    private GridView favoriteGrid;
    private GridView sameFirmGrid;

    private final int pageSize = 4;
    /**
     * Computed by ceiling division when a list arrives. favoritePageIndex is zero-based and wraps
     * back to 0 after the last page.
     */
    private int favoritePageCount;
    private int favoritePageIndex = 0;

    private List<AppInfo> sameFirmApps;
    private int sameFirmPageCount;
    private int sameFirmPageIndex = 0;
    private String[] imageUrls;

    private long loadedAt;

    public SoftDetailHomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle bd = getArguments();
        if (bd != null) {
            // Without arguments, appId keeps its empty default.
            appId = bd.getString("appid");
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and binds only the first time. Later calls return the same view tree, so data
        // already loaded stays on screen.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_soft_detail_home_view, null);
            ButterKnife.bind(this, rootView);
            initViews(rootView);
        }

        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call because onDestroyView unbinds and clears the bound fields. On
        // first creation this is the second bind, and its unbinder is the one kept.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {

    }


    private void initViews(View rootView) {
        changeImage = (ImageView) rootView.findViewById(R.id.game_img_change);
        changeImage2 = (ImageView) rootView.findViewById(R.id.game_img_change2);
        // One animation instance is shared by both change icons.
        changeAnim = AnimationUtils.loadAnimation(changeImage.getContext(), R.anim.game_change_img_anim);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        changeAnim.setInterpolator(interpolator);
        changeLayout = (LinearLayout) rootView.findViewById(R.id.ll_change);
        changeLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_change2);
        changeLayout.setOnClickListener(this);
        changeLayout2.setOnClickListener(this);
        openCloseIcon = (ImageView) rootView.findViewById(R.id.iv_open_close);
        summaryFull = (TextView) rootView.findViewById(R.id.summary_soft);
        summaryShort = (TextView) rootView.findViewById(R.id.soft_summary_short);
        imageScroll = (AppDetailHorizontalScrollView) rootView.findViewById(R.id.horizontal_layout);
        // Turns off nested scrolling so the horizontal screenshot strip does not join the parent's
        // nested scroll handling.
        imageScroll.setNestedScrollingEnabled(false);
        favoriteGrid = (GridView) rootView.findViewById(R.id.soft_detail_favorite);
        sameFirmGrid = (GridView) rootView.findViewById(R.id.soft_detail_favorite2);
        openCloseIcon.setOnClickListener(this);
        // Ads are requested as soon as the views exist, independent of the activity callbacks.
        loadAds();
    }

    private void loadAds() {
        // The first two ads fill the two banner images
        ApiClient.getInstance(activity).requestDataList(new DataCallback<DataListBean>() {
            @Override
            public void onSuccess(DataListBean response) {
                final List<AppInfo> list = response.getData();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        // Stops binding once the host activity is destroyed, so no image load or
                        // listener is attached for a dead activity.
                        if (activity.isDestroyed()) {
                            break;
                        }
                        // Only entries 0 and 1 are used and later entries are skipped. Each click
                        // handler reads the captured final list at a fixed index.
                        if (i == 0) {
                            ImageLoader2.loadRoundedImage(activity, list.get(i).getAdlogo(), R.drawable.icon_default, mIvDetailOne, 8);
                            mIvDetailOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first banner finishes the current activity before
                                    // opening its ad target. The second banner opens its target
                                    // without finishing.
                                    activity.finish();
                                    CommonUtils.openAppDetail(activity,list.get(0),500,"ad","","w1");
                                }
                            });
                        } else if (i == 1) {
                            ImageLoader2.loadRoundedImage(activity, list.get(i).getAdlogo(), R.drawable.icon_default, mIvDetailTwo, 8);
                            mIvDetailTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CommonUtils.openAppDetail(activity,list.get(1),500,"ad","","w2");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(String error) {

            }
        },"500","");

    }

    @Override
    public void onStart() {
        super.onStart();
        ((SoftDetailActivity) activity).setBriefListeners(this,this,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps which summary view is visible and switches the arrow icon. Both views already
            // hold the same text from showSummary.
            case R.id.iv_open_close:
                if (summaryExpanded) {
                    summaryFull.setVisibility(View.GONE);
                    summaryShort.setVisibility(View.VISIBLE);
                    openCloseIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_open));
                    summaryExpanded = false;
                } else {
                    openCloseIcon.setImageDrawable(getResources().getDrawable(R.drawable.arrow_close));
                    summaryFull.setVisibility(View.VISIBLE);
                    summaryShort.setVisibility(View.GONE);
                    summaryExpanded = true;
                }
                break;
            case R.id.ll_change:
                changeImage.startAnimation(changeAnim);
                // Wraps after the last page. For example, with 3 pages index 2 returns to 0, and
                // otherwise the index advances by one. The button is visible only when there are
                // more than pageSize apps, so there are at least 2 pages whenever it can be
                // clicked.
                if (favoritePageIndex == favoritePageCount - 1) {
                    favoritePageIndex = 0;
                } else {
                    favoritePageIndex++;
                }
                showFavoritePage();
                break;
            case R.id.ll_change2:
                // Same cycling for the same-firm grid. It reuses the shared change animation on
                // the second icon.
                changeImage2.startAnimation(changeAnim);
                if (sameFirmPageIndex == sameFirmPageCount - 1) {
                    sameFirmPageIndex = 0;
                } else {
                    sameFirmPageIndex++;
                }
                showSameFirmPage();
                break;
            default:
        }
    }

    @Override
    public void onFavoritesLoaded(List<AppInfo> favoriteApps) {
        bindFavorites(favoriteApps);
    }

    private void bindFavorites(List<AppInfo> favoriteApps) {
        this.favoriteApps = favoriteApps;
        // The change button appears only when there is more than one page. For example, 5 apps
        // shows it and 4 apps hides it.
        if (this.favoriteApps != null && this.favoriteApps.size() > pageSize) {
            changeLayout.setVisibility(View.VISIBLE);
        } else {
            changeLayout.setVisibility(View.GONE);
        }
        if (this.favoriteApps != null && this.favoriteApps.size() > 0) {
            int count = this.favoriteApps.size();
            // Ceiling division. For example, 10 apps gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages,
            // while 8 apps gives exactly 2 pages.
            this.favoritePageCount = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
            showFavoritePage();
        } else {
            // A null or empty list hides the whole favorites section along with its divider line.
            vLineOne.setVisibility(View.GONE);
            llPeopleFavorite.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBriefLoaded(AppBrief brief) {
        this.brief = brief;
        // The same-firm list comes from the brief's changshang JSON, so each onBriefLoaded call
        // parses it again.
        loadSameFirmGames();
    }

    private void loadSameFirmGames() {
        // parseList may yield null, and the null checks below treat that like an empty list.
        this.sameFirmApps = JsonUtils.parseList(this.brief.changshang, AppInfo.class);
        if (this.sameFirmApps != null && this.sameFirmApps.size() > pageSize) {
            changeLayout2.setVisibility(View.VISIBLE);
        } else {
            changeLayout2.setVisibility(View.GONE);
        }
        if (this.sameFirmApps != null && sameFirmApps.size() > 0) {
            int count = this.sameFirmApps.size();
            this.sameFirmPageCount = count % pageSize == 0 ? count / pageSize : count / pageSize + 1;
            showSameFirmPage();
        } else {
            vLineTwo.setVisibility(View.GONE);
            llSameFirmGame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBriefUpdated(AppBrief brief) {
        this.brief = brief;
        this.bindAppBrief(this.brief);
    }

    private void bindAppBrief(AppBrief appBrief) {

        // The current app is parsed from the brief's list JSON. If parsing yields null, neither
        // the summary nor the screenshots are updated.
        this.currentApp = JsonUtils.parseObject(appBrief.list, AppInfo.class);
        if (this.currentApp != null) {
            // Prefers the source URL and falls back to the id. The summary and screenshots are
            // shown only when one of them is non-empty.
            this.pendingId = (!TextUtils.isEmpty(currentApp.getSourceurl()) ? currentApp.getSourceurl() : currentApp.getId());

            if (!TextUtils.isEmpty(this.pendingId)) {
                showSummary();
                showScreenshots();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls the banner images, section layouts and
        // divider lines. onCreateView binds them again on the cached root.
        unbinder.unbind();
    }

    public void showFavoritePage() {
        List<AppInfo> pageApps;
        // Slices one page. For example, page index 2 of 10 apps gives start 8 and end 12, which is
        // clamped to 10, so the last page holds 2 apps.
        int startIndex = this.favoritePageIndex * pageSize;
        int endIndex = (this.favoritePageIndex + 1) * pageSize;
        if (endIndex >= this.favoriteApps.size()) {
            endIndex = this.favoriteApps.size();
        }
        pageApps = this.favoriteApps.subList(startIndex, endIndex);
        showFavorites(pageApps);
    }

    public void showSummary() {
        // The same HTML goes into both the full and short views. A null summary leaves any earlier
        // text in place.
        if (this.currentApp.summary != null) {
            summaryFull.setText(Html.fromHtml(this.currentApp.summary));
            summaryShort.setText(Html.fromHtml(this.currentApp.summary));
        }
    }

    public void showSameFirmPage() {
        List<AppInfo> pageApps;
        // Same page slicing as showFavoritePage, applied to the same-firm list and its own page
        // index.
        int startIndex = this.sameFirmPageIndex * pageSize;
        int endIndex = (this.sameFirmPageIndex + 1) * pageSize;

        if (endIndex >= this.sameFirmApps.size()) {
            endIndex = this.sameFirmApps.size();
        }
        pageApps = this.sameFirmApps.subList(startIndex, endIndex);
        showSameFirm(pageApps);
    }

    public void showScreenshots() {
        // A null or empty imgurl hides the screenshot strip entirely.
        if (!TextUtils.isEmpty(this.currentApp.imgurl)) {
            imageScroll.setVisibility(View.VISIBLE);
            // Screenshot URLs are joined with "@@@"
            imageUrls = this.currentApp.imgurl.split("@@@");
            // imageUrls keeps the most recent split result.
            imageScroll.setImageList(Arrays.asList(imageUrls));
        } else {
            imageScroll.setVisibility(View.GONE);
        }
    }

    public void showFavorites(final List<AppInfo> apps) {
        // The adapter is created on the first page. Later pages are pushed through updateItems, so
        // the grid keeps the same adapter.
        if (this.favoriteAdapter == null) {
            this.favoriteAdapter = new HomeHotGridViewAdapter(activity, apps, R.layout.detail_same_firm_gridview_item);
            this.favoriteAdapter.setSource(500);
            this.favoriteAdapter.setKeyword("tl");
            this.favoriteGrid.setAdapter(this.favoriteAdapter);
        } else {
            this.favoriteAdapter.updateItems(apps);
        }
    }

    public void showSameFirm(final List<AppInfo> apps) {
        // Same lazy creation as showFavorites, with a different keyword so the adapter can tell
        // the two grids apart.
        if (this.sameFirmAdapter == null) {

            this.sameFirmAdapter = new HomeHotGridViewAdapter(activity, apps, R.layout.detail_same_firm_gridview_item);
            this.sameFirmAdapter.setSource(500);
            this.sameFirmAdapter.setKeyword("qt");
            this.sameFirmGrid.setAdapter(this.sameFirmAdapter);
        } else {
            this.sameFirmAdapter.updateItems(apps);
        }
    }

    public class ImageHolder {
        private ImageView image;
    }
}
