package com.evritro.ttz.entity.result;

/**
 * Answer of the share clients: the apps that share to a friend and to Moments.
 */
public class ShareClientResult extends BaseResult {

    /**
     * Both client lists in one body; code and msg come from BaseResult.
     */
    ShareClientBody data;

    public ShareClientBody getData() {
        return data;
    }

    public void setData(ShareClientBody data) {
        this.data = data;
    }
}
