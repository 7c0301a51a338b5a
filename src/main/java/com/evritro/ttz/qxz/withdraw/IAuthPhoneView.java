/*
 * Callbacks through which AuthPhonePresent hands SMS-send and phone-verification results to the
 * screen.
 */
package com.evritro.ttz.qxz.withdraw;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;

public interface IAuthPhoneView extends IBaseView{
    void showSmsIdentifyResult(BaseResult baseResult);
    void showAuthPhoneResult(BaseResult baseResult);
}
