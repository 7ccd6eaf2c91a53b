/*
 * Shows the user's games in a swipeable RecyclerView list, with an optional header row at the top
 * and an optional footer row at the end. Each game row shows a rank, logo, name, a summary or
 * special tags, tags, a launch or install button and a delete button. When a header is set,
 * adapter positions are shifted by one, so getItemCount, getItemViewType and onBindViewHolder must
 * all agree on that offset. Taps on the button open the game through openApp. Row clicks, long
 * presses and delete taps first close any open swipe menu, then go to the OnItemClickListener.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.btgame.app.ApplicationApp;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.CommonUtils;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.ImageLoader2;
import com.android.btgame.view.FlowTagView;
import com.android.btgame.view.FlowTipView;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.swipe.SwipeLayout;
import com.android.btgame.view.swipe.adapters.RecyclerSwipeAdapter;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * des:听玩我的游戏适配器
 **/
public class TingWanMyGameAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * The game list. Entry i is shown at adapter position i, or at i + 1 when headerView is set.
     * It must not be null, since getItemCount reads its size.
     */
    private List<AppInfo> data;
    private Context context;
    /**
     * These constants are the view types returned by getItemViewType and compared in
     * onCreateViewHolder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * When non-null, this view fills adapter position 0 and onCreateViewHolder reuses it as is.
     */
    private View headerView;
    /**
     * When non-null, this view fills the last adapter position.
     */
    private View footerView;
    private OnItemClickListener listener;

    public TingWanMyGameAdapter(List<AppInfo> data, Context context) {
        super();
        this.data = data;
        this.context = context;
    }

    //  设置下载百分比
    public int computePercent(long total, long downloaded) {
        // A total of -1, or nothing downloaded, gives 0. Otherwise the product is taken as a long
        // before dividing, so large byte counts don't overflow: a total of 200 and 50 downloaded
        // give 5000 / 200 = 25.
        if (total == -1 || downloaded == 0) {
            return 0;
        } else {
            return (int) (downloaded * 100 / total);
        }
    }

    // 设置文本内容
    private void setTextOrHide(TextView tv, String text) {
        // Null or empty text hides the view. Anything else makes it visible again, which matters
        // for a row recycled from one that was hidden.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    //  下载状态显示
    private void setProgressStatus(ItemProgress progressBar, int status) {
        // Status 5 gives white text on the complete background, labelled 启动. Status 4 gives the
        // normal style with the install string. Any other status changes nothing on the bar.
        switch (status) {
            case 5:
                progressBar.setFontColor(ApplicationApp.getContext().getResources().getColor(R.color.white));
                progressBar.setBackground(ApplicationApp.getContext().getResources().getDrawable(R.drawable.item_progress_complete));
                progressBar.setText("启动");
                break;
            case 4:
                progressBar.setFontColor(ApplicationApp.getContext().getResources().getColor(R.color.item_progress_text_color));
                progressBar.setBackground(ApplicationApp.getContext().getResources().getDrawable(R.drawable.item_progress_normal));
                progressBar.setText(ApplicationApp.getContext().getResources().getString(R.string.download_install));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        // Header and footer rows are skipped. position is the game's index in data, the adapter
        // position less one when a header is set.
        final int position = headerView == null ? adapterPosition : adapterPosition - 1;
        // The type is looked up by adapter position, not by the shifted data index.
        if(this.getItemViewType(adapterPosition) == TYPE_ITEM && holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final AppInfo app = data.get(position);
            String icon = app.getLogo();
            if (TextUtils.isEmpty(icon)) {
                viewHolder.ivSoftLogo.setImageResource(R.drawable.icon_default);
            } else {
                ImageLoader2.loadImage(context, icon, R.drawable.icon_default, R.drawable.icon_default, viewHolder.ivSoftLogo);
            }
            // The rank is 1-based: data index 0 shows 1.
            viewHolder.tv_rank.setText(String.valueOf(position + 1));
            // Indices 0 to 2, the top three ranks, use the main colour; later rows use gray.
            if (position <= 2) {
                viewHolder.tv_rank.setTextColor(ContextHolder.getColor(R.color.main_color_style));
            } else {
                viewHolder.tv_rank.setTextColor(ContextHolder.getColor(R.color.gray_91));
            }
            setTextOrHide(viewHolder.tvItemAppName, app.getName());
            setTextOrHide(viewHolder.tvItemAppIntro, app.getBriefsummary());
            FlowTipView tagView = viewHolder.tagView;
            String tagname = app.getTagname();
            String specialtips = app.getSpecialtips();
            // Non-blank special tips replace the summary, overriding the visibility that
            // setTextOrHide just gave tvItemAppIntro.
            if (!CommonUtils.isNullOrBlank(specialtips)) {
                viewHolder.tvItemAppIntro.setVisibility(View.GONE);
                viewHolder.specialTagView.setVisibility(View.VISIBLE);
                String[] split = null;
                // Text without a comma becomes a one-tag array. Otherwise split gives one tag per
                // comma-separated part, so "a,b" yields two tags.
                if (specialtips.indexOf(",") == -1) {
                    split = new String[]{specialtips};
                } else {
                    split = specialtips.split(",");
                }
                if (split != null) {
                    viewHolder.specialTagView.setTags(split).refresh();//设置特色标签
                }
            } else {
                // Without special tips the summary is made visible, whatever setTextOrHide decided
                // for it above.
                viewHolder.tvItemAppIntro.setVisibility(View.VISIBLE);
                viewHolder.specialTagView.setVisibility(View.GONE);
            }
            // An empty tagname clears tagView, so a recycled holder drops the previous row's tags.
            if (TextUtils.isEmpty(tagname)) {
                tagView.setTags(new String[0]).refresh();
            } else {
                String[] split = null;
                // Uses the same comma rule as the special tips above.
                if (tagname.indexOf(",") == -1) {
                    split = new String[]{tagname};
                } else {
                    split = tagname.split(",");
                }
                if (split != null) {
                    tagView.setTags(split).refresh();//设置标签
                }
            }

            ItemProgress progressBar = viewHolder.homeMoreIpBar;
            // H5 games always get the launch style, whatever their download status.
            if (app.isIsh5()) {
                progressBar.setFontColor(ApplicationApp.getContext().getResources().getColor(R.color.white));
                progressBar.setBackground(ApplicationApp.getContext().getResources().getDrawable(R.drawable.item_progress_complete));
                progressBar.setText("启动");
            } else {
                setProgressStatus(progressBar, app.getAppStatus());
            }
            // Listeners are set anew on each bind, so they capture this row's app and data index.
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(app);
                }
            });
            viewHolder.softItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any open swipe menu is closed before the click is reported.
                    itemManager.closeAllItems();
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
            viewHolder.softItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemManager.closeAllItems();
                    if (listener != null) {
                        listener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemManager.closeAllItems();
                    if (listener != null) {
                        // The delete button reports through onItemLongClick, so the listener
                        // handles a delete tap and a long press alike.
                        listener.onItemLongClick(v, position);
                    }
                }
            });
            // The swipe item manager keys rows by adapter position, not by data index.
            itemManager.bindView(holder.itemView, adapterPosition);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // notifyItemInserted is called with TYPE_HEADER, which is 0, the header's row index.
        notifyItemInserted(TYPE_HEADER);
    }

    public View getFooterView() {
        return this.footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // footerView is assigned first, so getItemCount already counts it and getItemCount() - 1
        // is the footer's row. For example, 5 games plus a header give 7 rows and an insertion at
        // 6.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither a header nor a footer, every position is a game row.
        if (headerView == null && footerView == null) {
            return TYPE_ITEM;
        }

        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }

        // With 5 games and both extras, position 0 is the header, 6 is the footer and 1 to 5 are
        // the games.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // Header and footer holders wrap the single stored view, so each can appear in only one
        // row.
        if (headerView != null && type == TYPE_HEADER) {
            holder = new HeaderFooterHolder(headerView);
        } else if (footerView != null && type == TYPE_FOOTER) {
            holder = new HeaderFooterHolder(footerView);
        } else {
            // Game rows are inflated from the swipe row layout with no parent.
            View view = LayoutInflater.from(context).inflate(R.layout.item_swipe_home_more_view, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count is the number of games plus one for each extra row set: 5 games with only a
        // header give 6.
        if (headerView == null && footerView == null) {
            return data.size();
        }

        if (headerView == null && footerView != null) {
            return data.size() + 1;
        }

        if (headerView != null && footerView == null) {
            return data.size() + 1;
        }

        return data.size() + 2;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills these fields through TingWanMyGameAdapter$ViewHolder_ViewBinding,
     * which requires every id to be present in the row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_soft_logo)
        ImageView ivSoftLogo;
        @BindView(R.id.swipe)
        SwipeLayout swipe;
        @BindView(R.id.tv_item_app_name)
        TextView tvItemAppName;
        @BindView(R.id.tv_version_name)
        TextView tvVersionName;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.tagView)
        FlowTipView tagView;
        @BindView(R.id.tv_item_app_intro)
        TextView tvItemAppIntro;
        @BindView(R.id.sepView)
        FlowTagView specialTagView;
        @BindView(R.id.home_more_ip_bar)
        ItemProgress homeMoreIpBar;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.soft_item_layout)
        LinearLayout softItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Wraps the header or footer view as is; nothing inside it is bound.
     */
    class HeaderFooterHolder extends RecyclerView.ViewHolder {

        public HeaderFooterHolder(View itemView) {
            super(itemView);
            if (itemView == headerView) {
            } else if (itemView == footerView) {
            }
        }
    }

    /**
     * Positions passed here are data indices, already shifted past any header.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // a row whose swipe menu is not closed is kept out of recycling
        super.onViewDetachedFromWindow(holder);
        // Only game rows have a swipe layout; header and footer holders are left recyclable.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (viewHolder.swipe.getOpenStatus() != SwipeLayout.Status.Close) {
                holder.setIsRecyclable(false);
            }
        }
    }

    /**
     * Emulator games first have their emulator version parsed and an outdated plugin removed, then
     * the shared click handling runs. H5 games open through CommonUtils.openAppOrWebPage. Others
     * go straight to AppStatusHelper.onClickItem. Each path passes the same source code, 350.
     */
    private void openApp(AppInfo bean) {
        if (bean.isIsEmu()) {
            String moniqibaoming = bean.getMoniqibaoming();
            int moniqibanbenhao = CommonUtils.parseIntOrZero(bean.getMoniqibanbenhao());
            CommonUtils.removeOutdatedPlugin(context, moniqibaoming, bean, moniqibanbenhao);
            AppStatusHelper.onClickItem(bean, context, 350, "", "");
        } else if (bean.isIsh5()) {
            CommonUtils.openAppOrWebPage(context, 350, bean);
        } else {
            AppStatusHelper.onClickItem(bean, context, 350, "", "");
        }
    }
}
