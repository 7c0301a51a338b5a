package com.evritro.ttz.entity.been;

/**
 * An app notice shown as a dialog. showType 0 means show once; uri tells notices apart.
 */
public class MainNotificationBeen {

    /**
     * Unset it reads 0, the show-once case.
     */
    int showType;
    /**
     * Two notices with one uri count as the same notice.
     */
    String uri;
    String title;
    String content;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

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
}
