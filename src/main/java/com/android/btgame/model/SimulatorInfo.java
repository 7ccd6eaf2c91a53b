package com.android.btgame.model;

import java.util.List;

/**
 * The emulator plugins.
 */
public class SimulatorInfo {
    private List<SimulatorBean> data;

    public List<SimulatorBean> getData() {
        return data;
    }

    public void setData(List<SimulatorBean> data) {
        this.data = data;
    }

    /** One plugin: shown name (rname), emulator type (name), package (baoming) and APK URL. */
    public static class SimulatorBean {
        /**
         * name is the emulator type used for matching; rname is the text shown to the user.
         */
        private String name;
        private String rname;
        /**
         * baoming is the package that the APK at url installs.
         */
        private String baoming;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRname() {
            return rname;
        }

        public void setRname(String rname) {
            this.rname = rname;
        }

        public String getBaoming() {
            return baoming;
        }

        public void setBaoming(String baoming) {
            this.baoming = baoming;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
