/*
 * The callbacks the edit presenter calls on the main thread: one per request answer, plus
 * getContext. Loading, toast and error display come from IBaseView. Most answers arrive as the
 * parsed result object. Education arrives already reduced to a plain string array.
 */
package com.evritro.ttz.me.edit;

import android.content.Context;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.JobResult;
import com.evritro.ttz.entity.result.UploadPortraitResult;
import com.evritro.ttz.entity.result.UserInfoResult;

/**
 * Answers of the profile screen's requests.
 */
public interface IEditView extends IBaseView {
    void showUserEditView(UserInfoResult result);

    /**
     * The education names, index = the value sent with setEducation.
     */
    void showEducationInfo(String[] educations);

    void showJobData(JobResult jobResult);

    void showUploadPortraitResult(UploadPortraitResult result);

    void showSetEduResult(BaseResult result);

    void showSetJobResult(BaseResult result);

    void showSetSexResult(BaseResult result);

    void showSetBirthResult(BaseResult result);

    void showSetNickResult(BaseResult result);

    Context getContext();
}
