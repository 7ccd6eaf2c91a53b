package com.android.btgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.net.ApiClient;
import com.android.btgame.server.StubServer;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

/**
 * Base of the tests that run screens: the stand-in backend up on this machine, the app pointed at it.
 * Each test starts free of what earlier tests, of any class, left in the process: the app records,
 * EventBus subscribers, FileProvider's cached roots, FileDownloader's service and queued callbacks.
 */
public abstract class ServerTest {

    /**
     * Base URL of the StubServer started for this class, always ending in "/".
     */
    private static String server;
    private static ServiceController<FileDownloadService.SharedMainProcessService> downloads;

    @BeforeClass
    public static void startServer() throws Exception {
        // The app's requests go to whatever port StubServer.start returns.
        server = "http://127.0.0.1:" + StubServer.start(0) + "/";
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        // Cleared so a later class cannot reach a stopped server.
        System.clearProperty("api.base.url");
    }

    @Before
    public void forgetEarlierTests() throws Exception {
        // Goes online first, since the previous test may have ended offline.
        online();
        for (AppInfo left : AppInfoDaoHelper.getInstance().getAllApp()) {
            AppInfoDaoHelper.getInstance().deleteApp(left, 0);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance cleared, the next EventBus.getDefault builds a new bus with
        // none of the old subscribers.
        bus.set(null, null);
        ((Map<?, ?>) field(FileProvider.class, "sCache")).clear();
        // A hand-over to the main looper dropped at a test's end would hold every later download callback,
        // and a download started with no service would start again once a later test serves one.
        ((Collection<?>) field(FileDownloadMessageStation.getImpl(), "disposingList")).clear();
        ((Collection<?>) field(FileDownloadMessageStation.getImpl(), "waitingQueue")).clear();
        // This handler is null until FileDownloader first needs it.
        Object lost = field(FileDownloader.getImpl(), "mLostConnectedHandler");
        if (lost != null) {
            ((Collection<?>) field(lost, "mWaitingList")).clear();
        }
    }

    /** The test's requests answer within it; its downloads stop and FileDownloader lets its service go. */
    @After
    public void endTheTestsWork() throws Exception {
        // Requests and tasks must finish first; their callbacks could otherwise start downloads
        // after the service is gone.
        settle();
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().pauseAll();
            FileDownloader.getImpl().unBindService();
        }
        if (downloads != null) {
            downloads.destroy();
            downloads = null;
        }
    }

    /**
     * A Class owner reads a static field; any other object reads its own instance field. Only the
     * fields declared on that exact class are searched, not those of its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    /** Requests fail (a closed port) until online(). */
    public static void offline() {
        // Nothing listens on port 1, so every request fails at once instead of timing out.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
    }

    public static void online() {
        System.setProperty("api.base.url", server);
    }

    /** Creates FileDownloader's service once the library asks for it (Robolectric only records startService). */
    public static void serveDownloads() throws Exception {
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // A one-element array, because the lambda cannot assign a local variable.
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
            // The service is created from the same intent the library asked for, so the library
            // connects to it.
            downloads = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, started[0])
                    .create().startCommand(0, 1);
        }
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 20 s and returns without failing. The caller's next assertion reports
        // what did not happen.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The main looper runs before each check, so results posted from other threads are
            // seen.
            ShadowLooper.idleMainLooper();
            if (condition.call() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the app's requests, background tasks and downloads have all ended. */
    public static void settle() throws Exception {
        OkHttpClient requests = (OkHttpClient) field(ApiClient.getInstance(RuntimeEnvironment.getApplication()), "client");
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) field(TaskExecutor.getInstance(), "pool");
        // Counts quiet checks in a row. Any busy check resets it to 0.
        int[] quiet = {0};
        // Five quiet checks, about 100 ms apart, are needed. A single quiet check could fall
        // between one task ending and the next it posts.
        waitFor(() -> (quiet[0] = requests.dispatcher().runningCallsCount() == 0 && tasks.getActiveCount() == 0
                && (!FileDownloader.getImpl().isServiceConnected() || FileDownloadServiceProxy.getImpl().isIdle())
                && shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 5);
    }
}
