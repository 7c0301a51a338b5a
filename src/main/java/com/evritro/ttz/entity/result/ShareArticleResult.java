/*
 * Extends BaseResult with one ShareArticleBeen data field. ShareResult carries the same bean type
 * for the invite link.
 */
package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ShareArticleBeen;

/**
 * Answer of the article share info.
 */
public class ShareArticleResult extends BaseResult {

    ShareArticleBeen data;

    public ShareArticleBeen getData() {
        return data;
    }

    public void setData(ShareArticleBeen data) {
        this.data = data;
    }
}
