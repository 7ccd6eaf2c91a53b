package com.android.btgame.common;

import static org.junit.Assert.assertEquals;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.server.StubServer;
import com.android.btgame.util.AppStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest extends ServerTest {

    /** The full-screen ads asked for the app ("spgg" statistics events). */
    private static int ads(String appId) {
        // Counts only the "spgg" events whose appid matches, so ads asked for other games are not
        // counted.
        int n = 0;
        for (Map<String, String> e : StubServer.events()) {
            n += "spgg".equals(e.get("list_id")) && appId.equals(e.get("appid")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void downloadLimitStoredFromTheConfigIsReadByTheStartClicks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The catalogue's config: the 5th start click of the day shows an ad (the page limit: DownloadCycleTest).
        AppInfo game = new AppInfo();
        game.setId("9001");
        game.setAppStatus(1); // not started; no download URL, so each click ends at its toast
        // Four start clicks stay under the day's limit of five, so none of them may ask for an ad.
        for (int click = 1; click <= 4; click++) {
            AppStatusHelper.onClickItem(game, main, 100, "", "w1");
        }
        // Lets pending work finish first, so any ad these four clicks did ask for is counted
        // before zero is asserted.
        settle();
        assertEquals(0, ads("9001"));
        AppStatusHelper.onClickItem(game, main, 100, "", "w1");
        // The fifth click's ad request can arrive after onClickItem returns, so the count is
        // polled rather than read once.
        waitFor(() -> ads("9001") == 1);
        assertEquals(1, ads("9001"));
    }
}
