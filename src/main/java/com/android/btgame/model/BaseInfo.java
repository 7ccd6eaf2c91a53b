package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * A page of apps plus the advert entries shown with them.
 */
public class BaseInfo {
    /**
     * Null when the reply has no list; fastjson leaves missing fields unset.
     */
    private List<AppInfo> list;

    public List<AppInfo> getList() {
        return list;
    }

    public void setList(List<AppInfo> list) {
        this.list = list;
    }

    /** One advert entry (callers keep the list and read nothing of it). */
    public static class AdvBean {
    }
}
