/*
 * Implemented by UploadFragment. UploadArticlePresent calls both methods on the main thread after
 * parsing the server reply into the matching result type.
 */
package com.evritro.ttz.qxz.article;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.BaseResult;
import com.evritro.ttz.entity.result.CheckUploadResult;

public interface IUploadArticleView extends IBaseView {
    /**
     * 上传回调
     * @param result
     */
    void showUploadResult(BaseResult result);

    /**
     * 检查是否可以上传
     * @param result
     */
    void showCouldUploadResult(CheckUploadResult result);
}
