package com.evritro.ttz.qxz.article.share;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.ArticleCollectResult;
import com.evritro.ttz.entity.result.ShareArticleResult;
import com.evritro.ttz.entity.result.ShareClientResult;

/**
 * View side of the share-article screen; the presenter calls these on the main thread with parsed
 * server results.
 */
public interface IShareArticleView extends IBaseView{
    void showShareArticleResult(ShareArticleResult shareArticleResult);
    /**
     * type is passed back unchanged from the request so the view knows which toggle the result
     * answers.
     */
    void showCollectResult(ArticleCollectResult articleCollectResult, int type);
    void showShareClientResult(ShareClientResult shareClientResult);
}
