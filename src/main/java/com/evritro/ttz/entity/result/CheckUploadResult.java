package com.evritro.ttz.entity.result;

/**
 * Answer of the upload check: data is the URL of the upload record page.
 */
public class CheckUploadResult extends BaseResult {

    /**
     * A URL to open, not a status flag.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
