package com.android.btgame.model;

import java.util.List;

/**
 * One category with its game count, image and first games.
 */
public class EmuClassifyInfo {
    private String catid;
    private String catname;
    /**
     * total is the game count as text; parse it before doing arithmetic.
     */
    private String total;
    private String image;
    /**
     * The games sit one level down, at getGame().getData(), and either level may be null.
     */
    private GameBean game;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public GameBean getGame() {
        return game;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    /** The category's first games. */
    public static class GameBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    /** One game of a category; isEmu is "true" for emulator games. */
    public static class DataBean {
        private String id;
        private String title;
        private String thumb;
        /**
         * isEmu is the text "true", not a boolean; compare it as a string.
         */
        private String isEmu;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getIsEmu() {
            return isEmu;
        }

        public void setIsEmu(String isEmu) {
            this.isEmu = isEmu;
        }
    }
}
