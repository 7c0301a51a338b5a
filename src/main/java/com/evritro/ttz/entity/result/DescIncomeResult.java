/*
 * Carries one DescDetailBeen as data beside BaseResult's code and msg.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.DescDetailBeen;

/**
 * Answer of getDescIncomeDetail: the apprentice tab.
 */
public class DescIncomeResult extends BaseResult {

    /**
     * Null until set.
     */
    DescDetailBeen data;

    public DescDetailBeen getData() {
        return data;
    }

    public void setData(DescDetailBeen data) {
        this.data = data;
    }
}
