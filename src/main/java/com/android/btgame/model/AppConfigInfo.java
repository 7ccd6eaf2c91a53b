package com.android.btgame.model;

/**
 * App config answer: data holds SP (JSON of an AdnumBean) and LXWM (contact info); today is
 * the server's date, the key of the daily limits.
 */
public class AppConfigInfo {
    private DataBean data;
    /**
     * The daily limits are keyed by the server's date, not the device clock.
     */
    private String today;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /** Config values. */
    public static class DataBean {
        /**
         * SP is JSON text, not an object; parse it a second time into an AdnumBean.
         */
        private String SP;
        private String LXWM;

        public String getSP() {
            return SP;
        }

        public void setSP(String SP) {
            this.SP = SP;
        }

        public String getLXWM() {
            return LXWM;
        }

        public void setLXWM(String LXWM) {
            this.LXWM = LXWM;
        }
    }
}
