/*
 * Callback through which the income presenter delivers a parsed income result.
 */
package com.evritro.ttz.qxz.income;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.QxzIncomeResult;

public interface IIncomeView extends IBaseView {

    void showIncomeDetail(QxzIncomeResult incomeResult);
}
