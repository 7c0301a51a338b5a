/*
 * Lets the invite presenter hand the parsed invite-code reply back to its screen.
 */
package com.evritro.ttz.qxz.invite;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.InviteCodeResult;

public interface IInviteView extends IBaseView{
    void showInputCodeResult(InviteCodeResult result);
}
