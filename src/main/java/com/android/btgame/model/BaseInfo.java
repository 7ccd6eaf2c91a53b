package com.android.btgame.model;

import com.android.btgame.dao.AppInfo;
import java.util.List;

/**
 * A page of apps plus the advert entries shown with them.
 */
public class BaseInfo {
    private List<AppInfo> list;

    public List<AppInfo> getList() {
        return list;
    }

    public void setList(List<AppInfo> list) {
        this.list = list;
    }

    /** One advert entry. */
    public static class AdvBean {
        private String id;
        private String title;
        private String logo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
