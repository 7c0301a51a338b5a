package com.evritro.ttz.entity.result;

/**
 * Answer of the collect call: data "1" means the article is collected.
 */
public class ArticleCollectResult extends BaseResult {

    /**
     * A string, so compare with "1", not the number 1.
     */
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
