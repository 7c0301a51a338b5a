/*
 * Callbacks through which a withdrawal screen receives the withdrawal result and the withdrawal
 * app information result.
 */
package com.evritro.ttz.qxz.withdraw;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithdrawAppInfoResult;

public interface IWithDrawView extends IBaseView {
    void showWithDrawResult(BaseResult result);
    void showWithdrawAppResult(WithdrawAppInfoResult result);
}
