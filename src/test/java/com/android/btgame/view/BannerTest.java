package com.android.btgame.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.event.DownloadEvent;
import com.oem.a_hookj_30162_game.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends ServerTest {

    /** The page the pager shows now (all pages are kept, built in order from the first). */
    private static View shown(ViewPager pager) {
        return pager.getChildAt(pager.getCurrentItem());
    }

    @Test
    public void homeBannerPlaysThroughTheFrontGamesAndOpensTheOneShown() throws Exception {
        AppPrefs.setUserId(RuntimeEnvironment.getApplication(), "7");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains every screen started so far, so the next getNextStartedActivity after the click
        // gives the screen that click opened.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens MainActivity opened itself
        }
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount()); // the catalogue's banners: 1003, 2001, 3001
        for (int page : new int[]{1, 2, 0, 1}) { // a page every 3 s, round from the last to the first
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            assertEquals(page, pager.getCurrentItem());
        }
        // After the four turns the pager is on page 1, the second banner, so the detail opened
        // must be 2001.
        shown(pager).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("2001", detail.getStringExtra("appid"));
    }

    @Test
    public void custBannerPagesItsGamesWithTheirTagAndDownloadButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeCustBanner banner = new HomeCustBanner(activity, null);
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 400));
        // specialtips holds comma-separated tags; the first game has two, the third none.
        List<AppInfo> games = JsonUtils.parseList("[{\"id\":\"11\",\"name\":\"甲\",\"specialtips\":\"首发,热门\",\"sourceurl\":\"p.a\"},"
                + "{\"id\":\"12\",\"name\":\"乙\",\"specialtips\":\"独家\",\"sourceurl\":\"p.b\"},"
                + "{\"id\":\"13\",\"name\":\"丙\",\"specialtips\":\"\",\"sourceurl\":\"p.c\"}]", AppInfo.class);
        banner.setSource(100, "m1");
        banner.setData(games, activity);
        // Registered before the event is posted, so the event can reach this banner's pages.
        AdapterRegistry.register(banner);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.cu_viewPage);
        // Runs the pending main-thread work so the pager has built its pages before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getAdapter().getCount());
        View first = shown(pager);
        assertEquals("甲", ((TextView) first.findViewById(R.id.home_item_banner_name)).getText().toString());
        FlowTagView tag = (FlowTagView) first.findViewById(R.id.tagView);
        assertEquals(1, tag.getChildCount()); // one tag at most
        assertEquals("首发", ((TextView) tag.getChildAt(0)).getText().toString());

        // The timing differs from the home banner: here one turn comes after 2 s, not 3 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // it plays on its own
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(1); // a swipe
        View second = shown(pager);
        assertEquals("乙", ((TextView) second.findViewById(R.id.home_item_banner_name)).getText().toString());
        AppInfo progress = games.get(1);
        // Status 3 with progress 40 must show as "40%" on the progress bar of the page shown.
        progress.setAppStatus(3);
        progress.setProgress(40);
        AdapterRegistry.post(new DownloadEvent(progress));
        assertEquals("40%", ((ItemProgress) second.findViewById(R.id.home_banner_ip_bar)).getText());
        // A tap on the title row opens the detail screen with the game's id.
        second.findViewById(R.id.rl_banner_title).performClick();
        assertEquals("12", shadowOf(activity).getNextStartedActivity().getStringExtra("appid"));
    }

    @Test
    public void videoBannerButtonCountsTheClickUnderTheBannersReferrer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeVideoBanner banner = new HomeVideoBanner(activity, null);
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 400));
        List<AppInfo> games = JsonUtils.parseList("[{\"id\":\"11\",\"name\":\"甲\",\"specialtips\":\"首发\",\"sourceurl\":\"p.a\"}]", AppInfo.class);
        banner.setSourceInfo(100, "m1");
        banner.setBannerData(games, activity, "r1");
        ShadowLooper.idleMainLooper();
        shown((ViewPager) banner.findViewById(R.id.cu_viewPage)).findViewById(R.id.video_ip_bar).performClick();
        // The button click writes the referrer given to setBannerData onto the game as its mid.
        assertEquals("r1", games.get(0).getMid());
        assertEquals("w1", games.get(0).getPosition());
    }

    @Test
    public void textBannerGivenNoNamesShowsNoneAndIgnoresATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextBannerView banner = new TextBannerView(activity);
        activity.setContentView(banner);
        // A one-element array, because the lambda can only capture an effectively final local but
        // may still change its element.
        String[] tapped = new String[1];
        banner.setItemOnClickListener((name, position) -> tapped[0] = name);
        List<AppInfo> names = JsonUtils.parseList("[{\"name\":\"甲\"},{\"name\":\"乙\"}]", AppInfo.class);
        banner.setDatas(names);
        ViewFlipper flipper = (ViewFlipper) banner.getChildAt(0);
        // The tap must report the name of the child the flipper shows now.
        flipper.performClick();
        assertEquals(2, flipper.getChildCount());
        assertEquals(names.get(flipper.getDisplayedChild()).getName(), tapped[0]);
        // An empty list clears the flipper.
        banner.setDatas(new ArrayList<AppInfo>());
        assertEquals(0, flipper.getChildCount());
        // Reset first, so a name left from the earlier tap cannot make the next check pass.
        tapped[0] = null;
        flipper.performClick();
        assertNull(tapped[0]);
    }
}
