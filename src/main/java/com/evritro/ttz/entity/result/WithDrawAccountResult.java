/*
 * Extends BaseResult with a single WithDrawAccountBeen as data, not a list, set and read through a
 * plain getter and setter.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.WithDrawAccountBeen;

/**
 * Answer of getWithDrawAccount: the bound withdraw accounts.
 */
public class WithDrawAccountResult extends BaseResult {

    WithDrawAccountBeen data;

    public WithDrawAccountBeen getData() {
        return data;
    }

    public void setData(WithDrawAccountBeen data) {
        this.data = data;
    }
}
