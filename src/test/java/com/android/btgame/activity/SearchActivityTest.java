package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.common.AppPrefs;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    /**
     * Opens the search screen and settles, so the recommendations and hot words are loaded before
     * a test looks at them.
     */
    private static SearchActivity open() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        return search;
    }

    /**
     * Types the word and taps the search icon; settle lets the results arrive before anything is
     * asserted.
     */
    private static void search(SearchActivity search, String word) throws Exception {
        ((EditText) search.findViewById(R.id.gift_search_et)).setText(word);
        search.findViewById(R.id.iv_go_search).performClick();
        settle();
    }

    /**
     * Game rows only. The adapter also holds a refresh row and a footer, so 12 rows in the adapter
     * means 10 results.
     */
    private static int results(SearchActivity search) {
        return ((RecyclerView) search.findViewById(android.R.id.list)).getAdapter().getItemCount() - 2; // refresh row, footer
    }

    /** The history rows shown under the recommendations, top to bottom. */
    private static List<View> history(SearchActivity search) {
        // Runs queued main-thread work, so rows bound after a change are present before they are
        // counted.
        ShadowLooper.idleMainLooper();
        ViewGroup list = (ViewGroup) search.findViewById(R.id.rv_search_recom);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows with a record name are history, so the recommendation rows in the same
            // list are skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_record_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String word(View row) {
        return ((TextView) row.findViewById(R.id.tv_record_name)).getText().toString();
    }

    @Test
    public void searchCountsItsResultsAndLoadsTheSecondPage() throws Exception {
        SearchActivity search = open();
        search(search, ","); // a comma joins every game's tags: all twelve match
        assertEquals("共有12条搜索结果", ((TextView) search.findViewById(R.id.search_title_count)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(android.R.id.list).getVisibility());
        // The first page holds 10 of the 12 matches.
        assertEquals(10, results(search));

        RecyclerView list = (RecyclerView) search.findViewById(android.R.id.list);
        // Scrolling to the last row asks for the next page, and the two-second idle lets the
        // smooth scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> results(search) == 12);
        assertEquals(12, results(search));
    }

    @Test
    public void aNewSearchLoadsMorePagesAfterTheLastOneEnded() throws Exception {
        SearchActivity search = open();
        search(search, "拳皇");
        ListScreensTest.page(search.findViewById(android.R.id.list)); // its second page is past the end
        // The new search must clear the ended state of the old one, or the scroll below would load
        // nothing.
        search(search, ",");
        assertEquals(10, results(search));
        RecyclerView list = (RecyclerView) search.findViewById(android.R.id.list);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> results(search) == 12);
        assertEquals(12, results(search));
    }

    @Test
    public void anUnknownWordShowsNoResultAndAnEmptyOneIsRefused() throws Exception {
        SearchActivity search = open();
        // Blank input counts as empty. It is refused with a toast and never stored, so the history
        // stays unset.
        search(search, "  ");
        assertEquals("搜索关键词不能为空!", ShadowToast.getTextOfLatestToast());
        assertNull(AppPrefs.readSearchHistory(search));

        // A word with no match shows the empty panel and hides the list.
        search(search, "没有这个游戏");
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_sreach_defail).getVisibility());
        assertEquals(View.GONE, search.findViewById(android.R.id.list).getVisibility());

        // A later hit must hide the empty panel again.
        search(search, "拳皇");
        assertEquals(View.GONE, search.findViewById(R.id.rl_sreach_defail).getVisibility());
        assertEquals(1, results(search));
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for the history rows under the recommendations
    public void historyGrowsLosesOneEntryAndClears() throws Exception {
        SearchActivity search = open();
        ((ViewGroup) search.findViewById(R.id.search_detail_recyclerview)).getChildAt(0)
                .findViewById(R.id.soft_item_layout).performClick(); // the first recommended game
        // Tapping a recommended game opens its detail with that game's appid.
        assertEquals("3001", shadowOf(search).getNextStartedActivity().getStringExtra("appid"));

        search(search, "拳皇");
        ((ViewGroup) search.findViewById(R.id.rv_hot_search)).getChildAt(1)
                .findViewById(R.id.search_title_name).performClick(); // the hot word 跑酷
        settle();
        assertEquals(1, results(search));
        ((EditText) search.findViewById(R.id.gift_search_et)).setText("");
        // With the box cleared the history shows, newest word first.
        List<View> rows = history(search);
        assertEquals("跑酷", word(rows.get(0)));
        assertEquals("拳皇", word(rows.get(1)));

        rows.get(0).findViewById(R.id.iv_delete).performClick();
        // Reopening the screen shows that the deletion was saved, not only dropped from the list
        // on screen.
        SearchActivity again = open();
        rows = history(again);
        assertEquals(1, rows.size());
        assertEquals("拳皇", word(rows.get(0)));

        again.findViewById(R.id.iv_recom_claer).performClick();
        assertEquals(0, history(again).size());
        // Clearing stores an empty list rather than nothing, unlike the refused search, which left
        // the history null.
        assertEquals("[]", AppPrefs.readSearchHistory(again));
    }

    @Test
    public void aTouchOutsideTheBoxHidesTheKeyboard() throws Exception {
        SearchActivity search = open();
        EditText box = (EditText) search.findViewById(R.id.gift_search_et);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(box, 0);
        shadowOf(search).setCurrentFocus(box); // Robolectric's activity reports focus only when told
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // A touch 5 px inside the box's corner keeps the keyboard up.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // A touch 300 px lower falls outside the box and must hide the keyboard.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 300, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
