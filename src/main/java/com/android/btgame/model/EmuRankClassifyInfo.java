package com.android.btgame.model;

import java.util.List;

/**
 * The rank columns (tabs).
 */
public class EmuRankClassifyInfo {
    /**
     * Null when the reply has no columns; fastjson leaves it unset.
     */
    private List<ColumnBean> data;

    public List<ColumnBean> getData() {
        return data;
    }

    public void setData(List<ColumnBean> data) {
        this.data = data;
    }

    /** One rank column. */
    public static class ColumnBean {
        /**
         * id and title arrive as text, as sent.
         */
        private String id;
        private String title;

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
    }
}
