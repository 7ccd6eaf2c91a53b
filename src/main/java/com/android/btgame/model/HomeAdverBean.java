package com.android.btgame.model;

/**
 * An advert: the game id it opens (gid), its title and image.
 */
public class HomeAdverBean {
    /**
     * gid is the id of the game the advert opens, not the advert's own id.
     */
    private String gid;
    private String title;
    private String logo;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
