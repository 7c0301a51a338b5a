package com.evritro.ttz.entity.request;

public class RewithdrawRequest extends BaseRequest {

    /**
     * The key of the failed withdraw record (WithDrawRecordBeen.key).
     */
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
