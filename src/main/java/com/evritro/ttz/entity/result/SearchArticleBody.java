package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ArticleBeen;

import java.util.List;

/**
 * Data of SearchArticleResult: one page of hits and the count of all hits.
 */
public class SearchArticleBody {

    List<ArticleBeen> articles;
    /**
     * Total hits over all pages, so it can exceed articles.size(): e.g. 45 hits in pages of 20.
     */
    int count;

    public List<ArticleBeen> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticleBeen> articles) {
        this.articles = articles;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
