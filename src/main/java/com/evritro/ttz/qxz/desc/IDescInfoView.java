/*
 * View contract with one callback that receives a parsed DescInfoResult.
 */
package com.evritro.ttz.qxz.desc;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.DescInfoResult;

public interface IDescInfoView extends IBaseView {

    void showDescInfo(DescInfoResult result);
}
