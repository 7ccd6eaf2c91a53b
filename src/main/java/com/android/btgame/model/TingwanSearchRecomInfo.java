package com.android.btgame.model;

import java.util.List;

/**
 * Search page recommendations: hot games (remen) and hot words (searc).
 */
public class TingwanSearchRecomInfo {
    private List<RemenBean> remen;
    /**
     * searc is the JSON key as sent; fastjson fills it by this name, so keep the spelling.
     */
    private List<SearcBean> searc;

    public List<RemenBean> getRemen() {
        return remen;
    }

    public void setRemen(List<RemenBean> remen) {
        this.remen = remen;
    }

    public List<SearcBean> getSearc() {
        return searc;
    }

    public void setSearc(List<SearcBean> searc) {
        this.searc = searc;
    }

    /** A hot game; isEmu is "true" for emulator games. */
    public static class RemenBean {
        private String appid;
        private String word;
        private String logo;
        /**
         * isEmu is the text "true" for emulator games; compare it as a string.
         */
        private String isEmu;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIsEmu() {
            return isEmu;
        }

        public void setIsEmu(String isEmu) {
            this.isEmu = isEmu;
        }
    }

    /** A hot word and the game it names. */
    public static class SearcBean {
        /**
         * appid ties the hot word to one game.
         */
        private String appid;
        private String word;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
