package com.android.btgame.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.btgame.ServerTest;
import com.android.btgame.common.JsonUtils;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.ListResult;
import com.android.btgame.model.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Drives ApiClient against the stand-in backend: a paged list, a keyword search, a wrong and a right password. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends ServerTest {

    /** Collects what a DataCallback receives. */
    static class Result<T> extends DataCallback<T> {
        /**
         * Every callback sets done, so await ends on a failure as well as on success.
         */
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
        Result<T> await() throws Exception {
            // If the wait returns with no callback, the test fails here with "no callback" instead
            // of at a null field.
            waitFor(() -> done);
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
        // The first page is full at ten games, and the second holds the remaining two.
        api().requestRankList(first, 1, "");
        first.await();
        assertNull(first.failure);
        assertEquals(10, first.list.size());
        // Ranked by downloads: the most downloaded game of the catalogue comes first.
        assertEquals("天天斗地主", first.list.get(0).getName());

        Result<AppInfo> second = new Result<>();
        api().requestRankList(second, 2, "");
        assertEquals(2, second.await().list.size());
    }

    @Test
    public void searchFindsByKeyword() throws Exception {
        Result<ListResult> hit = new Result<>();
        api().searchApps(hit, "拳皇", 1, false);
        hit.await();
        assertNull(hit.failure);
        // The count is the total number of hits. The games come as JSON in list and are parsed
        // separately.
        assertEquals(1, hit.data.count);
        assertEquals("拳皇97", JsonUtils.parseList(hit.data.list, AppInfo.class).get(0).getName());
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        Result<LoginInfo> wrong = new Result<>();
        api().login(wrong, "13800000000", "wrong-password");
        // A wrong password still arrives through onSuccess, with status "0" rather than a failure.
        assertEquals("0", wrong.await().data.getStatus());

        Result<LoginInfo> right = new Result<>();
        api().login(right, "13800000000", "123456");
        right.await();
        assertEquals("1", right.data.getStatus());
        assertEquals("13800000000", right.data.getData().getPhone());
        assertNotNull(right.data.getData().getUnionid());
    }
}
