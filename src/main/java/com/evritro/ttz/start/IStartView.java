/*
 * Contract that StartPresent uses to hand the parsed start-screen ad result back to StartActivity.
 */
package com.evritro.ttz.start;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.StartADResult;

public interface IStartView  extends IBaseView{

    void showADData(StartADResult result);

}
