package com.android.btgame.model;

/**
 * Daily limits from the app config's SP value: download-page jumps (downnum, on when
 * downopen is "1") and ad pages (num, on when open is "1").
 */
public class AdnumBean {
    /**
     * The counts arrive as text and must be parsed. The switches are on only when equal to the
     * string "1".
     */
    private String downnum;
    private String num;
    private String downopen;
    private String open;

    public String getDownnum() {
        return downnum;
    }

    public void setDownnum(String downnum) {
        this.downnum = downnum;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDownopen() {
        return downopen;
    }

    public void setDownopen(String downopen) {
        this.downopen = downopen;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
