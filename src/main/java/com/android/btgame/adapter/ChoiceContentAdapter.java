/*
 * Shows a home-screen list in which each module in modelList becomes one row, with the row layout
 * chosen by the module's action type. Binding a row sets its title and asks ApiClient for the
 * module's content. The reply fills the row through helpers that build nested lists, banners, an
 * ad image or a paged label grid, and that set up the title bar and the more button. Holders are
 * tagged with their module id so that late replies land only in the row they were requested for.
 * Label paging keeps its pages, position and adapter in adapter-wide fields, and a Handler
 * switches pages when more is tapped.
 */
package com.android.btgame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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

import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.HomeLabelBean;
import com.android.btgame.model.ModelInfo;
import com.android.btgame.net.ApiClient;
import com.android.btgame.net.DataCallback;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.GridSpacingItemDecoration;
import com.android.btgame.view.HomeCustBanner;
import com.android.btgame.view.HomeSpecialBanner;
import com.android.btgame.view.HomeVideoBanner;
import com.oem.a_hookj_30162_game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are typed 1 to 7; onCreateViewHolder and the reply handler must agree on which holder class
 * each type gets, because the reply handler casts without checking.
 */
public class ChoiceContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Its size is the item count, and every position lookup reads it.
     */
    private List<ModelInfo.ModelBean> modelList;
    /**
     * Pages of at most six labels, built by setupLabelGrid for the label row bound most recently;
     * the handler cycles through them.
     */
    List<List<HomeLabelBean>> labelPages;
    /**
     * Adapter of the label grid set up last; the handler swaps its labels in place instead of
     * creating a new adapter.
     */
    HomeItemLableAdapter labelAdapter;

    /**
     * Index of the page the next switch shows; it is 1 right after setup, because page 0 is shown
     * first.
     */
    int pageIndex = 0;
    /**
     * pageStart and pageCount are working values of the paging loop in setupLabelGrid and are
     * reset at its start.
     */
    int pageStart = 0;
    int pageCount = 0;

    /**
     * Created with no Looper argument, so it handles messages on the looper of the thread that
     * builds the adapter.
     */
    Handler switchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Wraps before reading. With three pages, a fresh grid shows page 0, taps then
                    // show 1 and 2, then pageIndex 3 equals the size and page 0 comes back; with
                    // one page every tap shows page 0 again.
                    if (pageIndex == labelPages.size()) {
                        pageIndex = 0;
                    }
                    labelAdapter.setLabels(labelPages.get(pageIndex));
                    labelAdapter.notifyDataSetChanged();
                    pageIndex++;
                    break;
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // The module's action type doubles as the view type; an empty list falls back to the
        // default type, though getItemCount is then 0, so no row asks for it.
        return modelList.size() > 0 ? modelList.get(position).getActiontype() : super.getItemViewType(position);
    }

    public ChoiceContentAdapter(Activity activity, List<ModelInfo.ModelBean> modelList) {
        this.activity = activity;
        this.modelList = modelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
            case 2:
                view = View.inflate(activity, R.layout.item_choice_horizontal, null);
                holder = new HorViewHolder(view, activity);
                break;
            case 3:
                view = View.inflate(activity, R.layout.item_choice_custbanner, null);
                holder = new ImgViewHolder(view);
                break;
            case 4:
                view = View.inflate(activity, R.layout.item_choice_special, null);
                holder = new BannerViewHolder(view);
                break;
            case 5:
                view = View.inflate(activity, R.layout.item_choice_adver, null);
                holder = new AdverViewHolder(view);
                break;
            case 6:
                view = View.inflate(activity, R.layout.item_choice_lable, null);
                holder = new LableViewHolder(view);
                break;
            case 7:
                view = View.inflate(activity, R.layout.item_choice_video_banner, null);
                holder = new VideoViewHolder(view);
                break;
            default:
                view = View.inflate(activity, R.layout.item_choice_horizontal, null);
                holder = new HorViewHolder(view, activity);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (modelList.get(position).getActiontype()) {
            case 1:
                HorViewHolder horViewHolder = (HorViewHolder) holder;
                horViewHolder.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;
            case 2:
                HorViewHolder horViewHolder1 = (HorViewHolder) holder;
                horViewHolder1.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;
            case 3:
                ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
                imgViewHolder.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;
            case 4:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                bannerViewHolder.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;
            case 5:
                // The ad row still goes through loadChoiceData, so its click target and image come
                // from the reply.
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;
            case 6:
                LableViewHolder lableViewHolder = (LableViewHolder) holder;
                lableViewHolder.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);

                break;
            case 7:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.mTvHomeTitle.setText(modelList.get(position).getTitle());
                loadChoiceData(modelList.get(position).getActiontype() + "", modelList.get(position).getId() + "", modelList.get(position).getTitle(),
                        modelList.get(position).getIsshowtitle(), holder);
                break;

        }
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Fetches the module content on every bind and fills the holder when the reply arrives. By
     * then the holder may already show another row, because RecyclerView reuses holders, so the
     * holder is tagged with its module and a reply for another module is dropped.
     */
    private void loadChoiceData(final String actionType, final String id, final String title, final String showTitle, final RecyclerView.ViewHolder holder) {
        // Tagging first means any earlier request still in flight for this holder sees a different
        // id and is ignored.
        holder.itemView.setTag(id);
        ApiClient.getInstance(activity).requestModelData(new DataCallback<DataListBean>() {

            // A failed request changes nothing, so the row keeps whatever the holder last
            // displayed.
            @Override
            public void onFailure(String s) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onSuccess(final DataListBean bean) {
                // Compares against the tag written at bind time; a holder bound for id 12 and then
                // rebound for id 30 drops the reply for 12 and waits for the one for 30.
                if (!id.equals(holder.itemView.getTag())) {
                    return;
                }
                // The string is parsed back into the number the bind switched on, and each case
                // casts holder to the class that onCreateViewHolder made for that type.
                switch (Integer.parseInt(actionType)) {
                    case 1:
                        setTitleVisible(((HorViewHolder) holder).mLlChoiceTitle, showTitle);
                        setMoreButton(((HorViewHolder) holder).mTvHomeMore,
                                bean.getIsMore(), actionType, id, title);
                        setupHorizontalList(bean.getData(), ((HorViewHolder) holder), id);
                        break;
                    case 2:
                        setTitleVisible(((HorViewHolder) holder).mLlChoiceTitle, showTitle);
                        setMoreButton(((HorViewHolder) holder).mTvHomeMore,
                                bean.getIsMore(), actionType, id, title);
                        setupVerticalList(bean.getData(), (HorViewHolder) holder, id);
                        break;
                    case 3:
                        setTitleVisible(((ImgViewHolder) holder).mLlChoiceTitle, showTitle);
                        setMoreButton(((ImgViewHolder) holder).mTvHomeMore,
                                bean.getIsMore(), actionType, id, title);
                        // The banner is registered with AdapterRegistry before it receives data,
                        // as the list adapters are in the setup helpers.
                        AdapterRegistry.register(((ImgViewHolder) holder).mCustBanner);
                        ((ImgViewHolder) holder).mCustBanner.setSource(200, id);
                        ((ImgViewHolder) holder).mCustBanner.setData(bean.getData(), activity);
                        break;
                    case 4:
                        setTitleVisible(((BannerViewHolder) holder).mLlChoiceTitle, showTitle);
                        setMoreButton(((BannerViewHolder) holder).mTvHomeMore,
                                bean.getIsMore(), actionType, id, title);
                        ((BannerViewHolder) holder).homeSpecialBanner.setData(bean.getSlist(), activity, id);
                        break;
                    case 5:
                        // An empty ad list leaves the image and its click listener untouched;
                        // otherwise only the first entry is used.
                        if (bean.getAlist().size() > 0) {
                            ((AdverViewHolder) holder).mIvAdver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The detail screen is opened from an AppInfo that carries
                                    // only the first entry's game id, as a string, and its title.
                                    AppInfo appInfo = new AppInfo();
                                    appInfo.setId(bean.getAlist().get(0).getGid() + "");
                                    appInfo.setName(bean.getAlist().get(0).getTitle());
                                    CommonUtils.openAppDetail(activity, appInfo, 200, "", id, "");
                                }
                            });
                            // Loads the first entry's logo, with icon_default as the placeholder.
                            ImageLoader2.loadRoundedImage(activity, bean.getAlist().get(0).getLogo(), R.drawable.icon_default,
                                    ((AdverViewHolder) holder).mIvAdver, 8);
                        }
                        break;
                    case 6:
                        // The label row has no setMoreButton call; setupLabelGrid handles its more
                        // button, which pages labels instead of opening a screen.
                        setTitleVisible(((LableViewHolder) holder).mLlChoiceTitle, showTitle);
                        setupLabelGrid(bean.getKlist(), (LableViewHolder) holder, id);
                        break;
                    case 7:
                        setTitleVisible(((VideoViewHolder) holder).mLlChoiceTitle, showTitle);
                        setMoreButton(((VideoViewHolder) holder).mTvHomeMore,
                                bean.getIsMore(), actionType, id, title);
                        AdapterRegistry.register(((VideoViewHolder) holder).mVideoBanner);
                        ((VideoViewHolder) holder).mVideoBanner.setSourceInfo(200, id);
                        ((VideoViewHolder) holder).mVideoBanner.setBannerData(bean.getData(), activity, id);
                        break;

                }

            }
        }, actionType, id);
    }

    /**
     * Shows the title bar only when showTitle is exactly "1"; any other value hides it with GONE
     * so it takes no space. showTitle must not be null.
     */
    private void setTitleVisible(LinearLayout mLlChoiceTitle, String showTitle) {
        if (showTitle.equals("1")) {
            mLlChoiceTitle.setVisibility(View.VISIBLE);
        } else {
            mLlChoiceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new horizontal LinearLayoutManager and adapter on every reply, so a reused holder's
     * list is replaced rather than updated.
     */
    private void setupHorizontalList(List<AppInfo> data, HorViewHolder viewHolder, String mid) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.mRvChioceContent.setLayoutManager(manager);

        AppStatusHelper.refreshStatusList(data);

        RecycleViewHorizontalAdapter adapter = new RecycleViewHorizontalAdapter(data, activity);
        // The page tag "1" matches this row's action type, and the vertical list uses "2" in the
        // same way. The value 200 is the source id passed by every such call in this class.
        adapter.setPageTag("1");
        adapter.setModuleTag(mid);
        adapter.setSourceId(200);

        AdapterRegistry.register(adapter);
        viewHolder.mRvChioceContent.setAdapter(adapter);

    }

    /**
     * Same steps as setupHorizontalList, but with a vertical layout manager and
     * RecycleViewVerticalAdapter, whose setters for the tag and the module id have other names.
     */
    private void setupVerticalList(List<AppInfo> data, HorViewHolder viewHolder, String mid) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.mRvChioceContent.setLayoutManager(manager);

        AppStatusHelper.refreshStatusList(data);

        RecycleViewVerticalAdapter adapter = new RecycleViewVerticalAdapter(data, activity);
        adapter.setTag("2");
        adapter.setSourceId(200);
        adapter.setMid(mid);

        AdapterRegistry.register(adapter);
        viewHolder.mRvChioceContent.setAdapter(adapter);
    }

    /**
     * Holder for action types 1 and 2 and for unknown types; the nested RecyclerView receives its
     * layout manager and adapter only when the reply arrives.
     */
    public static class HorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_choice_title)
        TextView mTvHomeTitle;
        @BindView(R.id.rv_choice_content)
        RecyclerView mRvChioceContent;
        @BindView(R.id.ll_choice_title)
        LinearLayout mLlChoiceTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;

        public HorViewHolder(View view, Activity activity) {
            super(view);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the row spans the list width and
            // sizes its height to its content.
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // Fills the @BindView fields through the matching ViewBinding class; the layout must
            // contain all four ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows the more button only when isMore is exactly "1" and hides it otherwise. Both listeners
     * log the same event with the module id before starting an activity. Type "4" opens
     * TittleFragmentActivity with location "4" and the subject_fragment tag; every other type
     * opens ModelListActivity with location "100".
     */
    private void setMoreButton(TextView mTvHomeMore, final String isMore, final String actionType, final String id, final String title) {
        if (isMore.equals("1")) {
            mTvHomeMore.setVisibility(View.VISIBLE);

            if (!actionType.equals("4")) {
                mTvHomeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.track(200, "", "", id, "w0");
                        Intent intent = new Intent(activity, ModelListActivity.class);
                        intent.putExtra("location", "100");
                        intent.putExtra("list_id", id);
                        intent.putExtra("title", title);
                        activity.startActivity(intent);
                    }
                });
            } else {
                mTvHomeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.track(200, "", "", id, "w0");
                        Intent intent = new Intent(activity, TittleFragmentActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("location", actionType);
                        intent.putExtra("tag", "subject_fragment");
                        intent.putExtra("list_id", id);
                        activity.startActivity(intent);
                    }
                });
            }

        } else {
            mTvHomeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the paging state for the label row being filled. It resets the shared counters,
     * splits list into pages of six, shows page 0 in a new HomeItemLableAdapter on a three-column
     * grid, and points the more button at the page-switch handler.
     */
    private void setupLabelGrid(final List<HomeLabelBean> list, LableViewHolder viewHolder, String mid) {
        pageIndex = 0;
        pageStart = 0;
        pageCount = 0;
        labelPages = new ArrayList<>();
        // Up to six labels fit on one page, so the more button is hidden; from seven labels on
        // there are at least two pages to cycle through.
        if (list.size() < 7) {
            viewHolder.mTvMore.setVisibility(View.GONE);
        } else {
            viewHolder.mTvMore.setVisibility(View.VISIBLE);
        }

        // split the labels into pages of six
        for (int i = 0; i <= list.size(); i++) {

            // The loop runs up to i equal to list.size() so the last partial page can close. For
            // 14 labels, i = 6 adds [0,6), and i = 12 adds [6,12) and sets pageCount to 2; at i =
            // 14 the check below adds [12,14).
            if (i % 6 == 0 && i != 0) {
                labelPages.add(list.subList(pageStart, i));
                pageStart = i;
                pageCount++;
            }
            // After all full pages are made (14 / 6 = 2), the rest is added only if it is not
            // empty, so 12 labels give exactly two pages; an empty list gives one empty page.
            if (pageCount == (list.size() / 6) && i == list.size()) {
                // For exactly six labels the remainder [6,6) is empty and one page already exists,
                // so nothing more is added.
                if (list.subList(pageStart, i).size() != 0 || labelPages.isEmpty()) {
                    labelPages.add(list.subList(pageStart, i));
                }
            }
        }

        GridLayoutManager manager = new GridLayoutManager(activity, 3);

        viewHolder.mRvLable.setLayoutManager(manager);
        // The decoration is added on the first bind only, so a reused holder keeps its spacing.
        if (viewHolder.mRvLable.getItemDecorationCount() == 0)
            viewHolder.mRvLable.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));

        // A new adapter replaces labelAdapter each time, so the handler always pages the grid that
        // was set up last.
        labelAdapter = new HomeItemLableAdapter(activity, mid, 200);
        // There is always at least one page, empty for an empty label list. pageIndex then names
        // the page the first "more" tap shows.
        labelAdapter.setLabels(labelPages.get(pageIndex++));
        viewHolder.mRvLable.setAdapter(labelAdapter);

        // A tap only posts message 0; the page swap runs later in the handler on its looper.
        viewHolder.mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Holder for action type 6; mTvMore cycles label pages rather than opening another screen.
     */
    public static class LableViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_choice_title)
        LinearLayout mLlChoiceTitle;
        @BindView(R.id.tv_item_choice_title)
        TextView mTvHomeTitle;
        @BindView(R.id.rv_choice_item_label)
        RecyclerView mRvLable;
        @BindView(R.id.icon_more)
        TextView mTvMore;

        public LableViewHolder(View item) {
            super(item);
            item.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            //实例化控件
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Holder for action type 3, whose HomeCustBanner is filled from the reply's data list.
     */
    public static class ImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choicecustbanner)
        HomeCustBanner mCustBanner;
        @BindView(R.id.tv_item_choice_title)
        TextView mTvHomeTitle;
        @BindView(R.id.ll_choice_title)
        LinearLayout mLlChoiceTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;

        public ImgViewHolder(View view) {
            super(view);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            //实例化控件
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for action type 4; its special banner takes the reply's slist along with the module
     * id.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choicespecial)
        HomeSpecialBanner homeSpecialBanner;
        @BindView(R.id.tv_item_choice_title)
        TextView mTvHomeTitle;
        @BindView(R.id.ll_choice_title)
        LinearLayout mLlChoiceTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;

        public BannerViewHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for action type 5, with only an image view, so its bind sets no title.
     */
    public static class AdverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_choice_item_adver)
        ImageView mIvAdver;

        public AdverViewHolder(View view) {
            super(view);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            //实例化控件
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for action type 7; the video banner gets the reply's data list and the module id.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_choice_title)
        TextView mTvHomeTitle;
        @BindView(R.id.choicevideobanner)
        HomeVideoBanner mVideoBanner;
        @BindView(R.id.ll_choice_title)
        LinearLayout mLlChoiceTitle;
        @BindView(R.id.icon_more)
        TextView mTvHomeMore;

        public VideoViewHolder(View view) {
            super(view);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            ButterKnife.bind(this, view);
        }
    }

}
