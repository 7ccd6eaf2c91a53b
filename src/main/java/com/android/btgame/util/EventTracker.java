package com.android.btgame.util;

import com.android.btgame.net.ApiClient;

import okhttp3.FormBody;

/**
 * Statistics: each event goes to the backend's statistics endpoint, fire and forget.
 * An event is the page or location code, the app id, the list id, the module tag and the position
 * (or, for a failed install, the reason).
 */
public class EventTracker {

    private static ApiClient client;

    /**
     * Synchronized so that concurrent first calls create only one client. Later calls just see the
     * field already set.
     */
    public static synchronized void init() {
        if (client == null) {
            client = ApiClient.getInstance(ContextHolder.getContext());
        }
    }

    public static void track(int location, String appId, String listId, String mid, String position) {
        init();
        // Null fields are sent as empty strings, so every event carries all five keys.
        client.sendEvent(new FormBody.Builder()
                .add("location", String.valueOf(location))
                .add("appid", appId == null ? "" : appId)
                .add("list_id", listId == null ? "" : listId)
                .add("mid", mid == null ? "" : mid)
                .add("position", position == null ? "" : position));
    }

    public static void track(int location, String appId, String listId, String mid) {
        track(location, appId, listId, mid, "");
    }
}
