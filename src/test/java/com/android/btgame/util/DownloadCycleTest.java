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
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.activity.H5WebviewActivity;
import com.android.btgame.activity.MainActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.PluginDialog;
import com.oem.a_hookj_30162_game.R;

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
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Follows one game of each kind from the first tap on its button to its launch.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCycleTest extends ServerTest {

    private static final String APK = "application/vnd.android.package-archive";
    private Application app;
    private File storage;

    @Before
    public void mount() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        // On a device the public folders lie under external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
    }

    /** waitFor with the main looper's clock running (FileDownloader hands its callbacks over delayed), then asserts. */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll advances the main looper's clock by 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
        assertTrue(condition.call());
    }

    private ItemProgress detailButton(String id) throws Exception {
        Intent intent = new Intent(app, SoftDetailActivity.class).putExtra("appid", id);
        // A new detail screen reads the game's status afresh, which is how the installed state is
        // seen after the download.
        SoftDetailActivity detail = Robolectric.buildActivity(SoftDetailActivity.class, intent).setup().get();
        settle();
        return (ItemProgress) detail.findViewById(R.id.down_progress_bar);
    }

    /**
     * The versionCode matters because the emulator launch compares it with the catalogue's
     * version.
     */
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
        serveDownloads();
        // The apk is stored under OEM_fba_game/apk, named after the game.
        until(() -> "安装".equals(button.getText()));
        assertTrue(new File(storage, "OEM_fba_game/apk/星河跑酷.apk").isFile());

        button.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, installer.getType());
        // The installer gets a URI whose authority is the package name followed by ".install", not
        // a file path.
        assertEquals(app.getPackageName() + ".install", installer.getData().getAuthority());

        install("com.example.games.starrun", 1);
        ComponentName game = new ComponentName("com.example.games.starrun", "com.example.games.starrun.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A launcher activity is registered so the package's launch intent resolves.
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
    public void aDownloadThatFailsIsShownAsFailed() throws Exception {
        AppInfo game = new AppInfo();
        game.setId("9002");
        game.setSourceurl("com.example.missing");
        game.setDownurl("http://127.0.0.1:1/missing.apk"); // nothing answers there
        AppStatusHelper.onClickItem(game, app, 0, "", "");
        serveDownloads();
        // Status 9 is the one the progress button shows as failed.
        until(() -> game.getAppStatus() == 9);
    }

    @Test
    public void emulatorGameAsksForItsPluginThenUnzipsAndLaunches() throws Exception {
        ItemProgress button = detailButton("2001");
        button.performClick();
        PluginDialog dialog = (PluginDialog) ShadowDialog.getLatestDialog();
        // The plugin dialog comes up while the ROM download goes ahead.
        assertEquals("运行游戏需要安装fba插件", ((TextView) dialog.findViewById(R.id.tv_plugin_message)).getText().toString());
        serveDownloads();
        until(() -> "启动".equals(button.getText()));
        // The ROM is unzipped into a folder of its own name, and the zip is removed.
        File rom = new File(storage, "OEM_fba_game/fba/kof97/kof97");
        assertTrue(rom.isFile());
        assertFalse(new File(storage, "OEM_fba_game/fba/kof97.zip").exists());

        dialog.findViewById(R.id.btn_plugin_install).performClick();
        until(() -> !dialog.isShowing());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, installer.getType());
        assertTrue(installer.getData().getPath().endsWith("fbamnqcj.apk"));
        // Only the plugin installer was started, and no game launch.
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.example.emu.fba", 2); // older than the catalogue's version 3: no launch
        button.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        install("com.example.emu.fba", 3);
        button.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        // The game starts inside the emulator package, with the type and the unzipped ROM's path
        // as extras.
        assertEquals("com.example.emu.fba", play.getPackage());
        assertEquals("fba", play.getStringExtra("emu_type"));
        assertEquals(rom.getPath(), play.getStringExtra("rom_path"));
    }

    @Test
    public void h5GameOpensItsPageExceptOnTheDaysAdCount() throws Exception {
        // With today's limit set to 2, the first open goes through, the second starts nothing, and
        // the third opens the page again.
        AppPrefs.setAdLimit(app, CommonUtils.todayDateString(), "2");
        ItemProgress button = detailButton("3001");
        assertEquals("启动", button.getText());
        button.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(H5WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("key_h5_url").endsWith("h5/3001.html"));
        button.performClick();
        // Settling lets whatever the second tap posted run before checking that no page opened.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        button.performClick();
        assertEquals(page.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void mainActivityStoresTheDailyLimitsAndAutoDownloadsFlaggedAppsOnceLoggedIn() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(shadowOf(app).getNextStartedService()); // no download asked for before login
        // MainActivity stores the daily limit it receives, "3", under today's date.
        assertEquals("3", AppPrefs.getAdPageNumbers(app, CommonUtils.todayDateString()));

        // Any stored user info, even "{}", counts as logged in. The next MainActivity then starts
        // the flagged game's download.
        AppPrefs.setUserInfo(app, "{}");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        serveDownloads();
        until(() -> new File(storage, "OEM_fba_game/apk/星河跑酷.apk").isFile());
    }
}
