package com.android.btgame.model;

import java.util.List;

/**
 * The modules of a home/choice page.
 */
public class ModelInfo {
    private List<ModelBean> data;

    public List<ModelBean> getData() {
        return data;
    }

    public void setData(List<ModelBean> data) {
        this.data = data;
    }

    /** One module: its id, title, kind (actiontype) and whether the title shows ("1"). */
    public static class ModelBean {
        private String id;
        private String title;
        /**
         * actiontype is an int here, but requestModelData takes text; convert it with
         * String.valueOf.
         */
        private int actiontype;
        /**
         * isshowtitle is text; the title shows only for "1".
         */
        private String isshowtitle;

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

        public int getActiontype() {
            return actiontype;
        }

        public void setActiontype(int actiontype) {
            this.actiontype = actiontype;
        }

        public String getIsshowtitle() {
            return isshowtitle;
        }

        public void setIsshowtitle(String isshowtitle) {
            this.isshowtitle = isshowtitle;
        }
    }
}
