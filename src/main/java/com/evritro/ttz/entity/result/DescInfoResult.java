package com.evritro.ttz.entity.result;

/**
 * Answer of getDescInfo: the apprentice list.
 */
public class DescInfoResult extends BaseResult {

    /**
     * Null when the answer has no body.
     */
    DescInfoBody data;

    public DescInfoBody getData() {
        return data;
    }

    public void setData(DescInfoBody data) {
        this.data = data;
    }
}
