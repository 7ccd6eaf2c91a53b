package com.android.btgame.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.H5WebviewActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.PluginDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.oem.a_hookj_30162_game.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadCycleTest extends ServerTest {

    private static final String APK = "application/vnd.android.package-archive";
    private Application app;
    private File storage;

    @Before
    public void mount() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // On a device the public folders lie under external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        forget();
    }

    /**
     * Lets FileDownloader's queued callbacks out before Robolectric clears the looper, and forgets what
     * outlives a test: the records and FileProvider's static cache of roots (a test's storage folder).
     */
    @After
    public void forget() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        for (AppInfo left : AppInfoDaoHelper.getInstance().getAllApp()) {
            AppInfoDaoHelper.getInstance().deleteApp(left, 0);
        }
    }

    /** Creates FileDownloader's service once the library starts it (Robolectric only records startService). */
    private void serve() throws Exception {
        if (FileDownloader.getImpl().isServiceConnected()) {
            return;
        }
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started[0]).create().startCommand(0, 1);
    }

    /** waitFor with the main looper's clock running (FileDownloader hands its callbacks over delayed), then asserts. */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
        assertTrue(condition.call());
    }

    private ItemProgress detailButton(String id) throws Exception {
        Intent intent = new Intent(app, SoftDetailActivity.class).putExtra("appid", id);
        SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
        settle();
        return (ItemProgress) detail.findViewById(R.id.down_progress_bar);
    }

    private void install(String pkg, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void androidGameDownloadsInstallsAndLaunches() throws Exception {
        ItemProgress button = detailButton("1001");
        assertEquals("下载", button.getText());
        button.performClick();
        serve();
        until(() -> "安装".equals(button.getText()));
        assertTrue(new File(storage, "OEM_fba_game/apk/星河跑酷.apk").isFile());

        button.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, installer.getType());
        assertEquals(app.getPackageName() + ".install", installer.getData().getAuthority());

        install("com.example.games.starrun", 1);
        ComponentName game = new ComponentName("com.example.games.starrun", "com.example.games.starrun.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        ItemProgress again = detailButton("1001");
        assertEquals("启动", again.getText());
        again.performClick();
        assertEquals(game, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void pauseResumeAndFailure() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("missing.apk")) {
                ex.sendResponseHeaders(404, -1);
            } else {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    return;
                }
                ex.sendResponseHeaders(200, 4096);
                ex.getResponseBody().write(new byte[4096]);
            }
            ex.close();
            answered.incrementAndGet();
        });
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + files.getAddress().getPort() + "/";
        try {
            AppInfo game = new AppInfo();
            game.setId("9001");
            game.setName("slow");
            game.setSourceurl("com.example.slow");
            game.setDownurl(base + "slow.apk");
            AppStatusHelper.onClickItem(game, app, 0, "", "");
            serve();
            until(() -> game.getAppStatus() == 6);
            AppStatusHelper.onClickItem(game, app, 0, "", "");
            until(() -> game.getAppStatus() == 2);
            gate.countDown();
            // the paused connection gets its answer and ends before the tap resumes
            waitFor(() -> answered.get() > 0);
            settle();
            AppStatusHelper.onClickItem(game, app, 0, "", "");
            until(() -> game.getAppStatus() == 4);
            assertEquals(4096, new File(game.getSavePath()).length());

            game.setId("9002");
            game.setName("missing");
            game.setSavePath(null);
            game.setAppStatus(1);
            game.setDownurl(base + "missing.apk");
            AppStatusHelper.onClickItem(game, app, 0, "", "");
            until(() -> game.getAppStatus() == 9);
        } finally {
            files.stop(0);
        }
    }

    @Test
    public void emulatorGameAsksForItsPluginThenUnzipsAndLaunches() throws Exception {
        ItemProgress button = detailButton("2001");
        button.performClick();
        PluginDialog dialog = (PluginDialog) ShadowDialog.getLatestDialog();
        assertEquals("运行游戏需要安装fba插件", ((TextView) dialog.findViewById(R.id.tv_plugin_message)).getText().toString());
        serve();
        until(() -> "启动".equals(button.getText()));
        File rom = new File(storage, "OEM_fba_game/fba/kof97/kof97");
        assertTrue(rom.isFile());
        assertFalse(new File(storage, "OEM_fba_game/fba/kof97.zip").exists());

        dialog.findViewById(R.id.btn_plugin_install).performClick();
        until(() -> !dialog.isShowing());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, installer.getType());
        assertTrue(installer.getData().getPath().endsWith("fbamnqcj.apk"));
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.example.emu.fba", 2); // older than the catalogue's version 3: no launch
        button.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.example.emu.fba", 3);
        button.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.emu.fba", play.getPackage());
        assertEquals("fba", play.getStringExtra("emu_type"));
        assertEquals(rom.getPath(), play.getStringExtra("rom_path"));
    }

    @Test
    public void h5GameOpensItsPageExceptOnTheDaysAdCount() throws Exception {
        AppPrefs.setAdLimit(app, CommonUtils.todayDateString(), "2");
        ItemProgress button = detailButton("3001");
        assertEquals("启动", button.getText());
        button.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_h5_url").endsWith("h5/3001.html"));
        button.performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        button.performClick();
        assertEquals(page.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void mainActivityStoresTheDailyLimitsAndAutoDownloadsFlaggedAppsOnceLoggedIn() throws Exception {
        String url = System.getProperty("api.base.url") + "download/1001.apk";
        String path = new File(storage, "OEM_fba_game/apk/星河跑酷.apk").getPath();
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertEquals(0, FileDownloader.getImpl().getStatus(url, path));
        assertEquals("5", AppPrefs.getDownloadJumpList(app, CommonUtils.todayDateString()));
        assertEquals("3", AppPrefs.getAdPageNumbers(app, CommonUtils.todayDateString()));

        AppPrefs.setUserInfo(app, "{}");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        serve();
        until(() -> new File(path).isFile());
    }
}
