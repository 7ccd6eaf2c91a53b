package com.android.btgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.android.btgame.ServerTest;
import com.android.btgame.dao.AppInfo;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class GuideDownActivityTest extends ServerTest {

    private static CheckBox check(GuideDownActivity guide, int row) {
        // Row indexes follow the list's children in order. This only holds while every row is laid
        // out.
        return (CheckBox) ((ViewGroup) guide.findViewById(R.id.rv_guide_down)).getChildAt(row)
                .findViewById(R.id.item_guide_down_check);
    }

    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void downloadsExactlyTheCheckedGamesThenOpensMain() throws Exception {
        GuideDownActivity guide = Robolectric.buildActivity(GuideDownActivity.class).setup().get();
        settle();
        Button button = (Button) guide.findViewById(R.id.btn_guide_down);
        // Suggested: 1001 and 1003 preselected, 1002 not.
        assertTrue(check(guide, 0).isChecked() && check(guide, 1).isChecked() && !check(guide, 2).isChecked());
        // This unchecks 1001. The next click checks 1002, so 1003 and 1002 stay checked.
        check(guide, 0).performClick();
        check(guide, 2).performClick();
        // The label for when at least one game is checked.
        assertEquals("一键下载", button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(guide.isFinishing());

        // Creates the service only now, after the click has made the library ask for it.
        serveDownloads();
        List<AppInfo> games = guide.appList;
        waitFor(() -> {
            // Advances the main looper's clock 50 ms, so delayed posts from the downloads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return games.get(1).getAppStatus() == 4 && games.get(2).getAppStatus() == 4;
        });
        // Only the checked games reach 4. The unchecked 1001 keeps 1.
        assertEquals("1001 1, 1003 4, 1002 4", games.get(0).getId() + " " + games.get(0).getAppStatus() + ", "
                + games.get(1).getId() + " " + games.get(1).getAppStatus() + ", "
                + games.get(2).getId() + " " + games.get(2).getAppStatus());
    }

    @Test
    public void withNothingCheckedItOnlyEntersTheApp() throws Exception {
        GuideDownActivity guide = Robolectric.buildActivity(GuideDownActivity.class).setup().get();
        settle();
        check(guide, 0).performClick();
        check(guide, 1).performClick();
        Button button = (Button) guide.findViewById(R.id.btn_guide_down);
        // With nothing checked, the button only opens the main screen.
        assertEquals("进入应用", button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        // No save path means no download was set up for the first game.
        assertEquals(null, guide.appList.get(0).getSavePath());
    }

    @Test
    public void guideCloseTextClosesIt() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.tv_close_banner).performClick();
        assertTrue(guide.isFinishing());
    }
}
