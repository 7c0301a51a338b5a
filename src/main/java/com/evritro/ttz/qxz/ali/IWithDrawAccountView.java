/*
 * Callbacks a WithDrawAccountPresent uses to hand parsed lookup and save responses back to its
 * screen.
 */
package com.evritro.ttz.qxz.ali;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawAccountResult;

public interface IWithDrawAccountView extends IBaseView {
    void showSetAliPayResult(BaseResult baseResult);
    void showWithDrawAccountResult(WithDrawAccountResult result);
}
