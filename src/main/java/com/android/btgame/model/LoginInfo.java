package com.android.btgame.model;

/**
 * Login answer: status ("1" ok), msg and the user data. Stored as JSON in the prefs.
 */
public class LoginInfo {
    /**
     * status is text, and "1" means ok; compare strings.
     */
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The logged-in user. */
    public static class DataBean {
        /**
         * The whole object is saved as JSON in the prefs, so renaming a field stops stored logins
         * from reading back.
         */
        private String unionid;
        private String phone;
        private String username;

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
