package com.android.btgame.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Every value is read under the key it is written under: the login
 * info (setUserInfo / getLoginInfo), the phone (setPhone / getBindPhone) and the daily limits that
 * MainActivity writes from the app config (setDownloadLimit / getDownloadJumpList, setAdLimit /
 * getAdPageNumbers), whose day key is a "yyyy-MM-dd" date. Getters return null when unset.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Changing any key string leaves the values stored under the old key unread.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_UNION_ID = "union_id";
    private static final String KEY_PHONE = "phone";
    /**
     * The user id is appended, so each user keeps their own nickname: user "42" is stored under
     * "nickname_42".
     */
    private static final String KEY_NICKNAME = "nickname_";
    private static final String KEY_LAUNCH_FLAG = "launch_flag";
    private static final String KEY_DEVICE_KEY = "device_key";
    private static final String KEY_CLASSIFY_JSON = "classify_json";
    private static final String KEY_RANK_CLASSIFY = "rank_classify";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    /**
     * Each key ending in "_" gets the day appended, so every day starts with no list and no count.
     * No method here removes older days.
     */
    private static final String KEY_DOWNLOAD_LIMIT = "download_limit_";
    private static final String KEY_DOWNLOAD_COUNT = "download_count_";
    private static final String KEY_LAUNCH_LIMIT = "launch_limit_";
    private static final String KEY_LAUNCH_COUNT = "launch_count_";
    private static final String KEY_AD_LIMIT = "ad_limit_";
    private static final String KEY_PAGE_COUNT = "page_count_";

    /**
     * Fetched on every call; Android keeps one SharedPreferences object per name in the process.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        // A missing key reads as null, never as an empty string.
        return prefs(context).getString(key, null);
    }

    private static void put(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once in this
        // process.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getUserId(Context context) {
        return get(context, KEY_USER_ID);
    }

    public static void setUserId(Context context, String userId) {
        put(context, KEY_USER_ID, userId);
    }

    /** The login answer as JSON (LoginInfo), written at login. */
    public static String getLoginInfo(Context context) {
        return get(context, KEY_LOGIN_INFO);
    }

    public static void setUserInfo(Context context, String loginInfoJson) {
        put(context, KEY_LOGIN_INFO, loginInfoJson);
    }

    public static String getUnionId(Context context) {
        return get(context, KEY_UNION_ID);
    }

    public static void setUnionId(Context context, String unionId) {
        put(context, KEY_UNION_ID, unionId);
    }

    public static String getBindPhone(Context context) {
        return get(context, KEY_PHONE);
    }

    public static void setPhone(Context context, String phone) {
        put(context, KEY_PHONE, phone);
    }

    public static String getNickname(Context context, String userId) {
        // A null userId reads the key "nickname_null".
        return get(context, KEY_NICKNAME + userId);
    }

    public static void saveNickname(Context context, String userId, String nickname) {
        put(context, KEY_NICKNAME + userId, nickname);
    }

    public static boolean getLaunchFlag(Context context) {
        // False until setLaunchFlag has written it.
        return prefs(context).getBoolean(KEY_LAUNCH_FLAG, false);
    }

    public static void setLaunchFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_LAUNCH_FLAG, flag).apply();
    }

    public static String getDeviceKey(Context context) {
        // Null until saveDeviceKey has stored one.
        return get(context, KEY_DEVICE_KEY);
    }

    public static void saveDeviceKey(Context context, String deviceKey) {
        put(context, KEY_DEVICE_KEY, deviceKey);
    }

    public static String getClassifyJson(Context context) {
        return get(context, KEY_CLASSIFY_JSON);
    }

    public static void saveClassifyJson(Context context, String json) {
        put(context, KEY_CLASSIFY_JSON, json);
    }

    public static void saveRankClassify(Context context, String json) {
        put(context, KEY_RANK_CLASSIFY, json);
    }

    public static String readSearchHistory(Context context) {
        // The JSON last passed to writeSearchHistory, or null before the first write.
        return get(context, KEY_SEARCH_HISTORY);
    }

    public static void writeSearchHistory(Context context, String json) {
        put(context, KEY_SEARCH_HISTORY, json);
    }

    /** Comma list of the download-click counts that show a page on that day; null clears it. */
    public static void setDownloadLimit(Context context, String day, String counts) {
        put(context, KEY_DOWNLOAD_LIMIT + day, counts);
    }

    public static String getDownloadJumpList(Context context, String day) {
        return get(context, KEY_DOWNLOAD_LIMIT + day);
    }

    public static String getDownloadClickCount(Context context, String day) {
        // The day's download-click count, kept as a string; null on a day with none written.
        return get(context, KEY_DOWNLOAD_COUNT + day);
    }

    public static void setDownloadClickCount(Context context, String day, String count) {
        put(context, KEY_DOWNLOAD_COUNT + day, count);
    }

    /**
     * Read under "launch_limit_" plus the day, the same key shape as the download list.
     */
    public static String getLaunchJumpList(Context context, String day) {
        return get(context, KEY_LAUNCH_LIMIT + day);
    }

    public static String getLaunchClickCount(Context context, String day) {
        return get(context, KEY_LAUNCH_COUNT + day);
    }

    public static void setLaunchClickCount(Context context, String day, String count) {
        put(context, KEY_LAUNCH_COUNT + day, count);
    }

    /** Comma list of the page-open counts that show an ad on that day; null clears it. */
    public static void setAdLimit(Context context, String day, String counts) {
        put(context, KEY_AD_LIMIT + day, counts);
    }

    public static String getAdPageNumbers(Context context, String day) {
        return get(context, KEY_AD_LIMIT + day);
    }

    public static String getPageCount(Context context, String day) {
        // The day's page-open count as a string. getAdPageNumbers lists the counts that show an
        // ad.
        return get(context, KEY_PAGE_COUNT + day);
    }

    public static void setPageCount(Context context, String day, String count) {
        put(context, KEY_PAGE_COUNT + day, count);
    }
}
