/*
 * View contract that MainActivity implements so MainPresent can hand it float icon lookup results.
 */
package com.evritro.ttz.main;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.FloatIconResult;

public interface IMainView extends IBaseView {
    void showFloatIconInfoResult(FloatIconResult result);
}
