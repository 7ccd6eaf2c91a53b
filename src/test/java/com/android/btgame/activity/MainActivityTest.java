package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.btgame.ServerTest;
import com.android.btgame.fragment.HomeClassifyFragment;
import com.android.btgame.fragment.HomeFragment;
import com.android.btgame.fragment.HomeRankFragment;
import com.android.btgame.fragment.HomeStartFragment;
import com.android.btgame.fragment.MineFragment;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void startsAndSwitchesEachTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        int[] tabs = {R.id.ll_tab_game, R.id.ll_tab_classify, R.id.ll_tab_start, R.id.ll_tab_rank, R.id.ll_tab_mine};
        Class<?>[] pages = {HomeFragment.class, HomeClassifyFragment.class, HomeStartFragment.class,
                HomeRankFragment.class, MineFragment.class};
        // Going from the last tab back to the first makes every click land on a page other than
        // the one just shown, so each assertion follows a real switch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(i, main.vp.getCurrentItem());
            // This passes only if getItem hands back the instance the pager added; a freshly made
            // fragment would fail the isAdded check below.
            Fragment shown = ((android.support.v4.app.FragmentPagerAdapter) main.vp.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(shown));
            assertTrue(shown.isAdded());
        }
    }

    @Test
    public void pagedTabsShowTheirPagesWhenTheirViewIsMadeAgainAndTakeThemAlongWhenRemoved() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        FragmentManager fm = main.getSupportFragmentManager();
        int[] pagers = {R.id.classify_viewpager, R.id.start_viewpager, R.id.emu_viewpager};
        // Page counts of the inner pagers, in the same order as the ids above.
        int[] counts = {2, 2, 4};
        for (int i = 0; i < pagers.length; i++) {
            // Index i + 1 skips the first page, so tabs 1 to 3 (classify, start, rank) line up
            // with the three inner pagers.
            Fragment tab = ((FragmentPagerAdapter) main.vp.getAdapter()).getItem(i + 1);
            // the tab's view made again, as a pager does for a tab it let go
            fm.beginTransaction().detach(tab).commitNow();
            // Separate commitNow calls make the view really go away and come back before the inner
            // pager is looked up.
            fm.beginTransaction().attach(tab).commitNow();
            settle();
            ViewPager pager = (ViewPager) tab.getView().findViewById(pagers[i]);
            assertEquals(counts[i], pager.getAdapter().getCount());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            // The first page's view must sit in the pager of the new view, not in one from the
            // view that was thrown away.
            assertSame(pager, page.getView().getParent());
            // removing the tab takes its pages along
            fm.beginTransaction().remove(tab).commitNow();
            assertFalse(page.isAdded());
        }
    }
}
