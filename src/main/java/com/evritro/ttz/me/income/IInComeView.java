/*
 * View contract for the income screen: it receives tab titles to build tabs, then each parsed
 * income response.
 */
package com.evritro.ttz.me.income;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.IncomeResult;

public interface IInComeView extends IBaseView {
    public void showMenu(String[] datas);

    public void showIncomeData(IncomeResult result);
}
