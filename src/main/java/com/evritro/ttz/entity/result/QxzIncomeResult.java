package com.evritro.ttz.entity.result;

/**
 * Answer of getIncomeDetail for one tab of the income detail page.
 */
public class QxzIncomeResult extends BaseResult {

    /**
     * The income of the one tab asked for, not of all tabs.
     */
    QxzIncomeBody data;

    public QxzIncomeBody getData() {
        return data;
    }

    public void setData(QxzIncomeBody data) {
        this.data = data;
    }
}
