package com.android.btgame.net;

import java.util.List;

/**
 * Answer of one ApiClient request, delivered on the main thread. A request whose reply is one
 * bean calls onSuccess(T); a request whose reply is a list calls onSuccess(List); a failed
 * request (no connection, HTTP error, unreadable reply) calls onFailure. Callers override only
 * the ones they need.
 */
public abstract class DataCallback<T> {

    /**
     * Left empty so a request's answers that a caller does not need are dropped silently.
     */
    public void onSuccess(T data) {
    }

    public void onSuccess(List<T> list) {
    }

    public void onFailure(String message) {
    }
}
