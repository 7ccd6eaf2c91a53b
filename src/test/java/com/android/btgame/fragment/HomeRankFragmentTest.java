package com.android.btgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.H5WebviewActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.common.FragmentFactory;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.home.RankHolder;
import com.android.btgame.view.ItemProgress;
import com.flyco.tablayout.SlidingTabLayout;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.LinkedHashMap;

/**
 * Drives the rank tab. Each column puts its top three games in the header slots and the rest in
 * rows, and scrolling to the end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRankFragmentTest extends ServerTest {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int rows(View page) {
        // With ten games on a page and three of them in the header, the adapter counts 7 + 3 = 10
        // items.
        return ((RecyclerView) page.findViewById(R.id.rv_game)).getAdapter().getItemCount() - 3; // refresh row, header, footer
    }

    @Test
    public void columnsListTheirGamesWithTopThreeInHeaderAndPageOnLoadMore() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_rank).performClick();
        settle();
        SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.emu_tab);
        assertEquals("热门榜", tabs.getTitleView(0).getText().toString());
        assertEquals("新游榜", tabs.getTitleView(1).getText().toString());

        HomeRankFragment rank = null;
        // The loop keeps the last HomeRankFragment it meets, because the manager also lists the
        // other tabs' fragments.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            rank = page instanceof HomeRankFragment ? (HomeRankFragment) page : rank;
        }
        // The column page has a view only once the pager has created it, which the settle after
        // the tap allows for.
        View hot = rank.pagerAdapter.getItem(0).getView();
        assertEquals("天天斗地主", text(hot, R.id.tv_name_one));
        assertEquals("口袋妖怪红宝石", text(hot, R.id.tv_name_two));
        assertEquals("拳皇97", text(hot, R.id.tv_name_there));
        assertEquals(View.VISIBLE, hot.findViewById(R.id.iv_rank_two_jiaobiao).getVisibility()); // an emulator game
        assertEquals(View.VISIBLE, hot.findViewById(R.id.iv_rank_location).getVisibility());
        assertEquals(7, rows(hot)); // ten on the first page, three of them in the header

        RecyclerView list = (RecyclerView) hot.findViewById(R.id.rv_game);
        // Scrolling to the last item brings the footer into view, and that asks for page two.
        // Idling lets the scroll run before the wait starts.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second page holds two games, so the rows go from 7 to 9.
        waitFor(() -> rows(hot) == 9);
        assertEquals(9, rows(hot)); // the last two games appended

        ((View) tabs.getTitleView(1).getParent()).performClick();
        View latest = rank.pagerAdapter.getItem(1).getView();
        assertEquals(1, rank.emuViewpager.getCurrentItem());
        assertEquals("贪吃蛇大作战", text(latest, R.id.tv_name_one));
        assertEquals("天天斗地主", text(latest, R.id.tv_name_there));
        latest.findViewById(R.id.iv_rank_one).performClick();
        // The header slot starts the detail with the tapped game's id as "appid".
        assertEquals("3003", shadowOf(main).getNextStartedActivity().getStringExtra("appid"));
        main.findViewById(R.id.iv_rank_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void retryAfterAFailedLoadSendsTheRequestAgain() throws Exception {
        // The column is added while offline, so its first load fails and leaves the no-data view
        // showing.
        offline();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment column = FragmentFactory.create("1", "", "热门榜");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        settle();
        View noData = column.getView().findViewById(R.id.no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());

        online();
        // Tapping the no-data view sends the request again. Column "1" then fills exactly as the
        // first column of the rank tab does.
        noData.performClick();
        waitFor(() -> rows(column.getView()) == 7);
        assertEquals(7, rows(column.getView()));
        assertEquals("天天斗地主", text(column.getView(), R.id.tv_name_one));
    }

    @Test
    public void anH5GameInTheHeaderOpensItsPageAndDownloadsNothing() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment column = FragmentFactory.create("4", "", "小游戏榜");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        settle();
        ItemProgress open = (ItemProgress) column.getView().findViewById(R.id.rank_ip_bar_one);
        assertEquals("打开", open.getText());
        open.performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        // An H5 header game opens its page by its id. No service is started, so nothing is
        // downloaded.
        assertTrue(page.getStringExtra("key_h5_url").endsWith("h5/3001.html"));
        assertNull(shadowOf(host.getApplication()).getNextStartedService());
    }

    @Test
    public void bindingAgainFillsTheSlotsWithTheNewTopThree() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View header = View.inflate(activity, R.layout.tingwan_emu_rank_header, null);
        // The holder is built with one top three and bound again with another. The slot text and
        // the tap must both follow the second binding, not the games given to the constructor.
        RankHolder holder = new RankHolder(header, games("1001", "星河跑酷"), activity, "1");
        holder.bind(header, games("2001", "拳皇97"), activity);
        assertEquals("拳皇97", text(header, R.id.tv_name_one));
        header.findViewById(R.id.iv_rank_one).performClick();
        assertEquals("2001", shadowOf(activity).getNextStartedActivity().getStringExtra("appid"));
    }

    /**
     * Each map entry is keyed by a download URL. A single entry fills only the first slot.
     */
    private static LinkedHashMap<String, AppInfo> games(String id, String name) {
        AppInfo app = new AppInfo();
        app.setId(id);
        app.setName(name);
        LinkedHashMap<String, AppInfo> map = new LinkedHashMap<>();
        map.put("http://x/" + id + ".apk", app);
        return map;
    }
}
