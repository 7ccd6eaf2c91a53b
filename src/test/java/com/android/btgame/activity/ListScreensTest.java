package com.android.btgame.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.btgame.ServerTest;
import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.fragment.CommenFragment;
import com.android.btgame.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The list screens on the stand-in backend: open, page, pick a category, retry after a failed load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ListScreensTest extends ServerTest {

    static <T extends Activity> T open(Class<T> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.application, type);
        // Extras come in key-value pairs. An odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Each screen is settled before use, so its first page is already shown.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The shown texts of the views with this id, in order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        // Every view with this id must be a TextView, or the cast throws. Hidden ones are skipped.
        if (view.getId() == id && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    static List<String> games(Activity activity) {
        return texts(activity.getWindow().getDecorView(), R.id.soft_name);
    }

    /** Scrolling stops at the end of the list (the tall screen shows it all): the next page is asked for. */
    static void page(View list) throws Exception {
        ((RecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Waits for the next page's request and its rows, or for its failure.
        settle();
    }

    static void retry(Activity activity) throws Exception {
        View noData = activity.findViewById(R.id.no_data);
        // The empty-data view must show first, or the earlier load did not fail.
        assertTrue(noData.isShown());
        online();
        noData.performClick();
        settle();
        // The loading view is gone once the retry's answer is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void moduleListShowsAdvertAndGamesAndTitleButtons() throws Exception {
        ModelListActivity list = open(ModelListActivity.class, "location", "100", "list_id", "11", "title", "热门推荐");
        List<String> module = asList("星河跑酷", "方块消消乐", "勇者之剑", "极速赛车", "拳皇97", "天天斗地主");
        assertEquals(module, games(list));
        assertEquals("热门推荐", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.iv_title_search).getVisibility());
        page(list.findViewById(R.id.rv_game));
        // The module has one page, so asking for the next one adds nothing.
        assertEquals(module, games(list));

        list.findViewById(R.id.iv_title_down).performClick();
        assertEquals("download_fragment", shadowOf(list).getNextStartedActivity().getStringExtra("tag"));
        list.findViewById(R.id.iv_model).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SoftDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("appid"));
    }

    @Test
    public void moduleListRefreshShowsThePageAgainAndPagesOnFromIt() throws Exception {
        ModelListActivity list = open(ModelListActivity.class, "location", "100", "list_id", "31", "title", "全部游戏");
        XRecyclerView rv = list.findViewById(R.id.rv_game);
        page(rv);
        // Pages hold 10 games. The second page of this list adds the remaining 2.
        assertEquals(12, games(list).size());
        rv.refresh();
        settle();
        // A refresh replaces the list with the first page, rather than adding it again.
        assertEquals(10, games(list).size());
        page(rv);
        // Paging after a refresh asks for page 2 again, so the total stays 12 and does not grow to
        // 22.
        assertEquals(12, games(list).size());
    }

    @Test
    public void labelListRetriesAfterAFailedLoadAndGoesBack() throws Exception {
        offline();
        ModelListActivity list = open(ModelListActivity.class, "location", "700", "list_id", "1", "title", "动作");
        retry(list);
        assertEquals(asList("极速赛车", "忍者突袭", "怒之铁拳", "贪吃蛇大作战"), games(list));
        page(list.findViewById(R.id.rv_game));
        assertEquals(4, games(list).size());
        assertFalse(list.isFinishing());
        list.findViewById(R.id.nav_left_btn).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void categoryListPagesAndKeepsThePickedCategory() throws Exception {
        ModelListActivity list = open(ModelListActivity.class, "location", "300", "list_id", "-1", "title", "全部");
        XRecyclerView rv = list.findViewById(R.id.rv_game);
        assertEquals(10, games(list).size());
        page(rv);
        assertEquals(12, games(list).size());
        list.findViewById(R.id.iv_title_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.iv_classify).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
        ((RecyclerView) popup.getContentView().findViewById(R.id.rv_popuwindow_rank)).getChildAt(1).performClick();
        // The second category's games replace the list.
        settle();
        assertEquals("休闲", ((TextView) list.findViewById(R.id.tv_classify_title)).getText().toString());
        List<String> leisure = asList("天天斗地主", "跳一跳", "方块消消乐", "星河跑酷");
        assertEquals(leisure, games(list));
        // load-more and refresh stay in the picked category
        page(rv);
        // Load-more and refresh must ask for the picked category, not the one the screen opened
        // with.
        assertEquals(leisure, games(list));
        rv.refresh();
        settle();
        assertEquals(leisure, games(list));
    }

    @Test
    public void subjectShowsItsPictureSummaryAndGames() throws Exception {
        SubjectContentActivity subject = open(SubjectContentActivity.class, "appid", "1");
        assertEquals("经典街机合集", ((TextView) subject.findViewById(R.id.title)).getText().toString());
        List<String> arcade = asList("拳皇97", "合金弹头", "怒之铁拳");
        assertEquals(arcade, games(subject));
        page(subject.findViewById(R.id.rv_game));
        assertEquals(arcade, games(subject));

        View full = subject.findViewById(R.id.summary_soft);
        View brief = subject.findViewById(R.id.soft_summary_short);
        assertEquals("重温街机厅的时光。", ((TextView) full).getText().toString().trim());
        subject.findViewById(R.id.iv_open_close).performClick();
        // The open-close button toggles between the full summary and the short one.
        assertTrue(full.isShown() && !brief.isShown());
        subject.findViewById(R.id.iv_open_close).performClick();
        assertTrue(!full.isShown() && brief.isShown());
    }

    @Test
    public void subjectRetriesAfterAFailedLoad() throws Exception {
        offline();
        SubjectContentActivity subject = open(SubjectContentActivity.class, "appid", "1");
        retry(subject);
        assertEquals(asList("拳皇97", "合金弹头", "怒之铁拳"), games(subject));
    }

    @Test
    public void subjectListPagesAndOpensASubject() throws Exception {
        offline();
        TittleFragmentActivity topics = open(TittleFragmentActivity.class, "title", "专题推荐", "tag", "subject_fragment",
                "location", "4", "list_id", "13");
        retry(topics);
        List<String> names = asList("经典街机合集", "休闲解压", "角色扮演精选");
        assertEquals(names, texts(topics.getWindow().getDecorView(), R.id.tv_subject_title));
        page(topics.findViewById(R.id.rv_home_classify));
        assertEquals(names, texts(topics.getWindow().getDecorView(), R.id.tv_subject_title));

        topics.findViewById(R.id.ll_subject_item_root).performClick();
        Intent started = shadowOf(topics).getNextStartedActivity();
        assertEquals(SubjectContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("appid"));
    }

    @Test
    public void subjectListKeepsItsSubjectsWhenALaterPageFailsOrItsViewIsMadeAgain() throws Exception {
        List<String> names = asList("经典街机合集", "休闲解压", "角色扮演精选");
        // a module's topics, then all topics (no module id)
        for (String[] extras : new String[][]{{"tag", "subject_fragment", "location", "4", "list_id", "13"},
                {"tag", "subject_fragment"}}) {
            TittleFragmentActivity topics = open(TittleFragmentActivity.class, extras);
            View list = topics.findViewById(R.id.rv_home_classify);
            offline();
            // Going offline after the first page makes only the second page fail.
            page(list); // the second page fails: the first stays shown
            assertEquals(names, texts(topics.getWindow().getDecorView(), R.id.tv_subject_title));
            online();
            page(list);
            // the view made again after a second page
            Fragment subjects = topics.getSupportFragmentManager().findFragmentByTag("subject_fragment");
            // Detach then attach makes the fragment build its view again. The subjects must
            // survive this.
            topics.getSupportFragmentManager().beginTransaction().detach(subjects).commitNow();
            topics.getSupportFragmentManager().beginTransaction().attach(subjects).commitNow();
            settle();
            assertEquals(names, texts(topics.getWindow().getDecorView(), R.id.tv_subject_title));
        }
    }

    @Test
    public void emuGameListPagesAndAsksAgainForAFailedPage() throws Exception {
        CommonUtils.openEmuGameList(RuntimeEnvironment.application, "-1", "全部游戏");
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        offline();
        EmuGameListActivity list = Robolectric.buildActivity(EmuGameListActivity.class, intent).setup().get();
        settle();
        retry(list);
        assertEquals("全部游戏", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(10, games(list).size());
        offline();
        // The failed page must be asked for again, not skipped. After it, the list has 10 + 2 = 12
        // games.
        page(list.findViewById(R.id.rv_emu_game));
        online();
        page(list.findViewById(R.id.rv_emu_game));
        assertEquals(12, games(list).size());
        // a refresh shows the first page again, and paging goes on from it
        ((XRecyclerView) list.findViewById(R.id.rv_emu_game)).refresh();
        settle();
        assertEquals(10, games(list).size());
        page(list.findViewById(R.id.rv_emu_game));
        assertEquals(12, games(list).size());

        list.findViewById(R.id.iv_title_down).performClick();
        assertEquals("download_fragment", shadowOf(RuntimeEnvironment.application).getNextStartedActivity().getStringExtra("tag"));
        list.findViewById(R.id.iv_title_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void singleModelListShowsATagsGamesAndRetries() throws Exception {
        offline();
        SingleModelListActivity list = open(SingleModelListActivity.class, "location", "700", "title", "休闲", "catid", "2");
        retry(list);
        assertEquals("休闲", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(asList("星河跑酷", "天天斗地主", "跳一跳"), games(list));
        page(list.findViewById(R.id.rv_single_model));
        assertEquals(3, games(list).size());
    }

    /** A list of the rank or emulator kind (action 3 or 4), hosted alone. */
    private static FragmentActivity rankList(int action) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CommenFragment().setAction(action).setReferrer("-1")).commitNow();
        settle();
        return host;
    }

    @Test
    public void rankAndEmuListsShowTheirGamesPageOnTheMainThreadAndRefreshFromTheFirstPage() throws Exception {
        // Action 4 shows the emulator list, which has four games.
        assertEquals(4, games(rankList(4)).size());
        FragmentActivity host = rankList(3);
        XRecyclerView rv = host.findViewById(R.id.rv_game);
        assertEquals(10, games(host).size());

        // the next page's games join the list on the main thread, where the list reads them
        Field pool = TaskExecutor.class.getDeclaredField("pool");
        // The load-more work runs on TaskExecutor's pool. Its task count shows when a page task
        // has been handed over.
        pool.setAccessible(true);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) pool.get(TaskExecutor.getInstance());
        long before = tasks.getTaskCount();
        int rows = rv.getAdapter().getItemCount();
        rv.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        for (long end = System.currentTimeMillis() + 20000; tasks.getTaskCount() == before && System.currentTimeMillis() < end; ) {
            // Runs main-thread tasks one at a time until the load-more task reaches the pool.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(10);
        }
        // Waits for the page task without running the main looper, so anything it posts stays
        // queued.
        while (tasks.getCompletedTaskCount() < tasks.getTaskCount()) {
            Thread.sleep(10);
        }
        // The adapter's count has not changed yet, so the page task did not touch the list from
        // its own thread.
        assertEquals(rows, rv.getAdapter().getItemCount());
        settle();
        // Once the main looper runs, the two games of page 2 join the list.
        assertEquals(12, games(host).size());

        rv.refresh();
        settle();
        assertEquals(10, games(host).size());
    }
}
