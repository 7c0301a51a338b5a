package com.evritro.ttz.entity.been;

/**
 * A notice row of the Me page: HTML content, and a tap goes by actionType to link (1000 = none).
 */
public class NoticeItemBeen {

    /**
     * An unset value reads 0, which is not the 1000 no-link value.
     */
    int actionType;
    String title;
    /**
     * HTML, not plain text, so render it as markup.
     */
    String content;
    String link;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
