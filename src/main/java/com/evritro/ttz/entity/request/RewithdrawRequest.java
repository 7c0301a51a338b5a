package com.evritro.ttz.entity.request;

public class RewithdrawRequest extends BaseRequest {

    /**
     * Sends key as given; null if never set.
     */
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
