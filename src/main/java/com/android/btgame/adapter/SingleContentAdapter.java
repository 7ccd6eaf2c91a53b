/*
 * Lays out a page as a RecyclerView of sections, one row per entry of viewTypes. Kind 0 is a row
 * with an install button and a checkbox, 1 a horizontal list, 2 a single ad with a download
 * progress bar, 3 a grid of labels and 4 a vertical list. onCreateViewHolder inflates a layout per
 * kind, and onBindViewHolder fills it from the SingleBean lists, handing nested lists to new child
 * adapters. The bound ad progress bar is kept in a field so that onEvent, once the adapter is
 * registered with EventBus, can redraw it through bindProgress. The checkbox state lives in the
 * adapter and is read back through isChecked.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.Constants;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.model.HomeLabelBean;
import com.android.btgame.model.SingleBean;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.DensityUtil;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.util.InstallHelper;
import com.android.btgame.view.GridSpacingItemDecoration;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.SpacesItemDecoration;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    /**
     * Supplies every section's data: rlist for kind 1, the first entry of alist for the ad, klist
     * for labels and qlist for kind 4.
     */
    SingleBean bean;
    /**
     * Holds the kind of each row by position; its size is the item count, so changes to it need
     * the usual RecyclerView notify call.
     */
    private List<Integer> viewTypes;
    boolean initialChecked;
    /**
     * Progress bar of the most recently bound ad row; it stays null until an ad row is bound, and
     * while it is null onEvent updates the data without redrawing.
     */
    ItemProgress adverProgress;
    /**
     * Current checkbox state: it starts from the constructor value, is changed by the checkbox
     * listener and is restored on every rebind.
     */
    boolean checked;
    /**
     * Label pages built by bindLabels, each at most six labels long; the list is rebuilt on every
     * label bind.
     */
    List<List<HomeLabelBean>> labels;
    /**
     * Page that bindLabels shows; it is reset to 0 on each bind, so the first page is the one
     * displayed.
     */
    int indexLabel = 0;
    /**
     * Start of the page being built and count of full pages finished, both scratch state of the
     * paging loop in bindLabels.
     */
    int startLabel = 0;
    int countLabel = 0;
    /**
     * Adapter of the label grid, replaced by a new one on each label bind.
     */
    SingleLableAdapter singleLableAdapter;


    public SingleContentAdapter(Activity context, List<Integer> viewTypes, SingleBean bean, boolean isChecked) {
        this.context = context;
        this.bean = bean;
        this.viewTypes = viewTypes;
        this.initialChecked = isChecked;
        this.checked = isChecked;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored kind for the row; when viewTypes is empty, getItemCount is zero, so
        // no position is asked for.
        return viewTypes.size() > 0 ? viewTypes.get(position) : super.getItemViewType(position);
    }

    /**
     * Layout for every section row: full width and wrapped height, with a 10dp margin converted to
     * pixels on the left, right and bottom and none on top, so rows are spaced by their bottom
     * margins.
     */
    private static LinearLayout.LayoutParams getTopParams(Activity activity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dipToPx(activity, 10);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        return params;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                view = View.inflate(context, R.layout.layout_single_img, null);
                viewHolder = new ImgViewHolder(view, context);
                break;
            case 1:
                view = View.inflate(context, R.layout.layout_single_her, null);
                viewHolder = new HorViewHolder(view, context);
                break;
            case 2:
                view = View.inflate(context, R.layout.single_item_adver, null);
                viewHolder = new AdverViewHolder(view, context);
                break;
            case 3:
                view = View.inflate(context, R.layout.single_item_lable, null);
                viewHolder = new LableViewHolder(view, context);
                break;
            case 4:
                view = View.inflate(context, R.layout.layout_single_ver, null);
                viewHolder = new VerViewHolder(view, context);
                break;
            default:
                view = View.inflate(context, R.layout.layout_single_her, null);
                viewHolder = new HorViewHolder(view, context);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The kind is read from viewTypes rather than from the holder, so the cast holder type
        // must match what onCreateViewHolder built for the same kind.
        switch (viewTypes.get(position)) {
            case 0:
                // Shows the stored choice, so a rebound section keeps the user's toggle.
                ((ImgViewHolder) holder).mCbSingle.setChecked(checked);
                ((ImgViewHolder) holder).mBtnInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (InstallHelper.isAppInstalled(context, "com.oem.fbagame")) {
                            InstallHelper.launchApp(context, "com.oem.fbagame");
                        } else {
                            EventTracker.track(999, Constants.GAME_ID, "hzgg", "", "");
                            InstallHelper.installCachedApk(context);
                        }

                    }
                });

                ((ImgViewHolder) holder).mLlInstall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (InstallHelper.isAppInstalled(context, "com.oem.fbagame")) {
                            InstallHelper.launchApp(context, "com.oem.fbagame");
                        } else {
                            EventTracker.track(999, Constants.GAME_ID, "hzgg", "", "");
                            InstallHelper.installCachedApk(context);
                        }
                    }
                });

                ((ImgViewHolder) holder).mCbSingle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checked = isChecked;
                    }
                });
                break;
            case 1:
                bindHorizontal(bean.getRlist(), (HorViewHolder) holder);
                break;
            case 2:
                // Remembered before the empty check so onEvent can redraw this bar later; with an
                // empty ad list nothing else in the row is set.
                adverProgress = ((AdverViewHolder) holder).itemProgress;
                // Progress, listeners, name and logo are set only when an ad exists.
                if (bean.getAlist().size() > 0) {
                    // Refreshes the ad entry's status through a new AppInfoDaoHelper before
                    // bindProgress reads the status and progress.
                    AppStatusHelper.refreshStatus(bean.getAlist().get(0), new AppInfoDaoHelper());
                    bindProgress(adverProgress, bean.getAlist().get(0));
                    ((AdverViewHolder) holder).mIvAdver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getAlist().get(0).isIsEmu()) {
                                String moniqibaoming = bean.getAlist().get(0).getMoniqibaoming();
                                CommonUtils.removeOutdatedPlugin(context, moniqibaoming, bean.getAlist().get(0), CommonUtils.parseIntOrZero(bean.getAlist().get(0).getMoniqibanbenhao()));
                                AppStatusHelper.handleClick(bean.getAlist().get(0), context, 999, "ad", "", "");
                                AppStatusHelper.updateProgressView(bean.getAlist().get(0).getAppStatus(), bean.getAlist().get(0).getProgress(), ((AdverViewHolder) holder).itemProgress, bean.getAlist().get(0));
                            } else if (bean.getAlist().get(0).isIsh5()) {
                                // position is the value captured when this row was bound, stored
                                // on the entry as a string.
                                bean.getAlist().get(0).setPosition(position + "");
                                bean.getAlist().get(0).setMid("");
                                CommonUtils.openAppOrWebPage(context, 999, bean.getAlist().get(0));
                            } else {
                                AppStatusHelper.handleClick(bean.getAlist().get(0), context, 999, "ad", "", "");
                                AppStatusHelper.updateProgressView(bean.getAlist().get(0).getAppStatus(), bean.getAlist().get(0).getProgress(), ((AdverViewHolder) holder).itemProgress, bean.getAlist().get(0));
                            }

                        }
                    });
                    ((AdverViewHolder) holder).mTvName.setText(bean.getAlist().get(0).getName());
                    // Loads the ad logo into the image, passing icon_default for both fallback
                    // images.
                    ImageLoader2.loadWithPlaceholder(context, bean.getAlist().get(0).getLogo(), R.drawable.icon_default, R.drawable.icon_default, ((AdverViewHolder) holder).mIvAdver, false);
                    ((AdverViewHolder) holder).itemProgress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getAlist().get(0).isIsEmu()) {
                                String moniqibaoming = bean.getAlist().get(0).getMoniqibaoming();
                                CommonUtils.removeOutdatedPlugin(context, moniqibaoming, bean.getAlist().get(0), CommonUtils.parseIntOrZero(bean.getAlist().get(0).getMoniqibanbenhao()));
                                AppStatusHelper.handleClick(bean.getAlist().get(0), context, 999, "ad", "", "");
                                AppStatusHelper.updateProgressView(bean.getAlist().get(0).getAppStatus(), bean.getAlist().get(0).getProgress(), ((AdverViewHolder) holder).itemProgress, bean.getAlist().get(0));
                            } else if (bean.getAlist().get(0).isIsh5()) {
                                bean.getAlist().get(0).setPosition(position + "");
                                bean.getAlist().get(0).setMid("");
                                CommonUtils.openAppOrWebPage(context, 999, bean.getAlist().get(0));
                            } else {
                                AppStatusHelper.handleClick(bean.getAlist().get(0), context, 999, "ad", "", "");
                                AppStatusHelper.updateProgressView(bean.getAlist().get(0).getAppStatus(), bean.getAlist().get(0).getProgress(), ((AdverViewHolder) holder).itemProgress, bean.getAlist().get(0));
                            }
                        }
                    });
                }

                break;
            case 3:
                // Labels are split into pages again on every bind of this row.
                bindLabels(bean.getKlist(), (LableViewHolder) holder);
                break;
            case 4:
                bindVertical(bean.getQlist(), (VerViewHolder) holder);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    /**
     * 同类下载
     */
    private void bindHorizontal(List<AppInfo> list, HorViewHolder viewHolder) {
        // Builds a fresh layout manager and child adapter on every bind instead of reusing the
        // holder's, and registers each new adapter with AdapterRegistry before attaching it.
        LinearLayoutManager horLayoutManager = new LinearLayoutManager(context);
        horLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.mRvSingleTL.setLayoutManager(horLayoutManager);
        SingleTLAdapter singleTLAdapter = new SingleTLAdapter(list, context);
        AdapterRegistry.register(singleTLAdapter);
        viewHolder.mRvSingleTL.setAdapter(singleTLAdapter);
        // The decoration is added on the first bind only, so a reused holder keeps its spacing.
        if (viewHolder.mRvSingleTL.getItemDecorationCount() == 0)
            viewHolder.mRvSingleTL.addItemDecoration(new SpacesItemDecoration(DensityUtil.dipToPx(context, 15)));
    }

    /**
     * 其它游戏
     */
    private void bindVertical(List<AppInfo> list, VerViewHolder viewHolder) {
        // Works like bindHorizontal, but the list is vertical and no spacing decoration is added.
        LinearLayoutManager verLayoutManager = new LinearLayoutManager(context);
        verLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.mRvSingleQT.setLayoutManager(verLayoutManager);
        SingleQTAdapter singleQTAdapter = new SingleQTAdapter(list, context);
        AdapterRegistry.register(singleQTAdapter);
        viewHolder.mRvSingleQT.setAdapter(singleQTAdapter);
    }

    /**
     * 标签
     */
    private void bindLabels(final List<HomeLabelBean> list, LableViewHolder viewHolder) {
        // 每六个标签分为一组，余下的作为最后一组
        indexLabel = 0;
        // For 14 labels the loop adds [0,6) at end 6 and [6,12) at end 12; at end 14 countLabel is
        // 2, equal to 14/6, so [12,14) is added, giving three pages. For 12 labels the final
        // [12,12) is empty and skipped; for 0 labels one empty page is added.
        startLabel = 0;
        countLabel = 0;
        labels = new ArrayList<>();
        // The loop runs up to and including size, so the last check can see the final partial
        // page.
        for (int end = 0; end <= list.size(); end++) {
            if (end % 6 == 0) {
                if (end != 0) {
                    labels.add(list.subList(startLabel, end));
                    startLabel = end;
                    countLabel++;
                }

            }
            // Adds the leftover partial page once all full pages are taken; the size check skips
            // it when size is a multiple of six, unless there is no page yet (an empty list).
            if (countLabel == list.size() / 6 && end == list.size()) {
                List<HomeLabelBean> subArray = list.subList(startLabel, end);
                if (subArray.size() != 0 || labels.isEmpty()) {
                    labels.add(list.subList(startLabel, end));
                }
            }
        }
        // Three labels per grid row, so a full page of six shows as two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        viewHolder.mRvLable.setLayoutManager(gridLayoutManager);
        // The decoration is added on the first bind only, so a reused holder keeps its spacing.
        if (viewHolder.mRvLable.getItemDecorationCount() == 0)
            viewHolder.mRvLable.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));
        // The adapter gets the full list in its constructor and the current page through
        // setLabels.
        singleLableAdapter = new SingleLableAdapter(context, list);
        // There is always at least one page; an empty label list gives one empty page.
        singleLableAdapter.setLabels(labels.get(indexLabel));
        viewHolder.mRvLable.setAdapter(singleLableAdapter);

    }

    /**
     * Runs on the main thread. Only events whose download URL matches the trimmed ad URL update
     * the ad, then its progress view is refreshed once the ad section has been bound. This assumes
     * the ad list is not empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        if (CommonUtils.trimOrEmpty(bean.getAlist().get(0).getDownurl()).equals(event.getAppInfo().getDownurl())) {
            // Status, progress and download id are copied into the entry even when no bar is
            // bound, so a later bind draws the same state.
            bean.getAlist().get(0).setAppStatus(event.getAppInfo().getAppStatus());
            bean.getAlist().get(0).setProgress(event.getAppInfo().getProgress());
            bean.getAlist().get(0).setDownloadId(event.getAppInfo().getDownloadId());
            if (adverProgress != null)
                bindProgress(adverProgress, bean.getAlist().get(0));
        }
    }

    /**
     * Draws the bar from the entry's status and progress. Only status 1 with no progress gets the
     * complete background; every other case starts from the normal one. Example: status 1 with
     * progress 0 gives the complete background and the download_start text, while status 1 with
     * progress 40 gives the normal background and download_continue.
     */
    private void bindProgress(ItemProgress itemProgress, AppInfo apkInfo) {
        int ds = apkInfo.getAppStatus();
        float progress = apkInfo.getProgress();
        //根据不同的下载状态，让不同的进度条显示

        if (1 == ds && progress <= 0) {
            itemProgress.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_complete));
        } else {
            itemProgress.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_normal));
        }
        if (1 == ds) {
            itemProgress.setProgress(progress);
            if (progress > 0) {
                itemProgress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_continue));
            } else {
                itemProgress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_start));
            }
        } else if (6 == ds) {
            itemProgress.setProgress(progress);
            itemProgress.setText("等待..");
        } else if (3 == ds) {
            // Status 3 only updates the progress and keeps whatever text the bar showed before.
            itemProgress.setProgress(progress);
        } else if (2 == ds) {
            itemProgress.setProgress(progress);
            itemProgress.setText("继续");
        } else if (9 == ds) {
            itemProgress.setProgress(progress);
            itemProgress.setText("失败");
        } else if (4 == ds) {
            itemProgress.setProgress(progress);
            // Status 4 ends with the bar at 100, whatever progress the entry holds.
            itemProgress.setProgress(100);
            itemProgress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_install));
        } else if (7 == ds) {
            itemProgress.setProgress(progress);
            itemProgress.setText("更新");
            itemProgress.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_normal));

        } else if (5 == ds) {
            // Statuses 5 and 8 change only text and background; the progress stays at whatever it
            // was before.
            itemProgress.setText("启动");
            itemProgress.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_normal));
        } else if (8 == ds) {
            itemProgress.setText("解压中");
            itemProgress.setBackground(ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_normal));
        } else {
            // Any status not handled above, including 0, falls back to the start text with the
            // entry's progress.
            itemProgress.setProgress(progress);
            itemProgress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_start));
        }


    }

    /**
     * Holder for kind 0 rows; ButterKnife.bind fills its fields, which requires every listed id to
     * be present in layout_single_img.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ll_single_check)
        LinearLayout mLlSingleCheck;
        @BindView(R.id.ll_install)
        LinearLayout mLlInstall;
        @BindView(R.id.ll_install_bg)
        LinearLayout mLlInstallBg;
        @BindView(R.id.cb_single)
        CheckBox mCbSingle;
        @BindView(R.id.btn_single_install)
        Button mBtnInstall;

        public ImgViewHolder(View itemView, Activity activity) {
            super(itemView);
            LinearLayout.LayoutParams params = getTopParams(activity);
            // The shared section margins are set before binding, because the view was inflated
            // without a parent and has no layout params of its own.
            itemView.setLayoutParams(params);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for kind 1 rows and for any unknown kind; its list receives a new adapter on each
     * bind.
     */
    public static class HorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_single_tonglei)
        RecyclerView mRvSingleTL;

        public HorViewHolder(View itemView, Activity activity) {
            super(itemView);
            LinearLayout.LayoutParams params = getTopParams(activity);
            itemView.setLayoutParams(params);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for kind 3 rows; its grid gets a new adapter and a layout manager on each bind, and
     * its spacing only once.
     */
    public static class LableViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_home_item_label)
        RecyclerView mRvLable;

        public LableViewHolder(View itemView, Activity activity) {
            super(itemView);
            LinearLayout.LayoutParams params = getTopParams(activity);
            itemView.setLayoutParams(params);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for kind 4 rows; its list receives a new vertical layout manager and adapter on each
     * bind.
     */
    public static class VerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_single_qita)
        RecyclerView mRvSingleQT;

        public VerViewHolder(View itemView, Activity activity) {
            super(itemView);
            LinearLayout.LayoutParams params = getTopParams(activity);
            itemView.setLayoutParams(params);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for the ad row; its progress bar is also kept in adverProgress for download events.
     */
    public static class AdverViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_home_item_adver)
        ImageView mIvAdver;
        @BindView(R.id.single_adver_name)
        TextView mTvName;
        @BindView(R.id.single_ip_bar)
        ItemProgress itemProgress;


        public AdverViewHolder(View itemView, Activity activity) {
            super(itemView);
            LinearLayout.LayoutParams params = getTopParams(activity);
            itemView.setLayoutParams(params);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the checkbox state as last toggled, or the constructor value if it was never
     * changed; rebinding rows does not reset it.
     */
    public boolean isChecked() {
        return checked;
    }


}
