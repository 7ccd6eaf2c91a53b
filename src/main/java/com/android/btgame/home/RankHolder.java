/*
 * Fills a three-slot ranking header from an ordered map of apps keyed by download url, and keeps
 * the slots' download buttons in step with download events. bind looks up the views and walks the
 * map in insertion order, so the first three entries land in slots one to three. It also records
 * each non-H5 slot's progress bar by url. onEvent, marked to run on the main thread, updates the
 * matching bar. Clicking a slot's image opens its detail page, and clicking its progress bar opens
 * or downloads the app; both read appInfos by slot index.
 */
package com.android.btgame.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.btgame.app.App;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankHolder implements View.OnClickListener {

    /**
     * Slot indexes, used both for position while binding and as indexes into appInfos on click.
     */
    private static final int RANK_ONE = 0;
    private static final int RANK_TWO = 1;
    private static final int RANK_THREE = 2;
    private ImageView rankOneImage, rankTwoImage, rankThreeImage, spareImage;
    private ImageView rankOneBadge, rankTwoBadge, rankThreeBadge;
    private TextView rankOneName, rankTwoName, rankThreeName;
    private ItemProgress rankOneProgress, rankTwoProgress, rankThreeProgress;
    private Activity hostActivity;
    /**
     * Counts entries bound so far and picks the slot for the next one. Each bind() starts it again.
     */
    int position = 0;
    /**
     * Apps in the order they were bound; indexes 0 to 2 are the shown slots.
     */
    private List<AppInfo> appInfos = new ArrayList<>();

    // download url -> progress bar of the ranked item, for download events
    private HashMap<String, ItemProgress> progressByUrl = new HashMap<>();
    /**
     * Set at construction and never changed by bind, so every download click from this holder
     * carries the same tag.
     */
    private String sourceTag;

    public RankHolder(View itemView, LinkedHashMap<String, AppInfo> apps, Activity activity, String sourceTag) {
        this.sourceTag = sourceTag;
        bind(itemView, apps, activity);
    }

    /**
     * Each call clears progressByUrl and appInfos and fills the slots again.
     */
    public void bind(View itemView, LinkedHashMap<String, AppInfo> apps, Activity activity) {
        hostActivity = activity;
        // Resetting position and both collections first keeps old entries out of slot choice,
        // click lookups and event matching on a rebind. Slots beyond the new entry count are not
        // cleared and keep their last content.
        position = 0;
        appInfos.clear();
        progressByUrl.clear();
        findViews(itemView);
        bindApps(apps);
    }

    private void bindApps(LinkedHashMap<String, AppInfo> appInfoLinkedHashMap) {
        // Entries past the third match no slot but are still added to appInfos and counted in
        // position.
        for (Map.Entry<String, AppInfo> entry : appInfoLinkedHashMap.entrySet()) {
            AppInfo info = entry.getValue();
            String url = entry.getKey();
            boolean isH5 = info.isIsh5();
            if (position == RANK_ONE) {
                // H5 entries get no progressByUrl key, so download events never update their bar.
                if (!isH5) {
                    progressByUrl.put(url, rankOneProgress);
                }
                bindItem(info, rankOneImage, rankOneName, rankOneProgress, isH5);
                // The corner badge shows only for entries with isIsEmu set and is hidden
                // otherwise, so a rebind clears a badge left by the previous app.
                if (info.isIsEmu()) {
                    rankOneBadge.setVisibility(View.VISIBLE);
                } else {
                    rankOneBadge.setVisibility(View.GONE);
                }
            } else if (position == RANK_TWO) {
                if (!isH5) {
                    progressByUrl.put(url, rankTwoProgress);
                }
                bindItem(info, rankTwoImage, rankTwoName, rankTwoProgress, isH5);
                if (info.isIsEmu()) {
                    rankTwoBadge.setVisibility(View.VISIBLE);
                } else {
                    rankTwoBadge.setVisibility(View.GONE);
                }
            } else if (position == RANK_THREE) {
                if (!isH5) {
                    progressByUrl.put(url, rankThreeProgress);
                }
                bindItem(info, rankThreeImage, rankThreeName, rankThreeProgress, isH5);
                if (info.isIsEmu()) {
                    rankThreeBadge.setVisibility(View.VISIBLE);
                } else {
                    rankThreeBadge.setVisibility(View.GONE);
                }
            }
            appInfos.add(info);
            position++;
        }
    }

    /**
     * Runs on each bind, so a rebind with another itemView moves all clicks and later updates to
     * that view's widgets. Progress text is set to white on all three bars.
     */
    private void findViews(View itemView) {
        rankOneImage = (ImageView) itemView.findViewById(R.id.iv_rank_one);
        rankTwoImage = (ImageView) itemView.findViewById(R.id.iv_rank_two);
        rankThreeImage = (ImageView) itemView.findViewById(R.id.iv_rank_there);
        rankOneBadge = (ImageView) itemView.findViewById(R.id.iv_rank_one_jiaobiao);
        rankTwoBadge = (ImageView) itemView.findViewById(R.id.iv_rank_two_jiaobiao);
        rankThreeBadge = (ImageView) itemView.findViewById(R.id.iv_rank_there_jiaobiao);
        rankOneName = (TextView) itemView.findViewById(R.id.tv_name_one);
        rankTwoName = (TextView) itemView.findViewById(R.id.tv_name_two);
        rankThreeName = (TextView) itemView.findViewById(R.id.tv_name_there);
        rankOneProgress = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar_one);
        rankTwoProgress = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar_two);
        rankThreeProgress = (ItemProgress) itemView.findViewById(R.id.rank_ip_bar_there);
        rankOneProgress.setFontColor(App.getInstance().getResources().getColor(R.color.white));
        rankTwoProgress.setFontColor(App.getInstance().getResources().getColor(R.color.white));
        rankThreeProgress.setFontColor(App.getInstance().getResources().getColor(R.color.white));
        rankOneImage.setOnClickListener(this);
        rankTwoImage.setOnClickListener(this);
        rankThreeImage.setOnClickListener(this);
        rankOneProgress.setOnClickListener(this);
        rankTwoProgress.setOnClickListener(this);
        rankThreeProgress.setOnClickListener(this);

    }

    /**
     * H5 apps show the fixed open label instead of a download state; for other apps, the bar is
     * drawn from the app's status and progress.
     */
    public void bindItem(AppInfo appInfo, ImageView appImage, TextView appName, ItemProgress progressbar, boolean isH5) {
        ImageLoader2.loadImage(appInfo.getLogo(), appImage);
        appName.setText(CommonUtils.trimOrEmpty(appInfo.getName()));
        if (isH5) {
            progressbar.setText(hostActivity.getResources().getString(R.string.download_open));
        } else {
            AppStatusHelper.updateProgressView(appInfo.getAppStatus(), appInfo.getProgress(), progressbar, appInfo);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rank_one:
            // The size check skips slots that received no entry, for example a tap on slot three
            // when only two apps were bound.
            if (appInfos.size() > RANK_ONE) {
                openDetail(appInfos.get(RANK_ONE), 1);
            }

            break;
            case R.id.iv_rank_there:
            if (appInfos.size() > RANK_THREE) {
                openDetail(appInfos.get(RANK_THREE), 3);
            }

            break;
            case R.id.iv_rank_two:
            if (appInfos.size() > RANK_TWO) {
                openDetail(appInfos.get(RANK_TWO), 2);
            }

            break;

            // Progress bar clicks pass "w1" to "w3" as the tag for slots one to three.
            case R.id.rank_ip_bar_one:
            if (appInfos.size() > RANK_ONE) {
                onProgressClick(appInfos.get(RANK_ONE), "w1");
            }
            break;
            case R.id.rank_ip_bar_two:
            if (appInfos.size() > RANK_TWO) {
                onProgressClick(appInfos.get(RANK_TWO), "w2");
            }

            break;
            case R.id.rank_ip_bar_there:
            if (appInfos.size() > RANK_THREE) {
                onProgressClick(appInfos.get(RANK_THREE), "w3");
            }
            break;

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // The event's source url is tried first, then its download url, so only one bar is updated
        // per event even if both urls are keys.
        if (progressByUrl.containsKey(event.getAppInfo().getSourceurl())) {

            AppStatusHelper.updateProgressView(event.getAppInfo().getAppStatus(), event.getAppInfo().getProgress(), progressByUrl.get(event.getAppInfo().getSourceurl()), event.getAppInfo());
        } else if (progressByUrl.containsKey(event.getAppInfo().getDownurl())) {
            AppStatusHelper.updateProgressView(event.getAppInfo().getAppStatus(), event.getAppInfo().getProgress(), progressByUrl.get(event.getAppInfo().getDownurl()), event.getAppInfo());
        }
    }

    /**
     * H5 items open their page, as their "open" label says; the others go through the download handler.
     */
    private void onProgressClick(AppInfo appInfo, String tag) {
        if (appInfo.isIsh5()) {
            CommonUtils.openAppOrWebPage(hostActivity, 400, appInfo);
        } else {
            AppStatusHelper.onClickItem(appInfo, hostActivity, 400, sourceTag, tag);
        }
    }

    /**
     * index is 1-based, so slot one opens with "w1".
     */
    private void openDetail(AppInfo appInfo, int index) {
        CommonUtils.openAppDetail(hostActivity, appInfo, 400, "", "", "w"+index);
    }
}
