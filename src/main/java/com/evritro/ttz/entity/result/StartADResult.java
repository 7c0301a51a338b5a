package com.evritro.ttz.entity.result;

/**
 * Answer of getStartAd: code 0 means there is an ad to show.
 */
public class StartADResult extends BaseResult {

    /**
     * Read only when code is 0, which means there is an ad.
     */
    StartADBody data;

    public StartADBody getData() {
        return data;
    }

    public void setData(StartADBody data) {
        this.data = data;
    }
}
