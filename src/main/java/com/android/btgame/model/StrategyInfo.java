package com.android.btgame.model;

/**
 * A guide article: title, HTML content, image and time (epoch seconds).
 */
public class StrategyInfo {
    private String title;
    /**
     * content is HTML, so render it as HTML, not as plain text.
     */
    private String content;
    private String logo;
    /**
     * dateline is epoch seconds as text. Multiply by 1000 for Java milliseconds, e.g. "60" becomes
     * 60000 ms.
     */
    private String dateline;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
