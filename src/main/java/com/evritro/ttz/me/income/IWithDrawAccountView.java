/*
 * View contract for withdrawal-account screens: a presenter hands it the parsed result of looking
 * up the withdrawal account and of setting an Alipay account.
 */
package com.evritro.ttz.me.income;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;

public interface IWithDrawAccountView extends IBaseView {
    //展示提现账号查询结果
    public void showWithDrawAccountResult(WithDrawAccountResult result);

    //展示设置支付宝账号结果
    public void showSetAliPayResult(BaseResult result);
}
