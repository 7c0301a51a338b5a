/*
 * Carries one base64 portrait string, stored unchanged.
 */
package com.evritro.ttz.entity.request;

/**
 * The new portrait in base64.
 */
public class UploadPortraitRequest extends BaseRequest {

    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
