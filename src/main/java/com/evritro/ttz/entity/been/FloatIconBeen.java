package com.evritro.ttz.entity.been;

/**
 * The floating icon: its picture, its link and what a tap does (0 browser, 1 web page, else an
 * action type).
 */
public class FloatIconBeen {

    String icon;
    String url;
    /**
     * An unset value reads 0, the browser case of the class comment.
     */
    int actionType;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
