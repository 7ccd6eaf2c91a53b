package com.android.btgame.model;

/**
 * A rank category.
 */
public class RankClassilyBean {
    private String catid;
    private String catname;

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
}
