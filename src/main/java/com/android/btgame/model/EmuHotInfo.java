package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * Lists for the rank/hot pages: downloads, recommendations, tips and adverts.
 */
public class EmuHotInfo {
    /**
     * ApiClient asks for one part per call (down, they, tips, adv), so read the list that matches
     * the part requested.
     */
    private List<AppInfo> downlist;
    private List<AppInfo> theylist;
    private List<AppInfo> tipslist;
    private List<BaseInfo.AdvBean> advlist;

    public List<AppInfo> getDownlist() {
        return downlist;
    }

    public void setDownlist(List<AppInfo> downlist) {
        this.downlist = downlist;
    }

    public List<AppInfo> getTheylist() {
        return theylist;
    }

    public void setTheylist(List<AppInfo> theylist) {
        this.theylist = theylist;
    }

    public List<AppInfo> getTipslist() {
        return tipslist;
    }

    public void setTipslist(List<AppInfo> tipslist) {
        this.tipslist = tipslist;
    }

    public List<BaseInfo.AdvBean> getAdvlist() {
        return advlist;
    }

    public void setAdvlist(List<BaseInfo.AdvBean> advlist) {
        this.advlist = advlist;
    }
}
