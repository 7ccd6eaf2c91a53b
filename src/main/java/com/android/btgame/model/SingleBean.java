package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * The single-game page: advert app (alist), same-category (rlist), others (qlist), labels (klist).
 */
public class SingleBean {
    /**
     * Any list may be null or empty. SingleHomeFragment adds a section only for a list with
     * entries, and alist also decides whether the adapter is registered.
     */
    private List<AppInfo> alist;
    private List<AppInfo> rlist;
    private List<AppInfo> qlist;
    private List<HomeLabelBean> klist;

    public List<AppInfo> getAlist() {
        return alist;
    }

    public void setAlist(List<AppInfo> alist) {
        this.alist = alist;
    }

    public List<AppInfo> getRlist() {
        return rlist;
    }

    public void setRlist(List<AppInfo> rlist) {
        this.rlist = rlist;
    }

    public List<AppInfo> getQlist() {
        return qlist;
    }

    public void setQlist(List<AppInfo> qlist) {
        this.qlist = qlist;
    }

    public List<HomeLabelBean> getKlist() {
        return klist;
    }

    public void setKlist(List<HomeLabelBean> klist) {
        this.klist = klist;
    }
}
