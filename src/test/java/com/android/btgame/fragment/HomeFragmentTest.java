package com.android.btgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.ModelListActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.adapter.HomeContentAdapter;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.server.StubServer;
import com.android.btgame.view.ItemProgress;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

/** The home tab on the stand-in's data: header, ticker, the module rows and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeFragmentTest extends ServerTest {

    MainActivity main;

    /** Starts the app and returns its home page. */
    HomeFragment start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first HomeFragment found, or null if the activity holds none.
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        return null;
    }

    /** Starts the app with a user id and returns its home page once the feed shows. */
    HomeFragment open() throws Exception {
        // Set before start: without a user id the home page shows the empty layout instead of the
        // feed.
        AppPrefs.setUserId(RuntimeEnvironment.application, "7");
        HomeFragment home = start();
        // Waits for the last row's game, then settles so the rows above it have finished too.
        waitFor(() -> text(home.rootView, "合金弹头") != null);
        settle();
        return home;
    }

    /** The first view under root showing exactly this text (a TextView) or null. */
    static View text(View root, String s) {
        // Only shown views match, so views that are hidden or on other pages are ignored. The
        // search is depth-first and returns the first hit.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The feed row whose title reads so. */
    static View row(HomeFragment home, String title) {
        View v = text(home.mRvHomeContent, title);
        while (v.getParent() != home.mRvHomeContent) v = (View) v.getParent();
        return v;
    }

    /** Taps the view and returns the activity it started. */
    Intent tap(View v) {
        v.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static void assertStarts(Class<?> screen, Intent intent, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Extras are given as name, value pairs. An odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** Whether the stand-in got a statistics report with this code and module for this game. */
    static boolean reported(String location, String appid, String mid) throws Exception {
        // Reports can arrive after the tap returns, so this polls first, then answers from what
        // was recorded.
        waitFor(() -> has(location, appid, mid));
        return has(location, appid, mid);
    }

    static boolean has(String location, String appid, String mid) {
        // A copy is scanned, so events recorded while it runs do not change the list under the
        // loop.
        for (Map<String, String> e : new ArrayList<>(StubServer.events())) {
            if (location.equals(e.get("location")) && appid.equals(e.get("appid")) && mid.equals(e.get("mid"))) return true;
        }
        return false;
    }

    @Test
    public void showsBannerIconsTickerAndEveryModuleRow() throws Exception {
        HomeFragment home = open();
        View root = home.rootView;
        // banner (home/banner), icons (home/icons) routed by their type, the ticker (list "6")
        assertStarts(SoftDetailActivity.class, tap(((ViewGroup) home.viewHolder.banner.getChildAt(0)).getChildAt(0)),
                "appid", "1003");
        // The icon's label sits inside the clickable item, so its parent is tapped.
        assertStarts(ModelListActivity.class, tap((View) text(root, "街机").getParent()), "location", "300", "list_id", "3");
        assertStarts(TittleFragmentActivity.class, tap((View) text(root, "专题").getParent()), "tag", "subject_fragment");
        assertStarts(SoftDetailActivity.class, tap((View) text(root, "拳皇97").getParent()), "appid", "2001");
        ViewFlipper ticker = (ViewFlipper) home.textBannerView.getChildAt(0);
        // The line shown now is read before the tap. The search must open with exactly that line
        // as its title.
        String shown = ((TextView) ((ViewGroup) ticker.getCurrentView()).getChildAt(0)).getText().toString();
        assertEquals(4, ticker.getChildCount());
        assertStarts(SearchActivity.class, tap(ticker), "title", shown);
        // one row per module of page "1", each filled from its own request
        String[][] rows = {{"热门推荐", "星河跑酷"}, {"精品新游", "忍者突袭"}, {"专题推荐", "经典街机合集"},
                {"标签", "动作"}, {"今日推荐", "勇者之剑"}, {"精彩视频", "合金弹头"}};
        for (String[] r : rows) {
            assertNotNull(r[1], text(row(home, r[0]), r[1]));
        }
        View adver = home.mRvHomeContent.findViewById(R.id.iv_home_item_adver);
        assertStarts(SoftDetailActivity.class, tap(adver), "appid", "2004");
        // the download icon opens the download manager
        assertStarts(TittleFragmentActivity.class, tap(home.mIvHomeDown), "tag", "download_fragment");
    }

    @Test
    public void gamesOpenTheirDetailAndDownloadUnderTheHomeCode() throws Exception {
        HomeFragment home = open();
        assertStarts(SoftDetailActivity.class, tap((View) text(row(home, "热门推荐"), "星河跑酷").getParent()), "appid", "1001");
        assertTrue(reported("100", "1001", "11"));
        // the ranked rows report the home code 100 too, for the detail and the download alike
        View ranked = text(row(home, "精品新游"), "忍者突袭");
        while (ranked.getId() != R.id.soft_item_layout) ranked = (View) ranked.getParent();
        assertStarts(SoftDetailActivity.class, tap(ranked), "appid", "1005");
        assertTrue(reported("100", "1005", "2"));
        // The download button reports under the same code 100, but with module "12" where the
        // detail used "2".
        ranked.findViewById(R.id.rank_ip_bar).performClick();
        assertTrue(reported("100", "1005", "12"));
    }

    @Test
    public void moreOpensTheModuleListOrTopicsAndPagesTheLabels() throws Exception {
        HomeFragment home = open();
        assertStarts(ModelListActivity.class, tap(row(home, "热门推荐").findViewById(R.id.icon_more)),
                "location", "100", "list_id", "11", "title", "热门推荐");
        assertStarts(TittleFragmentActivity.class, tap(row(home, "专题推荐").findViewById(R.id.icon_more)),
                "tag", "subject_fragment", "location", "4", "list_id", "13");
        // This row has no "more" button at all.
        assertEquals(View.GONE, row(home, "精品新游").findViewById(R.id.icon_more).getVisibility());
        // seven labels: six, then the seventh, then the first six again
        View labels = row(home, "标签");
        for (String shown : new String[]{"跑酷", "动作"}) {
            labels.findViewById(R.id.icon_more).performClick();
            settle();
            assertNotNull(shown, text(labels, shown));
        }
        // rebinding the rows keeps one spacing decoration each
        home.contentAdapter.notifyDataSetChanged();
        settle();
        RecyclerView games = (RecyclerView) row(home, "热门推荐").findViewById(R.id.rv_home_content);
        RecyclerView grid = (RecyclerView) row(home, "标签").findViewById(R.id.rv_home_item_label);
        assertEquals(1, games.getItemDecorationCount());
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void aRowReboundBeforeAReplyKeepsItsOwnModule() throws Exception {
        HomeFragment home = open();
        RecyclerView feed = home.mRvHomeContent;
        View fresh = row(home, "精品新游");
        // Both positions are read before any rebinding moves things.
        int hot = feed.getChildAdapterPosition(row(home, "热门推荐"));
        int own = feed.getChildAdapterPosition(fresh);
        // the row's holder is bound to the hot games, then back to its own module, whose request fails
        feed.getAdapter().onBindViewHolder(feed.getChildViewHolder(fresh), hot);
        offline();
        // Offline, so this row's own request fails. Only the hot games' reply could still reach
        // the holder.
        feed.getAdapter().onBindViewHolder(feed.getChildViewHolder(fresh), own);
        online();
        settle();
        // The hot row's visible "more" button must not carry over to this row.
        assertEquals(View.GONE, fresh.findViewById(R.id.icon_more).getVisibility());
        assertNull(text(fresh, "星河跑酷"));
        assertNotNull(text(fresh, "忍者突袭"));
    }

    @Test
    @Config(qualifiers = "+w200dp")
    public void aCardScrolledToLaterShowsTheDownloadItMissed() throws Exception {
        HomeFragment home = open();
        RecyclerView games = (RecyclerView) row(home, "热门推荐").findViewById(R.id.rv_home_content);
        assertNull(text(games, "极速赛车"));
        AppInfo car = new AppInfo();
        car.setId("1004");
        car.setSourceurl("com.example.games.speedcar");
        car.setAppStatus(2);
        car.setProgress(40);
        // The event is posted while the card is not bound. The card must still show it once it is
        // scrolled into view.
        AdapterRegistry.post(new DownloadEvent(car));
        games.scrollToPosition(3);
        settle();
        View card = text(games, "极速赛车");
        while (card.getParent() != games) card = (View) card.getParent();
        // Status 2 with progress 40 reads "继续".
        assertEquals("继续", ((ItemProgress) card.findViewById(R.id.ip_bar)).getText());
    }

    @Test
    public void aFailedLoadShowsRetryAndBothRetryAndPullReload() throws Exception {
        // Offline only while starting, so the first load fails but the retry can succeed.
        offline();
        AppPrefs.setUserId(RuntimeEnvironment.application, "7");
        HomeFragment home = start();
        online();
        // After a failure the retry text shows and the list is gone.
        waitFor(() -> home.noDataTv.isShown());
        assertEquals(View.GONE, home.mRvHomeContent.getVisibility());
        home.noDataTv.performClick();
        waitFor(() -> text(home.rootView, "合金弹头") != null);
        assertNotNull(text(home.rootView, "热门推荐"));
        HomeContentAdapter shown = home.contentAdapter;
        home.mRvHomeContent.refresh();
        // A pull to reload builds a new adapter, so the old one must be replaced.
        waitFor(() -> home.contentAdapter != shown);
        assertNotSame(shown, home.contentAdapter);
    }

    @Test
    public void withoutUserIdShowsTheWayToTheStartTabAndTheBadgeCountsDownloads() throws Exception {
        offline(); // on first start: no user id can be had
        HomeFragment home = start();
        online();
        assertTrue(home.emptyLayout.isShown());
        home.rootView.findViewById(R.id.btn_grab_moppet).performClick();
        // Page 2 of the main pager is the start tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());
        AppInfo app = new AppInfo();
        app.setId("1001");
        // A waiting download (status 6) counts toward the badge, which reads 1.
        app.setAppStatus(6);
        AppInfoDaoHelper.getInstance().saveApp(app);
        AdapterRegistry.post(new DownloadEvent(app));
        settle();
        assertTrue(home.v_point.isShown());
        assertEquals("1", home.v_point.getText().toString());
    }

    @Test
    public void anAnswerAfterTheViewIsGoneIsDroppedAndTheViewMadeAgainHasOneHeader() throws Exception {
        HomeFragment home = open();
        FragmentManager fm = main.getSupportFragmentManager();
        home.mRvHomeContent.refresh();
        // Detached before the refresh answers, so that answer finds no view and must be dropped.
        fm.beginTransaction().detach(home).commitNow(); // before the feed answers
        settle();
        fm.beginTransaction().attach(home).commitNow();
        waitFor(() -> text(home.rootView, "合金弹头") != null);
        assertNotNull(text(home.rootView, "合金弹头"));
        // Two: the refresh row and one header. A header added again when the view is re-made would
        // make it three.
        assertEquals(2, home.mRvHomeContent.getHeaders_includingRefreshCount()); // the refresh row and the header
    }
}
