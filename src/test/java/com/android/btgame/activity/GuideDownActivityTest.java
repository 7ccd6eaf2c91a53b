package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.android.btgame.ServerTest;
import com.android.btgame.server.StubServer;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class GuideDownActivityTest extends ServerTest {

    private static CheckBox check(GuideDownActivity guide, int row) {
        return (CheckBox) ((ViewGroup) guide.findViewById(R.id.rv_guide_down)).getChildAt(row)
                .findViewById(R.id.item_guide_down_check);
    }

    /** The games whose download the guide started (reported with location 850). */
    private static TreeSet<String> downloaded() {
        TreeSet<String> ids = new TreeSet<>();
        for (Map<String, String> event : StubServer.events()) {
            if ("850".equals(event.get("location"))) {
                ids.add(event.get("appid"));
            }
        }
        return ids;
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void downloadsExactlyTheCheckedGamesThenOpensMain() throws Exception {
        GuideDownActivity guide = Robolectric.buildActivity(GuideDownActivity.class).setup().get();
        settle();
        Button button = (Button) guide.findViewById(R.id.btn_guide_down);
        // Suggested: 1001 and 1003 preselected, 1002 not.
        assertTrue(check(guide, 0).isChecked() && check(guide, 1).isChecked() && !check(guide, 2).isChecked());
        check(guide, 1).performClick();
        check(guide, 2).performClick();
        check(guide, 2).performClick();
        assertEquals("一键下载", button.getText().toString());
        button.performClick();
        settle();
        assertEquals("[1001]", downloaded().toString());
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void withNothingCheckedItOnlyEntersTheApp() throws Exception {
        GuideDownActivity guide = Robolectric.buildActivity(GuideDownActivity.class).setup().get();
        settle();
        check(guide, 0).performClick();
        check(guide, 1).performClick();
        Button button = (Button) guide.findViewById(R.id.btn_guide_down);
        assertEquals("进入应用", button.getText().toString());
        button.performClick();
        settle();
        assertEquals("[]", downloaded().toString());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void guideCloseTextClosesIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_close_banner).performClick();
        assertTrue(guide.isFinishing());
    }
}
