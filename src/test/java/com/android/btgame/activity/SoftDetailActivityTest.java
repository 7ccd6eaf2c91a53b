package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.common.Constants;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftDetailActivityTest extends ServerTest {

    private static SoftDetailActivity open(String appId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftDetailActivity.class)
                .putExtra("appid", appId).putExtra("appname", "?");
        SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The names shown in a grid of the details tab. */
    private static String names(SoftDetailActivity detail, int gridId) {
        ViewGroup grid = (ViewGroup) detail.findViewById(gridId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(text(grid.getChildAt(i).findViewById(R.id.tv_item_app_name))).append(';');
        }
        return names.toString();
    }

    /** The detail screen started last (draining the queue), or null. */
    private static String startedDetail() {
        String appId = null;
        Intent intent;
        // Drains the whole queue; only detail screens count, and the last one wins.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are skipped before their class name is read.
            if (intent.getComponent() != null && intent.getComponent().getClassName().endsWith("SoftDetailActivity")) {
                appId = intent.getStringExtra("appid");
            }
        }
        return appId;
    }

    @Test
    public void showsBriefScreenshotsGridsAndGuides() throws Exception {
        SoftDetailActivity detail = open("2001");
        assertEquals("拳皇97", text(detail.findViewById(R.id.soft_name)));
        assertEquals("30500次下载 | 15.3M", text(detail.findViewById(R.id.soft_size)));
        assertEquals("经典街机格斗", text(detail.findViewById(R.id.soft_summary)));

        // The first strip of the horizontal layout holds the two screenshots.
        assertEquals(2, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.horizontal_layout)).getChildAt(0)).getChildCount());
        View full = detail.findViewById(R.id.summary_soft);
        View folded = detail.findViewById(R.id.soft_summary_short);
        // Trimmed, so whitespace around the folded text does not matter.
        assertEquals("街机格斗经典之作。", text(folded).trim());
        // Each tap on the arrow swaps the full and folded summaries.
        detail.findViewById(R.id.iv_open_close).performClick();
        assertTrue(full.getVisibility() == View.VISIBLE && folded.getVisibility() == View.GONE);
        detail.findViewById(R.id.iv_open_close).performClick();
        assertTrue(full.getVisibility() == View.GONE && folded.getVisibility() == View.VISIBLE);

        assertTrue(detail.findViewById(R.id.iv_detail_one).hasOnClickListeners());
        assertEquals("拳皇97;合金弹头;", names(detail, R.id.soft_detail_favorite));
        assertEquals("合金弹头;怒之铁拳;", names(detail, R.id.soft_detail_favorite2));
        // The change row stays hidden on this screen.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_change).getVisibility());

        RecyclerView guides = (RecyclerView) detail.findViewById(R.id.comment_listview);
        assertEquals(2, guides.getAdapter().getItemCount());
        assertEquals("拳皇97 出招表", text(guides.getChildAt(0).findViewById(R.id.iv_strategy_tilte)));
    }

    @Test
    public void advertAndGridTapsOpenTheGameInPlaceOfThisOne() throws Exception {
        // Clears starts left over from earlier work, so the checks below see only this test's
        // starts.
        startedDetail();
        SoftDetailActivity first = open("2001");
        // The second advert only opens the game: the detail stack closes this screen.
        first.findViewById(R.id.iv_detail_two).performClick();
        assertTrue(first.isFinishing());
        assertEquals("2002", startedDetail());

        SoftDetailActivity second = open("2002");
        ((ViewGroup) second.findViewById(R.id.soft_detail_favorite2)).getChildAt(0)
                .findViewById(R.id.iv_soft_logo).performClick();
        // The grid tap closes this screen too and opens the tapped game.
        assertTrue(second.isFinishing());
        assertEquals("2001", startedDetail());
    }

    @Test
    public void firstLaunchOpensTheConfiguredGameOnce() throws Exception {
        // Clears any earlier starts, so only the launch below is counted.
        startedDetail();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch of the main screen opens the configured game's detail.
        assertEquals(Constants.GAME_ID, startedDetail());
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second launch starts no detail screen, so the step runs only once.
        assertEquals(null, startedDetail());
    }
}
