package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * One home/choice module's content: apps (data), topic banners (slist), adverts (alist),
 * labels (klist) and whether a "more" button shows (isMore, "1" or "0").
 */
public class DataListBean {
    /**
     * isMore is text; compare it with "1", not as a boolean.
     */
    private String isMore;
    /**
     * Each list is null when the module has no such part, so check each one separately.
     */
    private List<AppInfo> data;
    private List<HomeItemBannerBean> slist;
    private List<HomeAdverBean> alist;
    private List<HomeLabelBean> klist;

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }

    public List<HomeItemBannerBean> getSlist() {
        return slist;
    }

    public void setSlist(List<HomeItemBannerBean> slist) {
        this.slist = slist;
    }

    public List<HomeAdverBean> getAlist() {
        return alist;
    }

    public void setAlist(List<HomeAdverBean> alist) {
        this.alist = alist;
    }

    public List<HomeLabelBean> getKlist() {
        return klist;
    }

    public void setKlist(List<HomeLabelBean> klist) {
        this.klist = klist;
    }
}
