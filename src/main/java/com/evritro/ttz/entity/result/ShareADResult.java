package com.evritro.ttz.entity.result;

/**
 * Answer of getCurrentCover: data is the URL of the poster picture.
 */
public class ShareADResult extends BaseResult {

    /**
     * Only the URL of the poster picture; the picture itself is loaded from it.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
