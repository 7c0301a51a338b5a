/*
 * The presenter uses this callback to pass the parsed server result to the feedback screen.
 */
package com.evritro.ttz.me.feedback;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;

/**
 * 反馈
 */

public interface IFeedbackView extends IBaseView {
    void showFeedbackResult(BaseResult result);
}
