package com.android.btgame.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.LoadingDialog;
import com.oem.a_hookj_30162_game.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The "下载中" page of the start tab, opened alone from the download icons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DownloadManegerFragmentTest extends ServerTest {

    private final AppInfoDaoHelper dao = AppInfoDaoHelper.getInstance();
    private ActivityController<TittleFragmentActivity> controller;
    private DownloadManegerFragment manager;

    @Before
    public void mount() {
        // one external storage, as on a device: the status checks and the downloads look in the same place
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The public directory is the external one itself, so both kinds of lookup resolve to the
        // same files.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void close() {
        if (controller != null) {
            // Tears down the activity, so its page stops reacting before the next test starts.
            controller.pause().stop().destroy();
        }
    }

    private static AppInfo app(String id, int status, float progress) {
        // The rows below name these records G plus the id, and the apk() files use the same name.
        AppInfo app = MyGameFragmentTest.app(id, status, false, false);
        app.setProgress(progress);
        return app;
    }

    private static File apk(String name) {
        // Package files live under this folder of the external storage. A partial download is the
        // same name plus ".temp".
        return new File(Environment.getExternalStorageDirectory(), "OEM_fba_game/apk/" + name + ".apk");
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TittleFragmentActivity.class)
                .putExtra("title", "下载管理").putExtra("tag", "download_fragment");
        controller = Robolectric.buildActivity(TittleFragmentActivity.class, intent).setup();
        manager = (DownloadManegerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("download_fragment");
        // The page loads its list after the same delay, so the rows are waited for here too.
        reload();
    }

    /** The list reloads 500 ms after a refresh. */
    private static void reload() {
        // 600 ms leaves a 100 ms margin past the 500 ms delay.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private List<View> rowViews() {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < manager.rvGame.getChildCount(); i++) {
            // Only children holding a game name count, so group headers and other children are
            // skipped.
            if (manager.rvGame.getChildAt(i).findViewById(R.id.soft_name) != null) {
                rows.add(manager.rvGame.getChildAt(i));
            }
        }
        return rows;
    }

    /** Each row as "[group title ]name button-text". */
    private String rows() {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews()) {
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            // The group title is visible only on the first row of each group. For example, "下载中(2)
            // G1 继续" is followed by "G2 下载".
            rows.add((title.getVisibility() == View.VISIBLE ? title.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.soft_name)).getText() + " "
                    + ((ItemProgress) row.findViewById(R.id.rank_ip_bar)).getText());
        }
        return rows.toString();
    }

    private void tap(int row, int id) {
        rowViews().get(row).findViewById(id).performClick();
        // Runs the work the click posted, so the rows reflect it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsDownloadsThenWaitingInstallsAndInstalls() throws Exception {
        // One byte is enough: a file only has to exist at this path for the status check to find
        // it.
        apk("G3").getParentFile().mkdirs();
        Files.write(apk("G3").toPath(), new byte[]{1});
        dao.saveApp(app("1", 2, 40));
        dao.saveApp(app("2", 6, 0));
        dao.saveApp(app("3", 4, 100));
        open();
        assertEquals("下载管理", ((TextView) controller.get().findViewById(R.id.title)).getText().toString());
        // Statuses 2 and 6 fall under the downloading group, counted as 2. Status 4 falls under
        // the to-install group, counted as 1.
        assertEquals("[下载中(2) G1 继续, G2 下载, 待安装(1) G3 安装]", rows());

        // The row index counts across groups, so index 2 is G3, the only row with an "安装" button.
        tap(2, R.id.rank_ip_bar);
        Intent install = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** Runs the main looper's clock (downloads report on it at short intervals) until the rows read so. */
    private void assertShows(String rows) throws Exception {
        waitFor(() -> {
            // Each poll advances the main clock by 20 ms, so the progress the download posts gets
            // delivered.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return rows().equals(rows);
        });
        assertEquals(rows, rows());
    }

    @Test
    public void pauseAndResumeChangeTheRowsStatus() throws Exception {
        // a 1000-byte download whose answers send at most 100 bytes, then wait until released
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.createContext("/", ex -> {
            // "bytes=" is six characters long. The limit -1 keeps the empty end of an open range:
            // "bytes=400-" gives ["400", ""].
            String[] range = ex.getRequestHeaders().getFirst("Range").substring(6).split("-", -1);
            int from = Integer.parseInt(range[0]);
            // An open range runs to the last byte, 999 of a 1000-byte file.
            int to = range[1].isEmpty() ? 999 : Integer.parseInt(range[1]);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/1000");
            // The declared length must match what is eventually sent: 1000 bytes for a 0-999
            // request.
            ex.sendResponseHeaders(206, to - from + 1);
            // At most 100 bytes go out first. From byte 0 that is 100 of 1000, which the row shows
            // as 10%.
            int first = Math.min(100, to - from + 1);
            ex.getResponseBody().write(new byte[first]);
            ex.getResponseBody().flush();
            try {
                // The rest is held back until released. If 10 s pass first, the answer ends short.
                if (to - from + 1 > first && release.await(10, TimeUnit.SECONDS)) {
                    ex.getResponseBody().write(new byte[to - from + 1 - first]);
                }
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the server's thread.
                Thread.currentThread().interrupt();
            }
            ex.close();
        });
        slow.start();
        // Gives the external directory storage figures, so a space check there has numbers to
        // read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
        try {
            AppInfo game = app("1", 2, 40);
            game.setDownurl("http://127.0.0.1:" + slow.getAddress().getPort() + "/g1.apk");
            dao.saveApp(game);
            open();
            // A paused record (status 2) shows "继续" before anything is tapped.
            assertEquals("[下载中(1) G1 继续]", rows());

            tap(0, R.id.rank_ip_bar);
            serveDownloads();
            // 100 of 1000 bytes received gives 10%.
            assertShows("[下载中(1) G1 10%]");

            // A second tap pauses the download: the row returns to "继续" and the stored status to
            // 2.
            tap(0, R.id.rank_ip_bar);
            assertShows("[下载中(1) G1 继续]");
            assertEquals(2, dao.getAppById("1").getAppStatus());

            // Lets the paused request's handler send the rest and finish before the download is
            // resumed.
            release.countDown();
            settle();
            tap(0, R.id.rank_ip_bar);
            assertShows("[下载中(1) G1 安装]");
            assertEquals(4, dao.getAppById("1").getAppStatus());
        } finally {
            // Released again here, so a handler still waiting returns before the server is
            // stopped. An extra countDown at zero has no effect.
            release.countDown();
            slow.stop(0);
        }
    }

    @Test
    public void deleteAsksThenRemovesTheRecordAndItsFiles() throws Exception {
        dao.saveApp(app("1", 2, 40));
        dao.saveApp(app("2", 2, 10));
        // The partial file sits beside the package name, with ".temp" added. Deleting the record
        // must remove it too.
        File part = new File(apk("G1").getPath() + ".temp");
        part.getParentFile().mkdirs();
        part.createNewFile();
        open();

        // A long click asks for confirmation first; nothing is removed until the dialog's button
        // is pressed.
        rowViews().get(0).findViewById(R.id.soft_item_layout).performLongClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定删除G1吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        // The list reloads only after the delay, so the remaining row is read afterwards.
        reload();

        assertNull(dao.getAppById("1"));
        assertFalse(part.exists());
        assertEquals("[下载中(1) G2 继续]", rows());
    }

    @Test
    public void selectAllThenDeleteEmptiesTheList() throws Exception {
        dao.saveApp(app("1", 2, 40));
        dao.saveApp(app("2", 9, 10));
        open();
        View bar = manager.rootView.findViewById(R.id.ll_delete_control);
        // Checking any row shows the delete bar; cancelling hides it again.
        tap(0, R.id.fl_check);
        assertEquals(View.VISIBLE, bar.getVisibility());
        manager.rootView.findViewById(R.id.tv_cancel_selected).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        tap(1, R.id.fl_check);
        manager.rootView.findViewById(R.id.tv_selected_all).performClick();
        ShadowLooper.idleMainLooper();
        // Once all rows are selected, every check image reads as not enabled.
        for (View row : rowViews()) {
            assertFalse(row.findViewById(R.id.iv_check).isEnabled());
        }
        manager.rootView.findViewById(R.id.tv_delete_selected).performClick();
        // Taken right after the click: the loading dialog shows while the records are being
        // deleted.
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The dialog closes when the deletion has finished; the looper is then run so the list and
        // bar update.
        waitFor(() -> !loading.isShowing());
        ShadowLooper.idleMainLooper();

        assertEquals(0, dao.getAllApp().size());
        assertEquals("[]", rows());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, manager.empty.getVisibility());
        // The empty view closes the page when tapped.
        manager.empty.performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void pullingTheListReloadsIt() throws Exception {
        dao.saveApp(app("1", 2, 40));
        open();
        // Saved after the page opened, so only a reload can show this second row.
        dao.saveApp(app("2", 2, 10));
        long now = SystemClock.uptimeMillis();
        // A drag of 390 px downward from near the top of the list, ending with an up event,
        // triggers the pull to reload.
        manager.rvGame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        manager.rvGame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        manager.rvGame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        reload();
        assertEquals("[下载中(2) G1 继续, G2 继续]", rows());
    }
}
