package com.evritro.ttz.entity.request;

public class UpdateLocalCityRequest extends BaseRequest {

    /**
     * Sends uri as given; null if never set.
     */
    String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
