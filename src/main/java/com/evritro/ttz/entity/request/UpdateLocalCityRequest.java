package com.evritro.ttz.entity.request;

public class UpdateLocalCityRequest extends BaseRequest {

    /**
     * The uri of the chosen city.
     */
    String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
