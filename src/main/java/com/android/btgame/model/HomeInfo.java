package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * Home page extras: the banner apps (ppt).
 */
public class HomeInfo {
    /**
     * Null when the reply has no ppt.
     */
    private List<AppInfo> ppt;

    public List<AppInfo> getPpt() {
        return ppt;
    }

    public void setPpt(List<AppInfo> ppt) {
        this.ppt = ppt;
    }
}
