package com.android.btgame.model;

/**
 * A plain answer: status ("1" ok), msg, and data (e.g. the new user id).
 */
public class UserIdBean {
    /**
     * status is text, and "1" means ok; data then carries the value, such as a new user id.
     */
    private String status;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
