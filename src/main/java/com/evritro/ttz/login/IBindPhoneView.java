/*
 * View contract for the phone screen: one callback for SMS code replies and one for bind or login
 * replies.
 */
package com.evritro.ttz.login;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LoginResult;

public interface IBindPhoneView extends IBaseView{
    void showSmsIdentifyResult(BaseResult result);
    void showLoginResult(LoginResult result);
}
