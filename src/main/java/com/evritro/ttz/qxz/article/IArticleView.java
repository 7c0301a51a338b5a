/*
 * View callbacks for article lists. showDataView receives each page together with the refresh or
 * load-more flag of its request.
 */
package com.evritro.ttz.qxz.article;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.ArticlesResult;

public interface IArticleView extends IBaseView {
    void showTopData(ArticlesResult result);
    void showDataView(int flag,ArticlesResult result);
}
