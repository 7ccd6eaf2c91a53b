package com.android.btgame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.ListResult;
import com.android.btgame.model.LoginInfo;
import com.android.btgame.model.UserIdBean;
import com.android.btgame.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.List;

/**
 * Drives ApiClient against the stand-in backend (stubs/com/android/btgame/server): a paged list,
 * a keyword search, and a login with a wrong and a right password.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @BeforeClass
    public static void startServer() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("api.base.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("api.base.url");
    }

    /** Collects what a DataCallback receives. */
    static class Result<T> extends DataCallback<T> {
        boolean done;
        T data;
        List<T> list;
        String failure;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onSuccess(List<T> list) {
            this.list = list;
            done = true;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            done = true;
        }

        /** Runs the main looper until the callback has arrived. */
        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    private ApiClient api() {
        return ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rankListComesInPages() throws Exception {
        Result<AppInfo> first = new Result<>();
        api().requestRankList(first, 1, "");
        first.await();
        assertNull(first.failure);
        assertEquals(10, first.list.size());
        // Ranked by downloads: the most downloaded game of the catalogue comes first.
        assertEquals("天天斗地主", first.list.get(0).getName());

        Result<AppInfo> second = new Result<>();
        api().requestRankList(second, 2, "");
        second.await();
        assertEquals(2, second.list.size());

        Result<AppInfo> past = new Result<>();
        api().requestRankList(past, 3, "");
        past.await();
        assertTrue(past.list.isEmpty());

        Result<AppInfo> arcade = new Result<>();
        api().requestRankList(arcade, 1, "3");
        arcade.await();
        assertEquals(2, arcade.list.size());
        assertTrue(arcade.list.get(0).isIsEmu());
        assertEquals("fba", arcade.list.get(0).getMoniqileixing());
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        Result<ListResult> hit = new Result<>();
        api().searchApps(hit, "拳皇", 1, false);
        hit.await();
        assertNull(hit.failure);
        assertEquals(1, hit.data.count);
        List<AppInfo> apps = JsonUtils.parseList(hit.data.list, AppInfo.class);
        assertEquals("拳皇97", apps.get(0).getName());

        Result<ListResult> miss = new Result<>();
        api().searchApps(miss, "没有这个游戏", 1, false);
        miss.await();
        assertNull(miss.failure);
        assertNull(miss.data);
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Result<LoginInfo> wrong = new Result<>();
        api().login(wrong, "13800000000", "wrong-password");
        wrong.await();
        assertEquals("0", wrong.data.getStatus());

        Result<LoginInfo> right = new Result<>();
        api().login(right, "13800000000", "123456");
        right.await();
        assertEquals("1", right.data.getStatus());
        assertEquals("13800000000", right.data.getData().getPhone());
        assertNotNull(right.data.getData().getUnionid());
    }

    @Test
    public void boundPhoneCanLogIn() throws Exception {
        String phone = "13912345678";
        Result<UserIdBean> code = new Result<>();
        api().sendVerifyCode(code, phone);
        code.await();
        assertEquals("1", code.data.getStatus());

        Result<UserIdBean> bind = new Result<>();
        api().bindPhone(bind, phone, StubServer.codeFor(phone), "42", "secret1");
        bind.await();
        assertEquals("1", bind.data.getStatus());

        Result<LoginInfo> login = new Result<>();
        api().login(login, phone, "secret1");
        login.await();
        assertEquals("1", login.data.getStatus());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        String base = System.getProperty("api.base.url");
        System.setProperty("api.base.url", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":1/");
        try {
            Result<LoginInfo> r = new Result<>();
            api().login(r, "13800000000", "123456");
            r.await();
            assertNotNull(r.failure);
        } finally {
            System.setProperty("api.base.url", base);
        }
    }
}
