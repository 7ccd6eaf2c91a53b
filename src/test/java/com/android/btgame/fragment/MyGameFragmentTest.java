package com.android.btgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.H5WebviewActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.adapter.TingWanMyGameAdapter;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.event.RefreshGameListEvent;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The "已下载" page of the start tab: the games kept in the database, page by page. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class MyGameFragmentTest extends ServerTest {

    /**
     * Games saved through the DAO are what the pages read.
     */
    private final AppInfoDaoHelper dao = AppInfoDaoHelper.getInstance();
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        // The controller is null when a test fails before open().
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sourceurl "g" + id has the form the tests pass to install(), so install("g1") goes with
     * app("1", ...). The type "fba" matches the OEM_fba_game/fba folder the delete test fills.
     */
    static AppInfo app(String id, int status, boolean emu, boolean h5) {
        AppInfo app = new AppInfo();
        app.setId(id);
        app.setName("G" + id);
        app.setSourceurl("g" + id);
        app.setDownurl("http://127.0.0.1/" + id);
        app.setMoniqileixing("fba");
        app.setAppStatus(status);
        app.setIsEmu(emu);
        app.setIsh5(h5);
        return app;
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Returns the first page of the start tab's pager, or null when no HomeStartFragment is
     * attached.
     */
    private MyGameFragment open() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.get().findViewById(R.id.ll_tab_start).performClick();
        settle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeStartFragment) {
                return (MyGameFragment) ((HomeStartFragment) f).pagerAdapter.getItem(0);
            }
        }
        return null;
    }

    /**
     * With id 0 each child is read itself, as the tab labels are. Otherwise the id is looked up in
     * each child, and a child without that TextView, such as a header, is skipped. Only attached
     * children count, which is why the class asks for a 2000dp-tall screen.
     */
    private static List<String> texts(ViewGroup parent, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = id == 0 ? parent.getChildAt(i) : parent.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Taps the page's tab and returns the page's list. */
    private static MyGameAGameFragment page(MyGameFragment my, int index) {
        ((ViewGroup) my.rootView.findViewById(R.id.my_game_tab)).getChildAt(index).performClick();
        // Idling lets the pager switch and bind the page before its list is read.
        ShadowLooper.idleMainLooper();
        return (MyGameAGameFragment) ((android.support.v4.app.FragmentStatePagerAdapter) my.viewPager.getAdapter()).getItem(index);
    }

    @Test
    public void eachPageListsItsStoredGames() throws Exception {
        install("g1");
        // The store holds an installed Android game, an emulator game, an H5 game and an Android
        // game in status 2. The last one shows only on the first page, which lists every type.
        dao.saveApp(app("1", 5, false, false));
        dao.saveApp(app("2", 5, true, false));
        dao.saveApp(app("3", 1, false, true));
        dao.saveApp(app("4", 2, false, false));
        MyGameFragment my = open();

        assertEquals("[全部, 街机游戏, 安卓游戏, H5游戏]", texts((ViewGroup) my.rootView.findViewById(R.id.my_game_tab), 0).toString());
        String[] rows = {"[G1, G2, G3, G4]", "[G2]", "[G1]", "[G3]"};
        // The pages are visited from last to first, so every tap moves the pager off the page it
        // is on, starting from page 0.
        for (int i = 3; i >= 0; i--) {
            assertEquals(rows[i], texts(page(my, i).gameList, R.id.tv_item_app_name).toString());
        }
        assertEquals(View.GONE, my.rootView.findViewById(R.id.ll_empt).getVisibility());
    }

    @Test
    public void emptyStoreShowsEmptyViewUntilTheListIsRefreshed() throws Exception {
        MyGameFragment my = open();
        assertEquals(View.VISIBLE, my.rootView.findViewById(R.id.ll_empt).getVisibility());
        assertEquals(View.GONE, my.rootView.findViewById(R.id.my_game_tab).getVisibility());
        // The empty view's button sends the main pager back to its first item.
        my.rootView.findViewById(R.id.btn_grab_moppet).performClick();
        assertEquals(0, ((ViewPager) controller.get().findViewById(R.id.main_vp)).getCurrentItem());

        install("g1");
        dao.saveApp(app("1", 5, false, false));
        // The refresh event makes the fragment read the store again.
        EventBus.getDefault().post(new RefreshGameListEvent());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, my.rootView.findViewById(R.id.ll_empt).getVisibility());
        // Tabs exist only for the types stored, so with one Android game, index 1 is the Android
        // page.
        assertEquals("[G1]", texts(page(my, 1).gameList, R.id.tv_item_app_name).toString());
    }

    @Test
    public void onlyFinishedDownloadsReloadThePagesWhileTheBadgeFollowsTheDownloads() throws Exception {
        MyGameFragment my = open();
        TextView badge = (TextView) my.rootView.findViewById(R.id.v_point);
        install("g1");
        dao.saveApp(app("1", 5, false, false));
        dao.saveApp(app("2", 2, false, false));

        // A status-3 event leaves the pages unloaded even though two games are stored. Only a
        // status-5 event reloads them, after which the badge shows 1.
        EventBus.getDefault().post(new DownloadEvent(app("2", 3, false, false)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, my.rootView.findViewById(R.id.ll_empt).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());

        EventBus.getDefault().post(new DownloadEvent(app("1", 5, false, false)));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, my.rootView.findViewById(R.id.ll_empt).getVisibility());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void aHeaderAboveTheGamesLeavesEachGameItsRowRankAndTap() throws Exception {
        install("g1");
        dao.saveApp(app("1", 5, false, false));
        dao.saveApp(app("2", 2, false, false));
        // The header shifts every game one row down. The rank numbers and the tap must still count
        // games, not adapter positions.
        RecyclerView list = page(open(), 0).gameList;
        ((TingWanMyGameAdapter) list.getAdapter()).setHeaderView(new TextView(controller.get()));
        // a refresh binds the rows again below the header
        EventBus.getDefault().post(new RefreshGameListEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("[G1, G2]", texts(list, R.id.tv_item_app_name).toString());
        assertEquals("[1, 2]", texts(list, R.id.tv_rank).toString());
        // Child 0 is the header, so child 1 is the first game.
        list.getChildAt(1).findViewById(R.id.soft_item_layout).performClick();
        assertEquals("1", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("appid"));
    }

    @Test
    public void aGameWithoutTagsShowsNoneInARowThatShowedTags() throws Exception {
        install("g1");
        dao.saveApp(app("1", 5, false, false));
        AppInfo tagged = app("2", 2, false, false);
        tagged.setTagname("动作");
        dao.saveApp(tagged);
        dao.saveApp(app("3", 2, false, false));
        MyGameFragment my = open();
        ViewGroup list = page(my, 0).gameList;
        // Row 1 is G2, the only game with a tag.
        assertEquals(1, ((ViewGroup) list.getChildAt(1).findViewById(R.id.tagView)).getChildCount());

        // Deleting G2 moves G3 into the row that showed a tag, and that row must then show none.
        dao.deleteApp(dao.getAppById("2"), 350);
        EventBus.getDefault().post(new RefreshGameListEvent());
        ShadowLooper.idleMainLooper();
        assertEquals("[G1, G3]", texts(list, R.id.tv_item_app_name).toString());
        for (int i = 0; i < 2; i++) {
            assertEquals(0, ((ViewGroup) list.getChildAt(i).findViewById(R.id.tagView)).getChildCount());
        }
    }

    @Test
    public void tapsOpenTheDetailTheGameAndTheDownloads() throws Exception {
        // An H5 game's bar opens its downurl as the page URL.
        dao.saveApp(app("3", 1, false, true));
        MyGameFragment my = open();
        View row = page(my, 0).gameList.getChildAt(0);

        row.findViewById(R.id.soft_item_layout).performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("appid"));

        row.findViewById(R.id.home_more_ip_bar).performClick();
        Intent game = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(H5WebviewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("http://127.0.0.1/3", game.getStringExtra("key_h5_url"));

        my.rootView.findViewById(R.id.toolbar_down).performClick();
        Intent downloads = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TittleFragmentActivity.class.getName(), downloads.getComponent().getClassName());
        // The "download_fragment" tag picks the downloads screen inside TittleFragmentActivity.
        assertEquals("download_fragment", downloads.getStringExtra("tag"));
    }

    @Test
    public void deleteAsksThenRemovesTheRecordAndItsFiles() throws Exception {
        // the emulator game's download and, beside it, the ROM folder unzipped from it
        File zip = new File(Environment.getExternalStoragePublicDirectory("OEM_fba_game/fba"), "g2.zip");
        File rom = new File(zip.getParent(), "g2");
        rom.mkdirs();
        new File(rom, "g2").createNewFile();
        zip.createNewFile();
        install("g1");
        dao.saveApp(app("1", 5, false, false));
        dao.saveApp(app("2", 5, true, false));
        MyGameFragment my = open();
        // With both emulator and Android games stored, index 1 is the emulator page.
        View row = page(my, 1).gameList.getChildAt(0);

        row.findViewById(R.id.soft_item_layout).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除G2吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();

        assertNull(dao.getAppById("2"));
        // Both the unzipped folder and the zip beside it must go.
        assertFalse(rom.exists());
        assertFalse(zip.exists());
        // Once no emulator game is left, its tab disappears.
        assertEquals("[全部, 安卓游戏]", texts((ViewGroup) my.rootView.findViewById(R.id.my_game_tab), 0).toString());
        assertEquals("[G1]", texts(page(my, 0).gameList, R.id.tv_item_app_name).toString());
    }
}
