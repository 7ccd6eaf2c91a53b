package com.android.btgame.common;

import android.text.TextUtils;

import com.android.btgame.app.App;

/**
 * The login state kept in AppPrefs by LoginActivity: logged in once the login answer is stored;
 * the token is the account's union id from that answer.
 */
public class LoginManager {

    private static LoginManager instance;

    /**
     * Holds no state: each call reads AppPrefs, so a login or logout shows at once.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // An empty stored answer counts as logged out.
        return !TextUtils.isEmpty(AppPrefs.getLoginInfo(App.getContext()));
    }

    public String getToken() {
        return AppPrefs.getUnionId(App.getContext());
    }
}
