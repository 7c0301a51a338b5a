package com.evritro.ttz.entity.request;

public class UploadArticleRequest extends BaseRequest {

    /**
     * The link of the article the user uploads.
     */
    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
