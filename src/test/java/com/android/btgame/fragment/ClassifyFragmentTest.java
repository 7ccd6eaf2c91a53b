package com.android.btgame.fragment;

import static com.android.btgame.fragment.HomeFragmentTest.assertStarts;
import static com.android.btgame.fragment.HomeFragmentTest.reported;
import static com.android.btgame.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The classify tab on the stand-in's data: the picks feed, the emulator categories and their taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ClassifyFragmentTest extends ServerTest {

    MainActivity main;

    /** Starts the app, opens the classify tab and returns it once the picks feed shows. */
    HomeClassifyFragment open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_classify).performClick();
        HomeClassifyFragment classify = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last HomeClassifyFragment found is used. If there is none, classify stays null
            // and the next line throws.
            if (f instanceof HomeClassifyFragment) classify = (HomeClassifyFragment) f;
        }
        View root = classify.rootView;
        // text() only matches shown views, so this waits until the picks feed is actually on
        // screen.
        waitFor(() -> text(root, "跳一跳") != null);
        return classify;
    }

    Intent tap(View v) {
        v.performClick();
        // Returns the oldest start not yet read. A start left unread by an earlier step would come
        // back here instead of this tap's start.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bothPagesFillAndLeadToTheListsAndGames() throws Exception {
        HomeClassifyFragment classify = open();
        View root = classify.rootView;
        for (String shown : new String[]{"编辑精选", "拳皇97", "小游戏", "天天斗地主", "热门标签", "动作"}) {
            assertNotNull(shown, text(root, shown));
        }
        assertNotNull(root.findViewById(R.id.iv_choice_item_adver));
        assertStarts(SearchActivity.class, tap(root.findViewById(R.id.iv_classify_search)));
        // "分类": each category with its count and up to three games
        classify.classifyViewpager.setCurrentItem(1);
        assertTrue(reported("300", "", ""));
        ListView categories = (ListView) root.findViewById(R.id.lv_emu_classify);
        // The tall screen set in @Config lays out every category at once, so exactly four children
        // appear.
        waitFor(() -> categories.getChildCount() == 4);
        // The third category is the arcade one, which holds two games.
        View arcade = categories.getChildAt(2);
        assertEquals("2款", ((android.widget.TextView) arcade.findViewById(R.id.emu_name)).getText().toString());
        // INVISIBLE rather than GONE: a category with two games keeps the space of the empty third
        // slot.
        assertEquals(View.INVISIBLE, arcade.findViewById(R.id.ll_game_three).getVisibility());
        assertStarts(ModelListActivity.class, tap(arcade.findViewById(R.id.logo_view)),
                "location", "300", "list_id", "3", "title", "街机");
        assertStarts(SoftDetailActivity.class, tap(arcade.findViewById(R.id.ll_game_one)), "appid", "2001");
    }

    @Test
    public void picksReportTheirCodeAndPageTheLabels() throws Exception {
        View root = open().rootView;
        View game = text(root, "跳一跳");
        while (game.getId() != R.id.soft_item_layout) game = (View) game.getParent();
        assertStarts(SoftDetailActivity.class, tap(game), "appid", "3002");
        assertTrue(reported("200", "3002", "2"));
        View labels = text(root, "热门标签");
        while (labels.getParent() != root.findViewById(R.id.rv_choice_content)) labels = (View) labels.getParent();
        // Each tap on "more" shows the next page of labels: first the page with "跑酷", then back to
        // the one with "动作".
        for (String shown : new String[]{"跑酷", "动作"}) {
            labels.findViewById(R.id.icon_more).performClick();
            settle();
            assertNotNull(shown, text(labels, shown));
        }
        // rebinding the rows keeps one spacing decoration on the labels
        ((RecyclerView) root.findViewById(R.id.rv_choice_content)).getAdapter().notifyDataSetChanged();
        settle();
        // The count must stay at one. A decoration added on every bind would widen the spacing
        // after each rebind.
        assertEquals(1, ((RecyclerView) labels.findViewById(R.id.rv_choice_item_label)).getItemDecorationCount());
    }

    @Test
    public void aRowReboundBeforeAReplyKeepsItsOwnModule() throws Exception {
        View root = open().rootView;
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.rv_choice_content);
        View small = text(root, "小游戏");
        while (small.getParent() != feed) small = (View) small.getParent();
        View picks = text(root, "编辑精选");
        while (picks.getParent() != feed) picks = (View) picks.getParent();
        // The row's own position is read before the holder is rebound to another module.
        int own = feed.getChildAdapterPosition(small);
        // the row's holder is bound to the editor's picks, then back to its own module, whose request fails
        feed.getAdapter().onBindViewHolder(feed.getChildViewHolder(small), feed.getChildAdapterPosition(picks));
        // Offline, so the own module's request fails; only the earlier picks reply could still
        // reach the row.
        offline();
        feed.getAdapter().onBindViewHolder(feed.getChildViewHolder(small), own);
        online();
        settle();
        // The picks' game must not land in this row, and the row must keep the game it showed
        // before.
        assertNull(text(small, "拳皇97"));
        assertNotNull(text(small, "跳一跳"));
    }
}
