package com.evritro.ttz.entity.been;

/**
 * A user notice: a dialog with a picture (imgLink) or with text, or a scrolling text row; a tap
 * goes by actionType to link.
 */
public class UserNotificationBeen {

    /**
     * Decides how link is opened on a tap; unset it reads 0.
     */
    int actionType;
    /**
     * When set, the dialog shows this picture; otherwise the notice is text.
     */
    String imgLink;
    String title;
    String content;
    /**
     * Text of the dialog button.
     */
    String buttonText;
    String link;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
