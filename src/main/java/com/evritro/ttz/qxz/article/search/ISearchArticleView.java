/*
 * Contract the search screen implements so the presenter can hand it a parsed search result.
 */
package com.evritro.ttz.qxz.article.search;

import com.evritro.ttz.base.IBaseView;
import com.evritro.ttz.entity.result.SearchArticleResult;

public interface ISearchArticleView extends IBaseView {
    void showSearchView(SearchArticleResult result);
}
