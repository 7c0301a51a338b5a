package com.evritro.ttz.entity.result;

/**
 * The splash ad: its picture, its link and what a tap does (0 browser, 1 web page, 2 main page,
 * 4 main tab 2, 5 main tab 1, 8 withdraw).
 */
public class StartADBody {

    /**
     * One of the codes listed on the class.
     */
    int actionType;
    /**
     * The link that a tap opens; imageUrl is only the picture shown.
     */
    String url;
    String imageUrl;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
