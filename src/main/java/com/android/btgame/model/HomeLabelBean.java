package com.android.btgame.model;

/**
 * A label chip: id, title and colour ("#rrggbb").
 */
public class HomeLabelBean {
    private String id;
    private String title;
    /**
     * color is "#rrggbb" text, e.g. "#ff0000" for red; parse it before use.
     */
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
