/*
 * Adds one page of articles as data to the code and msg it inherits from BaseResult.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ArticleBeen;

import java.util.List;

/**
 * Answer of an article list page.
 */
public class ArticlesResult extends BaseResult {

    /**
     * Null until set.
     */
    List<ArticleBeen> data;

    public List<ArticleBeen> getData() {
        return data;
    }

    public void setData(List<ArticleBeen> data) {
        this.data = data;
    }
}
