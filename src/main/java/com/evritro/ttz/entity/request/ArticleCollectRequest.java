package com.evritro.ttz.entity.request;

/**
 * Collect call for one article; action 0 asks, 1 collects, 2 uncollects.
 */
public class ArticleCollectRequest extends BaseRequest {

    String uri;
    /**
     * 0 only asks the state, so an unset action never changes it.
     */
    int action;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
