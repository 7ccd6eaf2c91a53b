package com.android.btgame.model;

import java.util.List;

/**
 * The home icon grid.
 */
public class HomeIconInfo {
    private List<HomeIconBean> data;

    public List<HomeIconBean> getData() {
        return data;
    }

    public void setData(List<HomeIconBean> data) {
        this.data = data;
    }

    /** One icon: title, image, the page code it opens (location) and its list id. */
    public static class HomeIconBean {
        private String title;
        private String logo;
        /**
         * location and list_id form the same pair that requestDataList sends as location and
         * list_id.
         */
        private String location;
        /**
         * The underscore stays: fastjson derives the key "list_id" from getList_id, so renaming it
         * stops the field being filled.
         */
        private String list_id;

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

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }
    }
}
