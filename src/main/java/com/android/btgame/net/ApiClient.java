package com.android.btgame.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.model.AppBrief;
import com.android.btgame.model.AppConfigInfo;
import com.android.btgame.model.BaseInfo;
import com.android.btgame.model.DataListBean;
import com.android.btgame.model.EmuClassifyInfo;
import com.android.btgame.model.EmuHotInfo;
import com.android.btgame.model.EmuRankClassifyInfo;
import com.android.btgame.model.HomeIconInfo;
import com.android.btgame.model.HomeInfo;
import com.android.btgame.model.HomeSubjectInfo;
import com.android.btgame.model.InstallInfo;
import com.android.btgame.model.ListResult;
import com.android.btgame.model.LoginInfo;
import com.android.btgame.model.ModelInfo;
import com.android.btgame.model.SimulatorInfo;
import com.android.btgame.model.SingleBean;
import com.android.btgame.model.StrategyInfo;
import com.android.btgame.model.TingwanSearchRecomInfo;
import com.android.btgame.model.UserIdBean;
import com.oem.a_hookj_30162_game.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend client. Every request is sent with okhttp; the JSON reply is parsed with fastjson
 * into the bean the caller reads, and the callback runs on the main thread. A request that fails
 * (no connection, HTTP error, unreadable reply) reaches onFailure.
 * The base URL is the string resource api_base_url; the system property "api.base.url" overrides it.
 */
public class ApiClient {

    /**
     * One client per process, created on the first getInstance call.
     */
    private static ApiClient instance;

    /**
     * A single OkHttpClient means every request shares one connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every callback is posted through this handler, so onSuccess and onFailure always run on the
     * main thread and may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    private ApiClient(Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads making the first call cannot each build a client.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    // ---- home and module lists ----

    /** Module list of a page ("1" home, "2" choice). */
    public void requestModelInfo(DataCallback<ModelInfo> callback, String page) {
        get(url("module/info").addQueryParameter("page", page), callback, ModelInfo.class);
    }

    /** Content of one module: its type and list id. */
    public void requestModelData(DataCallback<DataListBean> callback, String actionType, String listId) {
        get(url("module/data").addQueryParameter("type", actionType).addQueryParameter("list_id", listId),
                callback, DataListBean.class);
    }

    /** Games listed at a location (and list id): text banner, ads, guide and auto-download lists. */
    public void requestDataList(DataCallback<DataListBean> callback, String location, String listId) {
        // The short form always asks for page 1.
        requestDataList(callback, location, listId, 1);
    }

    public void requestDataList(DataCallback<DataListBean> callback, String location, String listId, int page) {
        get(url("app/list").addQueryParameter("location", location).addQueryParameter("list_id", listId)
                .addQueryParameter("page", String.valueOf(page)), callback, DataListBean.class);
    }

    /** Games of a label, optionally narrowed to a category. */
    public void requestTitleList(DataCallback<DataListBean> callback, String labelId, String title, String catId, int page) {
        get(url("label/list").addQueryParameter("list_id", labelId).addQueryParameter("title", title)
                .addQueryParameter("catid", catId).addQueryParameter("page", String.valueOf(page)),
                callback, DataListBean.class);
    }

    public void getHomeIcons(DataCallback<HomeIconInfo> callback) {
        get(url("home/icons"), callback, HomeIconInfo.class);
    }

    public void getHomeInfo(DataCallback<HomeInfo> callback) {
        get(url("home/banner"), callback, HomeInfo.class);
    }

    // ---- categories and ranks ----

    /** The category list (a list reply). */
    public void requestClassifyList(DataCallback<EmuClassifyInfo> callback, String type, String level) {
        // This endpoint answers a JSON array, so getList parses it into a list instead of one
        // bean.
        getList(url("category/list").addQueryParameter("type", type).addQueryParameter("level", level),
                callback, EmuClassifyInfo.class);
    }

    /** The rank columns. */
    public void getRankClassify(DataCallback<EmuRankClassifyInfo> callback) {
        get(url("rank/columns"), callback, EmuRankClassifyInfo.class);
    }

    /** Games of a category ranked by downloads, one page (a list reply). */
    public void requestRankList(DataCallback<AppInfo> callback, int page, String catId) {
        // This is a list reply too; each element becomes one AppInfo.
        getList(url("rank/list").addQueryParameter("catid", catId).addQueryParameter("page", String.valueOf(page)),
                callback, AppInfo.class);
    }

    /** Ranked page of a column or category, with a sort key. */
    public void requestFilterList(DataCallback<BaseInfo> callback, String category, String sort, int page) {
        get(url("rank/filter").addQueryParameter("cat", category).addQueryParameter("sort", sort)
                .addQueryParameter("page", String.valueOf(page)), callback, BaseInfo.class);
    }

    /** Games of a subject. */
    public void requestTypeList(DataCallback<BaseInfo> callback, String subjectId, int page) {
        get(url("subject/games").addQueryParameter("id", subjectId).addQueryParameter("page", String.valueOf(page)),
                callback, BaseInfo.class);
    }

    // ---- emulator games ----

    public void fetchDownloadList(DataCallback<EmuHotInfo> callback, int page) {
        get(url("emu/hot").addQueryParameter("part", "down").addQueryParameter("page", String.valueOf(page)),
                callback, EmuHotInfo.class);
    }

    /**
     * The part parameter picks which list of EmuHotInfo the server fills.
     */
    public void fetchRecommend(DataCallback<EmuHotInfo> callback) {
        get(url("emu/hot").addQueryParameter("part", "they"), callback, EmuHotInfo.class);
    }

    public void fetchTipList(DataCallback<EmuHotInfo> callback) {
        get(url("emu/hot").addQueryParameter("part", "tips"), callback, EmuHotInfo.class);
    }

    public void fetchAdvList(DataCallback<EmuHotInfo> callback) {
        get(url("emu/hot").addQueryParameter("part", "adv"), callback, EmuHotInfo.class);
    }

    /** The emulator plugins. */
    public void loadSimulators(DataCallback<SimulatorInfo> callback) {
        get(url("emu/plugins"), callback, SimulatorInfo.class);
    }

    // ---- subjects ----

    public void getSubjectList(DataCallback<HomeSubjectInfo> callback, int page) {
        get(url("subject/list").addQueryParameter("page", String.valueOf(page)), callback, HomeSubjectInfo.class);
    }

    public void getSubSubjectList(DataCallback<HomeSubjectInfo> callback, String subType, String category, int page) {
        get(url("subject/sublist").addQueryParameter("type", subType).addQueryParameter("cat", category)
                .addQueryParameter("page", String.valueOf(page)), callback, HomeSubjectInfo.class);
    }

    /** One subject: its header in slist. */
    public void requestSubjectInfo(DataCallback<HomeSubjectInfo> callback, String subjectId, int page) {
        get(url("subject/info").addQueryParameter("id", subjectId).addQueryParameter("page", String.valueOf(page)),
                callback, HomeSubjectInfo.class);
    }

    // ---- search ----

    /** One page of games matching a keyword (or a tag); a page past the end answers null. */
    public void searchApps(DataCallback<ListResult> callback, String keyword, int page, boolean byTag) {
        get(url("search").addQueryParameter("keyword", keyword).addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("tag", byTag ? "1" : "0"), callback, ListResult.class);
    }

    /** Hot games and hot words. */
    public void loadRecom(DataCallback<TingwanSearchRecomInfo> callback, int page) {
        get(url("search/recom").addQueryParameter("page", String.valueOf(page)), callback, TingwanSearchRecomInfo.class);
    }

    // ---- one game ----

    public void requestAppBrief(DataCallback<AppBrief> callback, String appId, String deviceKey, String token) {
        get(url("app/brief").addQueryParameter("id", appId).addQueryParameter("key", deviceKey)
                .addQueryParameter("token", token), callback, AppBrief.class);
    }

    /** The guides of a game (a list reply). */
    public void requestStrategyList(DataCallback<StrategyInfo> callback, String appId) {
        // This is a list reply; each element becomes one StrategyInfo.
        getList(url("strategy/list").addQueryParameter("id", appId), callback, StrategyInfo.class);
    }

    /** The single-game page: an ad, games of the same category, other games and the labels. */
    public void requestSingleData(DataCallback<SingleBean> callback, String appId, String tagName, String catId) {
        get(url("single/data").addQueryParameter("id", appId).addQueryParameter("tag", tagName)
                .addQueryParameter("catid", catId), callback, SingleBean.class);
    }

    /**
     * The reply parses into an empty InstallInfo; only success or failure tells the caller
     * anything.
     */
    public void requestInstallInfo(DataCallback<InstallInfo> callback, String time) {
        get(url("app/install").addQueryParameter("time", time), callback, InstallInfo.class);
    }

    // ---- app data and config ----

    /** Fetches the data to send back; the reply is handed on as the raw JSON text. */
    public void requestUploadData(DataCallback<String> callback) {
        // With String.class, send hands the body through unparsed.
        send(new Request.Builder().url(url("sync/data").build()).build(), callback, String.class);
    }

    /** Sends the data back with its signature and time; the reply is handed on as raw JSON text. */
    public void submitSyncData(DataCallback<String> callback, String sign, String data, String time) {
        // sign, data and time must not be null, because FormBody.Builder.add rejects null values.
        post("sync/submit", new FormBody.Builder().add("sign", sign).add("data", data).add("time", time),
                callback, String.class);
    }

    public void requestUserId(DataCallback<UserIdBean> callback) {
        get(url("user/id"), callback, UserIdBean.class);
    }

    public void getAppConfig(DataCallback<AppConfigInfo> callback) {
        get(url("config"), callback, AppConfigInfo.class);
    }

    // ---- account ----

    public void sendVerifyCode(DataCallback<UserIdBean> callback, String phone) {
        // phone must not be null, because FormBody.Builder.add rejects null values.
        post("user/code", new FormBody.Builder().add("phone", phone), callback, UserIdBean.class);
    }

    public void bindPhone(DataCallback<UserIdBean> callback, String phone, String code, String uid, String password) {
        // Only uid passes through str, so a null uid goes out as ""; phone, code and password must
        // be non-null.
        post("user/bind", form().add("phone", phone).add("code", code).add("uid", str(uid)).add("password", password),
                callback, UserIdBean.class);
    }

    public void resetPassword(DataCallback<UserIdBean> callback, String phone, String code, String password) {
        // None of the values pass through str, so all three must be non-null.
        post("user/reset", form().add("phone", phone).add("code", code).add("password", password), callback, UserIdBean.class);
    }

    public void login(DataCallback<LoginInfo> callback, String username, String password) {
        // username and password must be non-null.
        post("user/login", form().add("username", username).add("password", password), callback, LoginInfo.class);
    }

    public void submitFeedback(DataCallback<UserIdBean> callback, String content, String userInfo) {
        // userInfo may be null and is sent as ""; content must not be null.
        post("feedback", form().add("content", content).add("user", str(userInfo)), callback, UserIdBean.class);
    }

    public void updateUserInfo(DataCallback<UserIdBean> callback, String field, String value, String uid, String sign, String time) {
        // Only uid is null-safe here; field, value, sign and time must be set.
        post("user/update", form().add("field", field).add("value", value).add("uid", str(uid)).add("sign", sign)
                .add("time", time), callback, UserIdBean.class);
    }

    /** Uploads a file (the avatar) as multipart, with the field name and the signed user id. */
    public void uploadUserFile(DataCallback<UserIdBean> callback, String field, MultipartBody.Part file, String uid, String sign, String time) {
        // addFormDataPart also rejects null values, so uid passes through str and the other values
        // must be set.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("field", field).addFormDataPart("uid", str(uid))
                .addFormDataPart("sign", sign).addFormDataPart("time", time).addPart(file).build();
        send(new Request.Builder().url(url("user/avatar").build()).post(body).build(), callback, UserIdBean.class);
    }

    // ---- statistics ----

    /** Sends one statistics event; nobody waits for the answer. */
    public void sendEvent(FormBody.Builder event) {
        // Fire and forget: a failed send is dropped silently, and no callback reaches the caller.
        client.newCall(new Request.Builder().url(url("stat").build()).post(event.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body must be closed or the connection is not released, even though nothing
                // reads it.
                response.close();
            }
        });
    }

    // ---- plumbing ----

    private static FormBody.Builder form() {
        return new FormBody.Builder();
    }

    /**
     * Maps null to "", which keeps optional fields from reaching FormBody.Builder.add as null.
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }

    private String baseUrl() {
        // The system property wins over the string resource when it is set.
        String base = System.getProperty("api.base.url", context.getString(R.string.api_base_url));
        // Ensures a trailing slash, e.g. a base ending in "api" becomes "api/"; paths are then
        // added after it.
        return base.endsWith("/") ? base : base + "/";
    }

    private HttpUrl.Builder url(String path) {
        // HttpUrl.get throws on a malformed base URL. That happens on the caller's thread before
        // any request is sent, not through onFailure. A path like "module/info" adds two segments.
        return HttpUrl.get(baseUrl()).newBuilder().addPathSegments(path);
    }

    private <T> void get(HttpUrl.Builder url, DataCallback<T> callback, Class<T> type) {
        send(new Request.Builder().url(url.build()).build(), callback, type);
    }

    private <T> void post(String path, FormBody.Builder form, DataCallback<T> callback, Class<T> type) {
        send(new Request.Builder().url(url(path).build()).post(form.build()).build(), callback, type);
    }

    /** Sends the request and parses the reply into one bean (a String type gets the raw text). */
    private <T> void send(Request request, final DataCallback<T> callback, final Class<T> type) {
        client.newCall(request).enqueue(new Reply(callback) {
            @Override
            void deliver(String body) {
                // This runs on OkHttp's thread, and a parse error thrown here is caught in Reply
                // and reaches onFailure. An empty body or JSON null parses to null, which reaches
                // onSuccess, so callers check for null.
                final T data = type == String.class ? type.cast(body) : JSON.parseObject(body, type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        });
    }

    /** Sends the request and parses the reply as a JSON array of beans. */
    private <T> void getList(HttpUrl.Builder url, final DataCallback<T> callback, final Class<T> type) {
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Reply(callback) {
            @Override
            void deliver(String body) {
                // A body that is not a JSON array throws and reaches onFailure; an empty body
                // gives a null list to onSuccess.
                final List<T> list = JSON.parseArray(body, type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(list);
                    }
                });
            }
        });
    }

    /** Reads the reply body off the main thread; any failure goes to onFailure on the main thread. */
    private abstract class Reply implements Callback {
        /**
         * Held as a wildcard because only onFailure, which takes no bean, is called through it.
         */
        private final DataCallback<?> callback;

        Reply(DataCallback<?> callback) {
            this.callback = callback;
        }

        abstract void deliver(String body);

        @Override
        public void onFailure(Call call, IOException e) {
            // getMessage can be null; String.valueOf then passes the text "null".
            fail(String.valueOf(e.getMessage()));
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // Any non-2xx status fails, e.g. a 404 reaches onFailure as "HTTP 404".
                if (!response.isSuccessful()) {
                    fail("HTTP " + response.code());
                    return;
                }
                // The whole body is read into memory, and parsing runs here, off the main thread.
                deliver(response.body().string());
            } catch (Exception e) {
                // Catches read errors and errors thrown by deliver's parsing alike.
                fail(String.valueOf(e.getMessage()));
            } finally {
                // Closed on every path, including the early return for an HTTP error.
                response.close();
            }
        }

        private void fail(final String message) {
            // Failures are posted as well, so onFailure runs on the main thread like onSuccess.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(message);
                }
            });
        }
    }
}
