package com.android.btgame.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.btgame.common.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoDaoHelperTest {

    /** A record as the server sends it (flags under the server's keys), then given a local status. */
    private static AppInfo app(String id, int status, boolean emu, boolean h5) {
        // Built by parsing JSON rather than by setters, so the flags go through the server's key
        // names "isEmu" and "ish5".
        AppInfo app = JsonUtils.parseObject("{\"id\":\"" + id + "\",\"isEmu\":" + emu + ",\"ish5\":" + h5 + "}", AppInfo.class);
        app.setAppStatus(status);
        return app;
    }

    private static String ids(List<AppInfo> apps) {
        StringBuilder ids = new StringBuilder();
        for (AppInfo app : apps) {
            ids.append(ids.length() > 0 ? "," : "").append(app.getId());
        }
        return ids.toString();
    }

    @Test
    public void listsFollowStatusAndFlagsThroughUpdatesAndDeletes() {
        AppInfoDaoHelper dao = AppInfoDaoHelper.getInstance();
        // The helper is one shared instance, so rows saved by earlier tests are removed first.
        // Otherwise they would show up in every list below.
        for (AppInfo left : dao.getAllApp()) {
            dao.deleteApp(left, 0);
        }
        // 1 not started, 2 paused, 3 downloading, 4 downloaded, 5 installed/unzipped, 6 waiting, 8 unzipping, 9 failed
        AppInfo downloading = app("d3", 3, false, false);
        AppInfo paused = app("d2", 2, true, false);
        // The save order fixes the expected order of each list; the asserts read the rows in the
        // order they were saved.
        for (AppInfo app : new AppInfo[]{downloading, paused, app("d6", 6, false, false), app("d9", 9, false, false),
                app("n1", 1, false, false), app("i4", 4, false, false), app("c5", 5, false, false),
                app("e5", 5, true, false), app("e8", 8, true, false), app("h5", 5, false, true)}) {
            dao.saveApp(app);
        }
        // Statuses 3, 2, 6 and 9 are download rows, in save order. Status 1 (not started) and 8
        // (unzipping) are not.
        assertEquals("d3,d2,d6,d9", ids(dao.getDownloadListApp()));
        // Status 5 splits by flag: plain games here, emulator games in the next list, h5 games in
        // their own list. Status 8 is in none of them.
        assertEquals("c5", ids(dao.getCompleteApp()));
        assertEquals("e5", ids(dao.getCompleteEmuApp()));
        assertEquals("h5", ids(dao.getH5App()));
        // Selecting by status ignores the flags, so all three status-5 rows come back.
        assertEquals("c5,e5,h5", ids(dao.getAppByStatus(5)));

        // A finished download is saved again: it replaces its row (keeping its place) with all it holds.
        downloading.setAppStatus(5);
        downloading.setProgress(100);
        downloading.setSavePath("/sdcard/d3.apk");
        downloading.startTime = "1700000000000";
        // Saved again under the same id, so the record is replaced, not added.
        dao.saveApp(downloading);
        assertEquals("d2,d6,d9", ids(dao.getDownloadListApp()));
        // d3 comes before c5 because it keeps the place of its first save.
        assertEquals("d3,c5", ids(dao.getCompleteApp()));
        AppInfo stored = dao.getApp(downloading);
        assertEquals(100f, stored.getProgress(), 0f);
        assertEquals("/sdcard/d3.apk", stored.getSavePath());
        assertEquals("1700000000000", stored.startTime);
        // Still ten rows: the save replaced a row and added none.
        assertEquals(10, dao.getAllApp().size());

        dao.deleteApp(paused, 960);
        assertNull(dao.getAppById("d2"));
        // Only d2 is gone; the other download rows keep their order.
        assertEquals("d6,d9", ids(dao.getDownloadListApp()));
    }
}
