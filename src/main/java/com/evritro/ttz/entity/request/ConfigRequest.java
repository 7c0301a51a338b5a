package com.evritro.ttz.entity.request;

/**
 * v is the app's version code.
 */
public class ConfigRequest extends BaseRequest {

    int v;

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
