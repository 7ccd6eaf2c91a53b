package com.android.btgame.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers adapters, views and screens on the default EventBus. Registering an object that is
 * already registered does nothing, so views bound again (banners on a rebound row) are safe.
 */
public class AdapterRegistry {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice. This check is what makes
        // registering again harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void unregister(Object subscriber) {
        // An object that was never registered is only logged by EventBus, not thrown.
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
