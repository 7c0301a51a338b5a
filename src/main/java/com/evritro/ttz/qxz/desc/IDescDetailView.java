/*
 * Callbacks through which IDescDetailPresent delivers its three parsed results; showShareInfo also
 * receives the type given to getShareInfo, unchanged.
 */
package com.evritro.ttz.qxz.desc;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.DescIncomeResult;
import com.evritro.ttz.entity.result.ShareClientResult;
import com.evritro.ttz.entity.result.ShareResult;

public interface IDescDetailView extends IBaseView {

    void showDescDetailView(DescIncomeResult result);
    void showShareInfo(int type,ShareResult result);
    void showShareClientResult(ShareClientResult result);
}
