package com.evritro.ttz.entity.been;

/**
 * What a share carries: link, title, abstract and thumbnail, the statistics id umId, and url,
 * the page that shares through a browser.
 */
public class ShareArticleBeen {

    String title;
    /**
     * The abstract, not an absolute value.
     */
    String abs;
    String link;
    String thumb;
    String umId;
    /**
     * Differs from link: link is what is shared, url the page used when sharing goes through a
     * browser.
     */
    String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
