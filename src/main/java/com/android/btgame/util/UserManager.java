package com.android.btgame.util;

import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.AppPrefs;

/**
 * The current user, read from the preferences.
 */
public class UserManager {

    /** The user id the server gave this device, or "-1" before it has one. */
    public static String getUserId() {
        // The preference reads as null until the server has given an id.
        String userId = AppPrefs.getUserId(ApplicationApp.getContext());
        // Callers never get null, only the stored id or "-1".
        return userId == null ? "-1" : userId;
    }

    /** "1" when logged in (the login info is saved only on a successful login), else "0". */
    public static String getStatus() {
        return AppPrefs.getLoginInfo(ApplicationApp.getContext()) != null ? "1" : "0";
    }
}
