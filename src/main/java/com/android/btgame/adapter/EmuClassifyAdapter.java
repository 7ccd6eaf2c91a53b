/*
 * Fills rows of an emulator category list, where each row shows one category's logo and game count
 * plus up to three game slots taken from that category's game data. Click listeners built while
 * binding carry the row's data with them. A tapped game slot reports tracking event 300 with its
 * slot code and opens the game detail screen. A tapped category logo area reports the same event
 * with code w0 and opens that category's model list. Item data comes in through setItems or
 * appendItems, and both refresh the list.
 */
package com.android.btgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.common.BaseListAdapter;
import com.android.btgame.common.CommonViewHolder;
import com.android.btgame.model.EmuClassifyInfo;
import com.android.btgame.util.EventTracker;
import com.android.btgame.util.ImageLoader2;
import com.oem.a_hookj_30162_game.R;

import java.util.List;

/**
 * Desc   :模拟器分类列表适配器
 */

public class EmuClassifyAdapter extends BaseListAdapter<EmuClassifyInfo> {

    public EmuClassifyAdapter(Context context, int layoutId) {
        super(context, layoutId);
        init();
    }


    public EmuClassifyAdapter(Context context, List<EmuClassifyInfo> appList, int itemLayoutId) {
        super(context, appList, itemLayoutId);
        init();
    }


    private void init() {

    }


    /**
     * Keeps the caller's list itself as the backing list, not a copy, so a later appendItems adds
     * into that same list object.
     */
    public void setItems(List<EmuClassifyInfo> data) {
        this.items = data;
        notifyDataSetChanged();
    }


    /**
     * Adds the new entries only when the current list is non-null and does not already contain
     * every one of them. An empty list never adds anything, since containsAll of an empty list is
     * true. A list that overlaps only in part is added whole, so its overlapping entries then
     * appear twice. The list is refreshed in every case, even when items is null.
     */
    public void appendItems(List<EmuClassifyInfo> list) {
        if (null != items && !items.containsAll(list)) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public void convert(CommonViewHolder holder, EmuClassifyInfo item) {
        // All views are looked up on every bind because the row may be recycled from another
        // category, so each slot below must set its visibility, listener, image and text again or
        // the earlier category's values stay.
        LinearLayout gameLayoutOne = (LinearLayout) holder.getView(R.id.ll_game_one);
        LinearLayout gameLayoutTwo = (LinearLayout) holder.getView(R.id.ll_game_two);
        LinearLayout gameLayoutThree = (LinearLayout) holder.getView(R.id.ll_game_three);
        TextView gameName1 = (TextView) holder.getView(R.id.soft_name_one);
        ImageView gameLogo1 = (ImageView) holder.getView(R.id.soft_logo_one);
        ImageView imgJiaobiao1 = (ImageView) holder.getView(R.id.soft_logo_one_jiaobiao);
        TextView gameName2 = (TextView) holder.getView(R.id.soft_name_two);
        ImageView gameLogo2 = (ImageView) holder.getView(R.id.soft_logo_two);
        ImageView imgJiaobiao2 = (ImageView) holder.getView(R.id.soft_logo_two_jiaobiao);
        TextView gameName3 = (TextView) holder.getView(R.id.soft_name_three);
        ImageView gameLogo3 = (ImageView) holder.getView(R.id.soft_logo_three);
        ImageView imgJiaobiao3 = (ImageView) holder.getView(R.id.soft_logo_three_jiaobiao);
        TextView name = (TextView) holder.getView(R.id.emu_name);
        ImageView logo = (ImageView) holder.getView(R.id.soft_logo);
        RelativeLayout logoLayout = (RelativeLayout) holder.getView(R.id.logo_view);


        // With no game object or no data list, all three slots become INVISIBLE, which hides them
        // but keeps their space so the row's layout does not shift.
        if (item.getGame() != null && item.getGame().getData() != null) {

            // Slots fill in order from the data list. With two games, slots one and two show
            // entries 0 and 1 and slot three is hidden. Entries past the third are never shown.
            if (item.getGame().getData().size() >= 1) {
                gameLayoutOne.setVisibility(View.VISIBLE);
                EmuClassifyInfo.DataBean dataBean = item.getGame().getData().get(0);
                // The slot code w1, w2 or w3 passed here is what the tracking call reports for a
                // tap on this slot.
                gameLayoutOne.setOnClickListener(new GameClickListener(dataBean, item.getCatid(), context, "w1"));
                ImageLoader2.loadImage(dataBean.getThumb(), gameLogo1);
                gameName1.setText(dataBean.getTitle());
                // The corner badge shows only when isEmu is exactly the string "true"; any other
                // value sets it to GONE, which also clears a badge left from a recycled row.
                if(dataBean.getIsEmu().equals("true")){
                    imgJiaobiao1.setVisibility(View.VISIBLE);
                }else {
                    imgJiaobiao1.setVisibility(View.GONE);
                }
            } else {
                gameLayoutOne.setVisibility(View.INVISIBLE);
            }

            if (item.getGame().getData().size() >= 2) {
                gameLayoutTwo.setVisibility(View.VISIBLE);
                EmuClassifyInfo.DataBean dataBean = item.getGame().getData().get(1);
                gameLayoutTwo.setOnClickListener(new GameClickListener(dataBean, item.getCatid(), context, "w2"));
                ImageLoader2.loadImage(dataBean.getThumb(), gameLogo2);
                gameName2.setText(dataBean.getTitle());
                if(dataBean.getIsEmu().equals("true")){
                    imgJiaobiao2.setVisibility(View.VISIBLE);
                }else {
                    imgJiaobiao2.setVisibility(View.GONE);
                }
            } else {
                gameLayoutTwo.setVisibility(View.INVISIBLE);
            }

            if (item.getGame().getData().size() >= 3) {
                gameLayoutThree.setVisibility(View.VISIBLE);
                EmuClassifyInfo.DataBean dataBean = item.getGame().getData().get(2);
                gameLayoutThree.setOnClickListener(new GameClickListener(dataBean, item.getCatid(), context, "w3"));
                ImageLoader2.loadImage(dataBean.getThumb(), gameLogo3);
                gameName3.setText(dataBean.getTitle());
                if(dataBean.getIsEmu().equals("true")){
                    imgJiaobiao3.setVisibility(View.VISIBLE);
                }else {
                    imgJiaobiao3.setVisibility(View.GONE);
                }
            } else {
                gameLayoutThree.setVisibility(View.INVISIBLE);
            }
        } else {
            gameLayoutOne.setVisibility(View.INVISIBLE);
            gameLayoutTwo.setVisibility(View.INVISIBLE);
            gameLayoutThree.setVisibility(View.INVISIBLE);
        }


        // The emu_name view shows the category's total count with a fixed suffix, not the
        // category's name.
        name.setText(item.getTotal() + "款");
        logoLayout.setOnClickListener(new ClassifyClickListener(item, context));
        ImageLoader2.loadImage(context, item.getImage(), R.drawable.icon_default, R.drawable.icon_default, logo);
    }

    /**
     * Holds the tapped game, its category id and its slot code, so a tap can be reported and the
     * detail screen opened without reading back into the adapter's list.
     */
    private static class GameClickListener implements View.OnClickListener {
        private EmuClassifyInfo.DataBean bean;
        private Context context;
        private String code;
        private String categoryId;

        public GameClickListener(EmuClassifyInfo.DataBean bean,String categoryId, Context context, String code) {
            this.bean = bean;
            this.context = context;
            this.code = code;
            this.categoryId = categoryId;
        }

        @Override
        public void onClick(View v) {
            // Event 300 carries the game id, an empty second field, the category id and the slot
            // code.
            EventTracker.track(300, bean.getId(), "", categoryId, code);
            Intent intent;
            intent = new Intent(context, SoftDetailActivity.class);
            intent.putExtra("appid", bean.getId());
            intent.putExtra("appname", bean.getTitle());
            // NEW_TASK lets startActivity run from a context that is not an activity; the category
            // listener below adds no such flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static class ClassifyClickListener implements View.OnClickListener {
        private EmuClassifyInfo classify;
        private Context context;

        public ClassifyClickListener(EmuClassifyInfo classify, Context context) {
            this.classify = classify;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // A category tap reports the same event 300, with no game id and the fixed code w0,
            // which sets it apart from game slots w1 to w3.
            EventTracker.track(300, "", "", classify.getCatid(), "w0");
            Intent intent = new Intent();
            intent.setClass(context, ModelListActivity.class);
            intent.putExtra("location", "300");
            intent.putExtra("list_id", classify.getCatid());
            intent.putExtra("title", classify.getCatname());
            context.startActivity(intent);
        }
    }
}
