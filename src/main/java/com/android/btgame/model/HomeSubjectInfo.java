package com.android.btgame.model;

import java.util.List;

/**
 * Topics: list (topic page) and slist (sub-topics, or the topic's header entry).
 */
public class HomeSubjectInfo {
    /**
     * Both lists use ListBean. subject/list and subject/sublist fill list, while subject/info puts
     * the topic's header into slist. Either list is null when absent.
     */
    private List<ListBean> list;
    private List<ListBean> slist;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBean> getSlist() {
        return slist;
    }

    public void setSlist(List<ListBean> slist) {
        this.slist = slist;
    }

    /** One topic. */
    public static class ListBean {
        private String id;
        private String name;
        private String summary;
        private String logo;
        private String dateline;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }

    /** A recommended topic with three images. */
    public static class TuijianBean {
        private String id;
        private String title;
        private String summary;
        /**
         * This is slogo, not logo: fastjson maps by name, so this bean reads a different key from
         * ListBean.
         */
        private String slogo;
        private String dateline;
        /**
         * Holds the three images as a JSON array of text; check its length before indexing.
         */
        private String[] images;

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

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSlogo() {
            return slogo;
        }

        public void setSlogo(String slogo) {
            this.slogo = slogo;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }
    }
}
