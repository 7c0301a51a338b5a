/*
 * Callbacks through which a view gets the fetched picture-code result and the outcome of checking
 * an entered code.
 */
package com.evritro.ttz.validcode;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.PictureCodeResult;

public interface IValidCodeView extends IBaseView {

    void showValidPictureView(PictureCodeResult resultBean);

    void showValidResult(BaseResult baseResult);
}
