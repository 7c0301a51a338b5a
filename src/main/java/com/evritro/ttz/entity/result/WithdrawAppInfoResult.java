package com.evritro.ttz.entity.result;

/**
 * Answer of getWithdrawAppInfo: the withdraw app and the user's id in it.
 */
public class WithdrawAppInfoResult extends BaseResult {

    /**
     * The withdraw app and the user's id in it; code and msg come from BaseResult.
     */
    WithdrawAppInfoBody data;

    public WithdrawAppInfoBody getData() {
        return data;
    }

    public void setData(WithdrawAppInfoBody data) {
        this.data = data;
    }
}
