/*
 * Callbacks through which the presenter hands a parsed withdrawal history and a re-withdraw reply
 * back to the screen.
 */
package com.evritro.ttz.me.withdrawrecord;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.WithDrawRecordResult;

public interface IRecordView extends IBaseView {

    void showRecordView(WithDrawRecordResult result);

    void showReWithdrawResult(BaseResult baseResult);
}
