package com.evritro.ttz.entity.result;

/**
 * Answer of getIncome for one tab of the income page.
 */
public class IncomeResult extends BaseResult {

    /**
     * Null data means there is no body to show.
     */
    IncomeBody data;

    public IncomeBody getData() {
        return data;
    }

    public void setData(IncomeBody data) {
        this.data = data;
    }
}
