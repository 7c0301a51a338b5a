/*
 * Methods LocationPresent calls to give the screen the region list and the result of a region
 * update.
 */
package com.evritro.ttz.qxz.location;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.LocalListResult;

public interface ILocationView extends IBaseView {

    void showAllCity(LocalListResult result);

    void showUpdateResult(BaseResult result);
}
