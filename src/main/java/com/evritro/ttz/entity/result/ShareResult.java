package com.evritro.ttz.entity.result;

import com.evritro.ttz.entity.been.ShareArticleBeen;

/**
 * Answer of getShareLink: the invite link with its share texts.
 */
public class ShareResult extends BaseResult {

    /**
     * Same shape as the article share info: link, title, abstract, thumb and the share page URL.
     */
    ShareArticleBeen data;

    public ShareArticleBeen getData() {
        return data;
    }

    public void setData(ShareArticleBeen data) {
        this.data = data;
    }
}
