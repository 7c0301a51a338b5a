/*
 * View contract with a single callback for login replies.
 */
package com.evritro.ttz.login;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.LoginResult;

public interface ILoginView extends IBaseView{
    void showLoginResult(LoginResult result);
}
