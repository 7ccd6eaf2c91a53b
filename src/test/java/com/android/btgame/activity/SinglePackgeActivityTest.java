package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.view.EmuWarningDialog;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The tall window lets every row of the recommend list be laid out at once, so findViewById
 * reaches the lower ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SinglePackgeActivityTest extends ServerTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** The single-game page without an "appid": the configured game, storage already granted. */
    private static ActivityController<SinglePackgeActivity> open() throws Exception {
        // Storage is granted before setup so the tabs are built at once. Without it the pager has
        // no adapter, as the test at the end shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SinglePackgeActivity> controller = Robolectric.buildActivity(SinglePackgeActivity.class).setup();
        settle();
        return controller;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String tabs(SinglePackgeActivity single) {
        PagerAdapter pages = single.viewPager.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < pages.getCount(); i++) {
            titles.append(pages.getPageTitle(i)).append(';');
        }
        return titles.toString();
    }

    @Test
    public void showsBriefTagsAndBothTabs() throws Exception {
        ActivityController<SinglePackgeActivity> controller = open();
        SinglePackgeActivity single = controller.get();
        assertEquals("星河跑酷", text(single.findViewById(R.id.single_name)));
        // The size line is the download count, then "次下载 | ", then the size.
        assertEquals("15820次下载 | 12.5M", text(single.findViewById(R.id.single_size)));
        assertEquals("在星河间一路狂奔", text(single.findViewById(R.id.single_summary)));
        assertEquals(View.GONE, single.findViewById(R.id.nav_left_btn).getVisibility());
        ViewGroup tags = (ViewGroup) single.findViewById(R.id.ftv_detail_tag);
        assertEquals("跑酷", text(tags.getChildAt(0)));
        assertEquals("休闲", text(tags.getChildAt(1)));
        // Opening the page copies the bundled game into the cache dir, and more than 10 bytes
        // shows the copy holds data.
        assertTrue(new File(single.getCacheDir(), "fba_game.apk").length() > 10);

        // Page titles joined with ';', in pager order.
        assertEquals("推荐;玩法;", tabs(single));
        View recommend = single.findViewById(R.id.rv_single_home);
        assertEquals(5, ((RecyclerView) recommend).getAdapter().getItemCount());
        assertEquals("极速赛车", ListScreensTest.texts(recommend, R.id.single_adver_name).get(0));
        assertEquals("动作", ListScreensTest.texts(recommend, R.id.tv_home_item_lable).get(0));
        assertEquals("口袋妖怪红宝石", ListScreensTest.texts(recommend, R.id.item_single_name).get(3));

        single.viewPager.setCurrentItem(1);
        settle();
        WebView play = (WebView) single.findViewById(R.id.tv_content);
        assertTrue(shadowOf(play).getLastLoadDataWithBaseURL().data.contains("星河跑酷 玩法"));

        // After destroy the activity must be off the EventBus, or the dead screen would keep
        // getting events.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(single));
    }

    @Test
    public void rebindingTheRecommendTabKeepsTheChoiceAndOneSpacingEach() throws Exception {
        SinglePackgeActivity single = open().get();
        RecyclerView recommend = (RecyclerView) single.findViewById(R.id.rv_single_home);
        recommend.findViewById(R.id.cb_single).performClick();
        // Forces a rebind of every row after the box is ticked.
        recommend.getAdapter().notifyDataSetChanged();
        settle();
        // The tick survives the rebind.
        assertTrue(((CheckBox) recommend.findViewById(R.id.cb_single)).isChecked());
        // Exactly one decoration on each nested list; a rebind must not stack another spacing on
        // top.
        assertEquals(1, ((RecyclerView) recommend.findViewById(R.id.rv_single_tonglei)).getItemDecorationCount());
        assertEquals(1, ((RecyclerView) recommend.findViewById(R.id.rv_home_item_label)).getItemDecorationCount());
    }

    @Test
    public void openedWithAnAppidShowsThatGame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePackgeActivity.class).putExtra("appid", "2004");
        SinglePackgeActivity single = Robolectric.buildActivity(SinglePackgeActivity.class, intent).setup().get();
        settle();
        assertEquals("口袋妖怪红宝石", text(single.findViewById(R.id.single_name)));
        // The back button shows when the page is opened for a given game, unlike the default page
        // where it is gone.
        assertEquals(View.VISIBLE, single.findViewById(R.id.nav_left_btn).getVisibility());
    }

    @Test
    public void tagTapOpensItsListAtOnce() throws Exception {
        SinglePackgeActivity single = open().get();
        // Drains the activities started while opening, so the next one read is the tag's.
        while (nextStarted() != null) {
        }
        ((ViewGroup) single.findViewById(R.id.ftv_detail_tag)).getChildAt(1).performClick();
        // No settle comes before this read, so the list must be started within the click itself.
        Intent list = nextStarted();
        assertEquals(SingleModelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("休闲", list.getStringExtra("title"));
    }

    @Test
    public void storageGrantedTwiceKeepsEachTitleWithItsPage() throws Exception {
        // No permission is granted here, so the pager has no adapter until the grant below.
        SinglePackgeActivity single = Robolectric.buildActivity(SinglePackgeActivity.class).setup().get();
        settle();
        assertNull(single.viewPager.getAdapter());
        // A second grant must not add another set of tabs: there are still two titles, each with
        // its own page.
        for (int i = 0; i < 2; i++) {
            single.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
            settle();
        }
        assertEquals("推荐;玩法;", tabs(single));
        assertEquals(2, ((ViewGroup) single.findViewById(R.id.single_sliding_tab)).getChildCount());
    }

    @Test
    public void recommendTabInstallsTheBundledGameAndWarnsOnEmulatorGames() throws Exception {
        SinglePackgeActivity single = open().get();
        while (nextStarted() != null) {
        }
        View recommend = single.findViewById(R.id.rv_single_home);
        // The install button opens the package installer on the cached bundled game.
        recommend.findViewById(R.id.btn_single_install).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("fba_game.apk"));

        View others = recommend.findViewById(R.id.rv_single_qita);
        ((ViewGroup) others).getChildAt(0).performClick();
        // A game from the other list that needs an emulator brings up the warning dialog instead
        // of opening.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EmuWarningDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
