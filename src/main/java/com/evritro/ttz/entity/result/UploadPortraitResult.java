package com.evritro.ttz.entity.result;

/**
 * Answer of uploadPortrait: data is the URL of the new portrait.
 */
public class UploadPortraitResult extends BaseResult {

    /**
     * The new portrait's URL, ready to show in place of the old one.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
