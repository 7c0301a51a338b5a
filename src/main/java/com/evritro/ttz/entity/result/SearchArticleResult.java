/*
 * Extends BaseResult with one SearchArticleBody data field, exposed through a plain getter and
 * setter.
 */
package com.evritro.ttz.entity.result;

/**
 * Answer of the article search.
 */
public class SearchArticleResult extends BaseResult {

    SearchArticleBody data;

    public SearchArticleBody getData() {
        return data;
    }

    public void setData(SearchArticleBody data) {
        this.data = data;
    }
}
