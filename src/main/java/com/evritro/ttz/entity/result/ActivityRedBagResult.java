/*
 * Adds a list of red bag entries as data to the code and msg it inherits from BaseResult.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ActivityRedBagBeen;

import java.util.List;

/**
 * Answer of the red bag list.
 */
public class ActivityRedBagResult extends BaseResult {

    /**
     * Null until setData is called.
     */
    List<ActivityRedBagBeen> data;

    public List<ActivityRedBagBeen> getData() {
        return data;
    }

    public void setData(List<ActivityRedBagBeen> data) {
        this.data = data;
    }
}
