package com.evritro.ttz.entity.request;

public class UploadArticleRequest extends BaseRequest {

    /**
     * Sends url as given; this class does no URL check.
     */
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
