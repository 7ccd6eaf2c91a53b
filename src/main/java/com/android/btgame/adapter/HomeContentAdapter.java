/*
 * Feeds a home-screen RecyclerView whose rows are the modules in modelList, each drawn according
 * to its action type. getItemViewType returns that type, onCreateViewHolder inflates a matching
 * holder, and onBindViewHolder sets the title and calls loadHomeData. loadHomeData fetches the
 * module's content through ApiClient and, on success, fills the holder with a nested list, a
 * banner, an advert image or paged labels. The nested adapters and the label paging state live in
 * adapter-wide fields that each bind overwrites, and label paging advances through messages sent
 * to handler.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.HomeLabelBean;
import com.android.btgame.model.ModelInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.DensityUtil;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.GridSpacingItemDecoration;
import com.android.btgame.view.HomeCustBanner;
import com.android.btgame.view.HomeSpecialBanner;
import com.android.btgame.view.HomeVideoBanner;
import com.android.btgame.view.SpacesItemDecoration;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for inflating rows, building the API client and nested adapters, and starting
     * activities from the more buttons and the advert.
     */
    private Activity activity;

    /**
     * Kept by reference: a caller that changes the list must notify this adapter, or a position
     * read during bind may no longer match the type its holder was created for.
     */
    private List<ModelInfo.ModelBean> modelList;

    /**
     * Each field holds the adapter built by the latest bind of its kind; every setup call replaces
     * it with a new instance, so with several such rows only the last one is referenced here.
     */
    RecycleViewHorizontalAdapter horizontalAdapter;
    RecycleViewVerticalAdapter verticalAdapter;
    HomeItemLableAdapter labelAdapter;

    /**
     * Only stores both references; nothing is fetched until rows are bound.
     */
    public HomeContentAdapter(Activity ctx, List<ModelInfo.ModelBean> modelList) {
        this.activity = ctx;
        this.modelList = modelList;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the base class type 0 is returned, though getItemCount is then 0, so
        // RecyclerView asks for no positions.
        if (modelList.size() > 0) {
            return modelList.get(position).getActiontype();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        switch (viewType) {
            // Types 1 and 2 share one layout and holder; the bind step later picks a horizontal or
            // a vertical inner list for them.
            case 1:
            case 2:
                // Inflating with a null parent leaves the root without layout params, which is why
                // each holder constructor assigns createItemLayoutParams.
                itemView = View.inflate(activity, R.layout.item_home_horizontal, null);
                holder = new HorViewHolder(itemView, activity);
                break;
            // Type 3 image banners, 4 special banners, 5 adverts, 6 label grids and 7 video
            // banners each get their own layout and holder.
            case 3:
                itemView = View.inflate(activity, R.layout.home_item_custbanner, null);
                holder = new ImgViewHolder(itemView, activity);
                break;
            case 4:
                itemView = View.inflate(activity, R.layout.item_home_special, null);
                holder = new BannerViewHolder(itemView, activity);
                break;
            case 5:
                itemView = View.inflate(activity, R.layout.home_item_adver, null);
                holder = new AdverViewHolder(itemView, activity);
                break;
            case 6:
                itemView = View.inflate(activity, R.layout.home_item_lable, null);
                holder = new LableViewHolder(itemView, activity);
                break;
            case 7:
                itemView = View.inflate(activity, R.layout.home_item_video_banner, null);
                holder = new VideoViewHolder(itemView, activity);
                break;
            // Any other type gets the horizontal layout, but onBindViewHolder has no case for it,
            // so such a row is never filled.
            default:
                itemView = View.inflate(activity, R.layout.item_home_horizontal, null);
                holder = new HorViewHolder(itemView, activity);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is read from modelList again instead of from the holder's view type, so the
        // casts below hold only while the entry at position still has the type the holder was
        // created for.
        switch (modelList.get(position).getActiontype()) {
            case 1:
                ((HorViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                // Action type and id are passed as strings; actionType is parsed back to an int
                // inside the callback to choose the same branch.
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            case 2:
                ((HorViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            case 3:
                ((ImgViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            case 4:
                ((BannerViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            // Advert rows have no title view, so only the fetch is started.
            case 5:
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            case 6:
                ((LableViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
            case 7:
                ((VideoViewHolder) holder).mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadHomeData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(), modelList.get(position).getIsshowtitle(), holder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Every bind starts a new request, so a scrolled or recycled row refetches. The holder is tagged
     * with the module it shows, and a reply for a module the holder no longer shows is dropped.
     * onFailure leaves the row as it was.
     */
    private void loadHomeData(final String actionType, final String listId, final String title, final String showTitle, final RecyclerView.ViewHolder holder) {
        holder.itemView.setTag(listId);
        ApiClient.getInstance(activity).requestModelData(new DataCallback<DataListBean>() {
            @RequiresApi(api = 16)
            @Override
            public void onSuccess(final DataListBean bean) {
                // Example: a holder bound for module "12" and then rebound for "15" carries tag
                // "15", so the late reply for "12" returns here without touching the views.
                if (!listId.equals(holder.itemView.getTag())) {
                    return;
                }
                // Parsing cannot fail, since actionType was built from an int in onBindViewHolder;
                // each case casts holder to the class onCreateViewHolder made for that type.
                switch (Integer.parseInt(actionType)) {
                    case 1:
                        setTitleVisible(((HorViewHolder) holder).mLlModeTitle, showTitle);
                        // A null isMore is mapped to "0", so the equals call in bindMoreButton
                        // does not throw and the button is hidden.
                        bindMoreButton(((HorViewHolder) holder).mTvHomeMore, bean.getIsMore() == null ? "0" : bean.getIsMore(), actionType, listId, title);
                        setupHorizontalList(bean.getData(), ((HorViewHolder) holder), listId);
                        break;
                    case 2:
                        setTitleVisible(((HorViewHolder) holder).mLlModeTitle, showTitle);
                        bindMoreButton(((HorViewHolder) holder).mTvHomeMore, bean.getIsMore() == null ? "0" : bean.getIsMore(), actionType, listId, title);
                        // Type 2 reuses the horizontal holder's RecyclerView but gives it a
                        // vertical layout manager and adapter.
                        setupVerticalList(bean.getData(), ((HorViewHolder) holder), listId);
                        break;
                    // Image, video and list rows read getData, special rows getSlist, adverts
                    // getAlist and label rows getKlist from the same DataListBean.
                    case 3:
                        setTitleVisible(((ImgViewHolder) holder).mLlModeTitle, showTitle);
                        bindMoreButton(((ImgViewHolder) holder).mTvHomeMore, bean.getIsMore() == null ? "0" : bean.getIsMore(), actionType, listId, title);
                        AdapterRegistry.register(((ImgViewHolder) holder).mCustBanner);
                        ((ImgViewHolder) holder).mCustBanner.setSource(100, listId);
                        ((ImgViewHolder) holder).mCustBanner.setData(bean.getData(), activity);
                        break;
                    case 4:
                        setTitleVisible(((BannerViewHolder) holder).mLlModeTitle, showTitle);
                        bindMoreButton(((BannerViewHolder) holder).mTvHomeMore, bean.getIsMore() == null ? "0" : bean.getIsMore(), actionType, listId, title);
                        ((BannerViewHolder) holder).homeSpecialBanner.setData(bean.getSlist(), activity, listId);
                        break;
                    case 5:
                        // Only the first advert entry is used; with an empty alist the image view
                        // keeps whatever listener and picture an earlier bind left on this
                        // recycled holder.
                        if (bean.getAlist().size() > 0) {
                            ((AdverViewHolder) holder).mIvAdver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail page is opened with an AppInfo that holds only
                                    // the advert's gid as id and its title, plus source 100 and
                                    // the module id.
                                    AppInfo model = new AppInfo();
                                    model.setId(bean.getAlist().get(0).getGid() + "");
                                    model.setName(bean.getAlist().get(0).getTitle());
                                    CommonUtils.openAppDetail(activity, model, 100, "", listId, "");
                                }
                            });
                            ImageLoader2.loadRoundedImage(activity, bean.getAlist().get(0).getLogo(), R.drawable.icon_default, ((AdverViewHolder) holder).mIvAdver, 8);
                        }
                        break;
                    case 6:
                        // Label rows skip bindMoreButton: their more view is wired in
                        // setupLabelList to page through labels instead of opening a list.
                        setTitleVisible(((LableViewHolder) holder).mLlModeTitle, showTitle);
                        setupLabelList(bean.getKlist(), ((LableViewHolder) holder), listId);
                        break;
                    case 7:
                        setTitleVisible(((VideoViewHolder) holder).mLlModeTitle, showTitle);
                        bindMoreButton(((VideoViewHolder) holder).mTvHomeMore, bean.getIsMore() == null ? "0" : bean.getIsMore(), actionType, listId, title);
                        AdapterRegistry.register(((VideoViewHolder) holder).mVideoBanner);
                        ((VideoViewHolder) holder).mVideoBanner.setSourceInfo(100, listId);
                        ((VideoViewHolder) holder).mVideoBanner.setBannerData(bean.getData(), activity, listId);
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }, actionType, listId);
    }


    /**
     * Shows the module title bar only when the flag is exactly "1"; any other value hides it, and
     * a null flag throws NullPointerException from equals.
     */
    private void setTitleVisible(LinearLayout linearLayout, String isshowtitle) {
        if (isshowtitle.equals("1")) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定模块更多按钮
     *
     * @param tv         更多按钮
     * @param isMore     1:显示，其他:不显示
     * @param type       模块类型，为 4 时打开专题页
     * @param list_id    模块ID
     * @param title      模块标题
     */
    private void bindMoreButton(TextView tv, String isMore, final String type, final String list_id, final String title) {
        if (isMore.equals("1")) {
            tv.setVisibility(View.VISIBLE);
            // Example: a module of type 4 with id "9" opens TittleFragmentActivity with location
            // "4" and tag "subject_fragment", while type 1 with the same id opens
            // ModelListActivity with location "100"; both log the same tracking event first.
            if (!type.equals("4")) {
                // A new listener replaces any earlier one, so a recycled holder never opens the
                // module it showed before.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track(100, "", "", list_id, "w0");
                        Intent intent = new Intent(activity, ModelListActivity.class);
                        intent.putExtra("location", "100");
                        intent.putExtra("list_id", list_id);
                        intent.putExtra("title", title);
                        activity.startActivity(intent);
                    }
                });
            } else {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.track(100, "", "", list_id, "w0");
                        Intent intent = new Intent(activity, TittleFragmentActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("location", type);
                        intent.putExtra("tag", "subject_fragment");
                        intent.putExtra("list_id", list_id);
                        activity.startActivity(intent);
                    }
                });
            }
        } else {
            // Hiding keeps the old listener, but a gone view receives no taps.
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Full width and content height, with 10 dp margins on the left, right and bottom, converted
     * to pixels for the screen density; each holder gets its own instance.
     */
    private static LinearLayout.LayoutParams createItemLayoutParams(Activity ctx) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dipToPx(ctx, 10.0F);
        params.rightMargin = DensityUtil.dipToPx(ctx, 10.0F);
        params.bottomMargin = DensityUtil.dipToPx(ctx, 10.0F);
        return params;
    }

    /**
     * Used for action types 1 and 2 and for any unknown type; ButterKnife.bind fills the annotated
     * fields through HomeContentAdapter$HorViewHolder_ViewBinding and fails if an id is missing
     * from the layout.
     */
    public static class HorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_home_title)
        TextView mTvHomeTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;
        @BindView(R.id.rv_home_content)
        RecyclerView mRvHomeContent;
        @BindView(R.id.mode_title)
        LinearLayout mLlModeTitle;

        public HorViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Advert rows hold a single image, with no title bar or more button.
     */
    public static class AdverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_item_adver)
        ImageView mIvAdver;

        public AdverViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_home_title)
        TextView mTvHomeTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;
        @BindView(R.id.homespecial)
        HomeSpecialBanner homeSpecialBanner;
        @BindView(R.id.mode_title)
        LinearLayout mLlModeTitle;

        public BannerViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }

    }

    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_home_title)
        TextView mTvHomeTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;
        @BindView(R.id.homecustbanner)
        HomeCustBanner mCustBanner;
        @BindView(R.id.mode_title)
        LinearLayout mLlModeTitle;

        public ImgViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_home_title)
        TextView mTvHomeTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;
        @BindView(R.id.homevideobanner)
        HomeVideoBanner mVideoBanner;
        @BindView(R.id.mode_title)
        LinearLayout mLlModeTitle;

        public VideoViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its more view pages through labels in place rather than opening another screen.
     */
    public static class LableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_home_title)
        TextView mTvHomeTitle;
        @BindView(R.id.icon_more)
        TextView mTvMore;
        @BindView(R.id.rv_home_item_label)
        RecyclerView mRvLable;
        @BindView(R.id.mode_title_lable)
        LinearLayout mLlModeTitle;

        public LableViewHolder(View itemView, Activity ctx) {
            super(itemView);
            itemView.setLayoutParams(createItemLayoutParams(ctx));
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Runs on every successful reply, so the layout manager and adapter are rebuilt each time
     * rather than updated; refreshStatusList runs on the list before the adapter receives it.
     */
    private void setupHorizontalList(List<AppInfo> appInfoList,HorViewHolder holder, String list_id) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRvHomeContent.setLayoutManager(manager);
        AppStatusHelper.refreshStatusList(appInfoList);
        horizontalAdapter = new RecycleViewHorizontalAdapter(appInfoList, activity);
        horizontalAdapter.setPageTag("1");
        horizontalAdapter.setModuleTag(list_id);
        horizontalAdapter.setSourceId(100);
        AdapterRegistry.register(horizontalAdapter);
        holder.mRvHomeContent.setAdapter(horizontalAdapter);
        // The decoration is added on the first bind only, so a reused holder keeps its spacing.
        if (holder.mRvHomeContent.getItemDecorationCount() == 0)
            holder.mRvHomeContent.addItemDecoration(new SpacesItemDecoration(DensityUtil.dipToPx(activity, 5.0F)));
    }

    private void setupVerticalList(List<AppInfo> appInfoList, HorViewHolder holder, String list_id) {
        // Unlike the horizontal case, this manager gets the application context, and no spacing
        // decoration is added.
        LinearLayoutManager manager = new LinearLayoutManager(activity.getApplication());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.mRvHomeContent.setLayoutManager(manager);
        AppStatusHelper.refreshStatusList(appInfoList);
        verticalAdapter = new RecycleViewVerticalAdapter(appInfoList, activity);
        verticalAdapter.setTag("2");
        verticalAdapter.setSourceId(100);
        verticalAdapter.setMid(list_id);
        AdapterRegistry.register(verticalAdapter);
        holder.mRvHomeContent.setAdapter(verticalAdapter);
    }

    /**
     * Label paging state, shared by the whole adapter rather than kept per holder: setupLabelList
     * resets it, so it describes the label module set up last, and the handler pages that module.
     */
    int pageIndex = 0;
    int pageStart = 0;
    /**
     * pageCount counts the full six-label pages cut so far, and pageStart is the index where the
     * next page begins.
     */
    int pageCount = 0;
    List<List<HomeLabelBean>> labelPages;

    private void setupLabelList(List<HomeLabelBean> labelBeanList, LableViewHolder holder, String listId) {
        pageIndex = 0;
        pageStart = 0;
        pageCount = 0;
        labelPages = new ArrayList<>();

        // Fewer than 7 labels fit on one page, so there is nothing to page to; from 7 labels on
        // there are at least two pages.
        if (labelBeanList.size() < 7) {
            holder.mTvMore.setVisibility(View.GONE);
        } else {
            holder.mTvMore.setVisibility(View.VISIBLE);
        }

        // 每 6 个标签分为一页，最后不足 6 个的剩余部分单独成页
        for (int i = 0; i <= labelBeanList.size(); i++) {
            // The loop runs up to i equal to the size, so a full page ending exactly at the end is
            // still cut; the pages are subList views of labelBeanList, not copies. Example with 14
            // labels: i=6 cuts [0,6), i=12 cuts [6,12), and at i=14 pageCount equals 14/6=2, so
            // [12,14) becomes a third page.
            if (i % 6 == 0 && i != 0) {
                labelPages.add(labelBeanList.subList(pageStart, i));
                pageStart = i;
                pageCount++;
            }

            // Adds the remainder only on the last pass, once every full page has been cut, and
            // an empty remainder only when there is no page yet (an empty label list).
            if (pageCount == labelBeanList.size() / 6 && i == labelBeanList.size()) {
                // With 12 labels the remainder [12,12) is empty and pages already exist, so it is
                // skipped and two pages remain.
                if (labelBeanList.subList(pageStart, i).size() != 0 || labelPages.isEmpty())
                    labelPages.add(labelBeanList.subList(pageStart, i));
            }
        }

        // Three columns; as with the horizontal list, the spacing decoration is added only once
        // per RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        holder.mRvLable.setLayoutManager(gridLayoutManager);
        if (holder.mRvLable.getItemDecorationCount() == 0)
            holder.mRvLable.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));
        // A new label adapter is made on each bind and kept in labelAdapter, which is the one the
        // handler later updates.
        labelAdapter = new HomeItemLableAdapter(activity, listId, 100);
        // There is always at least one page, empty for an empty label list. pageIndex then names
        // the page the first "more" tap shows.
        labelAdapter.setLabels(labelPages.get(pageIndex++));
        holder.mRvLable.setAdapter(labelAdapter);

        holder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only posts message 0; handler was created with the no-argument
                // constructor, so handleMessage runs later on the Looper of the thread that built
                // this adapter.
                handler.sendEmptyMessage(0);
            }
        });
    }

    // 轮流显示下一页标签
    Handler handler = new Handler() {
        // Shows labelPages[pageIndex], then advances and wraps to 0 when past the end. pageIndex
        // starts at 1, as page 0 is already on screen.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example with 3 pages: taps show page 1, then page 2; then pageIndex reaches
                    // 3, wraps to 0 and page 0 is shown, leaving pageIndex at 1.
                    if (pageIndex == labelPages.size()) {
                        pageIndex = 0;
                    }
                    labelAdapter.setLabels(labelPages.get(pageIndex));
                    // notifyDataSetChanged makes the grid rebind every cell with the new page.
                    labelAdapter.notifyDataSetChanged();
                    pageIndex++;
                    break;
            }
        }
    };

}
