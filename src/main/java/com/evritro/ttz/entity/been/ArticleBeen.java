/*
 * Plain holder for one article row: each setter stores its value unchanged and each getter returns
 * it, with no checks.
 */
package com.evritro.ttz.entity.been;

import java.util.List;

/**
 * One article of a list. style picks the row layout (0 to 3), images holds its picture URLs.
 */
public class ArticleBeen {

    /**
     * An int id reads 0 when the answer leaves it out.
     */
    int id;
    String title;
    String source;
    String pubTime;
    String tip;
    /**
     * Null until set, so a reader must check before counting pictures.
     */
    List<String> images;
    /**
     * An unset style reads 0, the same as an explicit 0.
     */
    int style;
    /**
     * curi and uri are two separate strings; nothing here ties one to the other.
     */
    String curi;
    String link;
    String uri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getCuri() {
        return curi;
    }

    public void setCuri(String curi) {
        this.curi = curi;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
